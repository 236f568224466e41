/*
 * Builds the ordered list of servers to try. fetchServerList asks the gate for a signed list, then
 * normalizes and shuffles it. loadServers caches that list and prunes scores to it, or falls back
 * to the cached list plus the preferred host, then sorts by per-device score. recordScore updates
 * the score JSON that loadServers reads, and pickServer drops excluded hosts and hands the rest to
 * LoginService.login. They share the "server_pool_v24" and "gate_state" preferences and the static
 * lastError, and every list entry and score key is the string returned by normalize.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pool de servidores: lista remota obtida pelo gate, última lista em cache como reserva e
 * pontuação por dispositivo (SharedPreferences) aprendida dos resultados registrados.
 */
public final class ServerPool {

    /**
     * Último diagnóstico de falha ao obter a lista remota; null após sucesso.
     * Usado na exceção lançada quando não sobra nenhum servidor.
     */
    public static volatile Diagnosis lastError;

    /**
     * Single shared instance; it holds no fields, so its methods share only static lastError and
     * the preferences.
     */
    public static final ServerPool INSTANCE = new ServerPool();

    /**
     * Normaliza um servidor: URL canônica (http/https, path de player_api removido) SEM barra
     * no fim e SEM userinfo, query ou fragmento.
     * Aceita também o formato da lista remota ("http://host:port # nota"); linhas vazias ou
     * iniciadas por "#" ou ";" são ignoradas. null = inválido.
     */
    public static String normalize(String raw) {
        if (raw == null) return null;
        String line = StringsKt.trim((CharSequence) raw).toString();
        // Blank lines and lines that start with a comment marker yield null, so they drop out of
        // list parsing.
        if (StringsKt.isBlank(line) || StringsKt.startsWith(line, "#", false)
                || StringsKt.startsWith(line, ";", false)) return null;
        // descarta nota após " #" ou " ;" (formato da lista remota)
        line = StringsKt.substringBefore(line, " #", line);
        // Same cut for a " ;" note; when the marker is absent substringBefore returns the line
        // unchanged.
        line = StringsKt.substringBefore(line, " ;", line);
        // Trimmed again because cutting a note leaves the spaces before it.
        line = StringsKt.trim((CharSequence) line).toString();
        if (StringsKt.isBlank(line)) return null;

        // aceita "host:port" sem scheme → assume http (o parser exige scheme)
        if (!StringsKt.contains(line, "://", false)) line = "http://" + line;
        Intrinsics.checkNotNullParameter(line, "<this>");
        HttpUrl httpUrl = null;
        // HttpUrl.get throws IllegalArgumentException for text it cannot parse; that case becomes
        // null below.
        try {
            httpUrl = HttpUrl.get(line);
        } catch (IllegalArgumentException e) {
            // URL inválida
        }
        if (httpUrl == null) return null;
        String scheme = httpUrl.scheme();
        if (!Intrinsics.areEqual(scheme, "http") && !Intrinsics.areEqual(scheme, "https")) {
            return null;
        }
        // Trailing slashes are removed first, so "/player_api.php/" also matches the suffix.
        String path = StringsKt.trimEnd(httpUrl.encodedPath(), '/');
        // The suffix match ignores case.
        if (StringsKt.endsWith(path, "/player_api.php", true)) {
            // 15 is the length of "/player_api.php"; "/panel/player_api.php" becomes "/panel", and
            // a bare "/player_api.php" becomes empty.
            path = StringsKt.trimEnd(StringsKt.take(path, Integer.max(0, path.length() - 15)), '/');
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // Clearing userinfo, query and fragment keeps credentials and parameters out of the stored
        // key.
        builder.username("");
        builder.password("");
        builder.query(null);
        builder.fragment(null);
        // An empty path becomes "/" because encodedPath must start with a slash.
        if (StringsKt.isBlank(path)) path = "/";
        if (!StringsKt.startsWith(path, "/", false)) {
            throw new IllegalArgumentException("unexpected encodedPath: ".concat(path).toString());
        }
        builder.encodedPath(path);
        char[] slash = {'/'};
        return StringsKt.trimEnd(builder.build().toString(), slash);
    }

    /**
     * Registra o resultado (ok/falha e latência) de um servidor na pontuação local deste
     * dispositivo. Latência menor é melhor.
     */
    public static void recordScore(Context context, String host, boolean ok, long latencyMs) {
        // Any throwable, including the checked JSONException from put, is rethrown unchanged
        // through sneakyThrow.
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(host, "host");
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("server_pool_v24", 0);
            // Missing or unparseable stored JSON starts from an empty score map instead of
            // failing.
            String scoresJson = prefs.getString("server_scores", "{}");
            JSONObject scores;
            try {
                scores = new JSONObject(scoresJson != null ? scoresJson : "{}");
            } catch (Throwable e) {
                scores = new JSONObject();
            }
            // Scores are keyed by the normalized URL; a host that does not normalize is ignored
            // without writing.
            String url = normalize(host);
            if (url == null) return;
            JSONObject entry = scores.optJSONObject(url);
            if (entry == null) entry = new JSONObject();
            int okCount = entry.optInt("ok", 0);
            int failCount = entry.optInt("fail", 0);
            // With no stored latency, the first sample seeds the average, so a first success
            // records exactly its own latency.
            long avgLatency = entry.optLong("latency", RangesKt.coerceAtLeast(latencyMs, 1L));
            if (ok) {
                long instant = RangesKt.coerceAtLeast(latencyMs, 1L);
                // Weighting is 3 old to 1 new: average 400 and sample 800 give (1200+800)/4 = 500;
                // a zero or negative sample counts as 1.
                avgLatency = (avgLatency * 3 + instant) / 4; // média móvel exponencial
                // Both counters stop at 1000, which bounds their weight in the score that
                // loadServers computes.
                if (++okCount > 1000) okCount = 1000;
            } else {
                // A failure raises only the fail count; the latency average is left as it was.
                if (++failCount > 1000) failCount = 1000;
            }
            entry.put("ok", okCount);
            entry.put("fail", failCount);
            entry.put("latency", avgLatency);
            entry.put("last", System.currentTimeMillis());
            scores.put(url, entry);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putString("server_scores", scores.toString()).apply();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** Busca pelo gate a lista remota de servidores (resposta assinada), normalizada e embaralhada. */
    public final ArrayList fetchServerList(Context context) throws IOException, RecoverableException {
        String url = StringsKt.trim((CharSequence) AppConfig.serversTxtUrl).toString();
        if (!StringsKt.startsWith(url, "http://", false)
                && !StringsKt.startsWith(url, "https://", false)) {
            throw new IllegalArgumentException("URL da lista de servidores inválido.".toString());
        }
        DeviceGate gate = DeviceGate.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "context");
        PlayerSettings settings = new PlayerSettings(context);
        // Com credenciais guardadas mas sem token, faz o bind antes de pedir a lista.
        if (settings.hasCredentials() && DeviceGate.getToken(context, settings.getUsername()).length() == 0) {
            gate.bind(context, settings.getUsername(), settings.getPassword());
        }
        // Limits the not_bound re-bind to one per call.
        boolean reboundOnce = false;
        // At most three gate calls; a replay answer or the single re-bind uses one, and running
        // out throws the IOException at the end.
        for (int attempt = 0; attempt < 3; ++attempt) {
            String user = settings.getUsername();
            DeviceGate gate2 = DeviceGate.INSTANCE;
            // The username is sent only when a token is stored for it; otherwise both user and
            // token are looked up as the empty user.
            if (!(DeviceGate.getToken(context, user).length() > 0)) user = null;
            String usable = user != null ? user : "";
            GateResponse answer = DeviceGate.callGate(context, url, "servers",
                    usable, DeviceGate.getToken(context, usable), null);
            // The signature is checked before the status code, so an unsigned 200 is still
            // rejected with IOException.
            boolean genuine = answer.signatureValid;
            int code = answer.code;
            if (!genuine || code != 200) {
                if (!genuine) {
                    throw new IOException("gate response without a valid signature (" + code + ")");
                }
                String error = DeviceGate.errorReason(answer);
                // IOException reasons count as ordinary failures that loadServers covers with the
                // cache. A RecoverableException with true makes loadServers clear the cache and
                // rethrow; clock passes false, which loadServers only diagnoses.
                switch (error) {
                    case "rate_limited":
                        throw new IOException("gate: " + error);
                    case "clock":
                        throw new RecoverableException(error, false);
                    case "no_servers":
                        throw new IOException("gate: " + error);
                    case "replay":
                        continue;
                    case "not_bound":
                        // token inválido: limpa o binding e re-binda com as credenciais
                        // guardadas, uma vez só.
                        context.getApplicationContext().getSharedPreferences("gate_state", 0)
                                .edit().remove("token").remove("token_user").apply();
                        if (!reboundOnce && settings.hasCredentials()) {
                            reboundOnce = true;
                            gate.bind(context, settings.getUsername(), settings.getPassword());
                            continue;
                        }
                        throw new RecoverableException(error, true);
                    case "upstream_unavailable":
                        throw new IOException("gate: " + error);
                    default:
                        throw new RecoverableException(error, true);
                }
            }
            // Success time is stored in seconds, not milliseconds.
            context.getApplicationContext().getSharedPreferences("gate_state", 0)
                    .edit()
                    .putLong("last_ok", System.currentTimeMillis() / 1000L)
                    .apply();
            // Each body line goes through normalize and nulls are dropped; duplicates are kept.
            Sequence lines = StringsKt.lineSequence((String) answer.body);
            Sequence normalized = SequencesKt.map(lines, (Function1<String, String>) ServerPool::normalize);
            Sequence filtered = SequencesKt.filterNotNull(normalized);
            Iterator iterator = filtered.iterator();
            ArrayList sanitized = new ArrayList();
            while (iterator.hasNext()) sanitized.add(iterator.next());
            // An empty result throws IllegalStateException, which loadServers handles like any
            // other fetch failure.
            if (sanitized.isEmpty()) {
                throw new IllegalStateException("A lista remota não contém servidores válidos.".toString());
            }
            // SecureRandom gives a fresh order on each successful fetch.
            Collections.shuffle(sanitized, new SecureRandom());
            return sanitized;
        }
        throw new IOException("gate: attempts exhausted");
    }

    /**
     * Lista de servidores NORMALIZADA, ordenada pela pontuação local.
     * Tenta a lista remota primeiro; sem ela, usa a última lista em cache mais o servidor
     * preferido.
     */
    public final ArrayList loadServers(Context context, String preferredHost) {
        // Wraps the whole method so checked exceptions reach callers undeclared through
        // sneakyThrow.
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences cache = context.getApplicationContext()
                    .getSharedPreferences("server_pool_v24", 0);
            // Stays null when the fetch failed, which selects the cache fallback below.
            List remote = null;
            try {
                ArrayList fetched = fetchServerList(context);
                // Cleared only on success, so a later failure reports its own diagnosis.
                lastError = null;
                remote = fetched;
            } catch (RecoverableException e) {
                // Erro definitivo do gate: apaga o cache local e repassa.
                boolean revoked = e.recoverable;
                // When the flag is true, the cached list is removed before rethrowing, so no later
                // call can fall back to it.
                if (revoked) {
                    cache.edit().remove("cached_servers").apply();
                    throw e;
                }
                lastError = ConnectionDiagnostics.diagnose(context, e);
            } catch (Exception ex) {
                // Every other failure, including signature, rate-limit and empty-list errors, is
                // diagnosed and then covered by the cache.
                lastError = ConnectionDiagnostics.diagnose(context, ex);
            }
            if (remote == null || remote.isEmpty()) {
                DeviceGate gate = DeviceGate.INSTANCE;
                // A stale gate check blocks the cache fallback entirely: the cache is removed and
                // a RecoverableException with true is thrown.
                if (DeviceGate.isCheckStale(context)) {
                    // Checagem vencida: apaga o cache e não usa lista antiga.
                    cache.edit().remove("cached_servers").apply();
                    throw new RecoverableException("stale", true);
                }
            }
            // A fresh list replaces the cache; the scores are rewritten in the same editor commit.
            if (remote != null && !remote.isEmpty()) {
                SharedPreferences.Editor editor = cache.edit()
                        .putString("cached_servers", new JSONArray(remote).toString());
                // Mantém só os scores dos servidores que vieram na lista remota atual.
                String scoresJson = cache.getString("server_scores", "{}");
                JSONObject scores;
                try {
                    // An empty string here fails to parse and falls into the catch, which gives an
                    // empty map.
                    scores = new JSONObject(scoresJson != null ? scoresJson : "");
                } catch (Throwable t) {
                    scores = new JSONObject();
                }
                JSONObject pruned = new JSONObject();
                for (String url : (List<String>) remote) {
                    JSONObject score = scores.optJSONObject(url);
                    if (score != null) pruned.put(url, score);
                }
                String prunedJson = pruned.toString();
                Intrinsics.checkNotNullExpressionValue(prunedJson, "toString(...)");
                editor.putString("server_scores", prunedJson).apply();
            } else {
                // Sem lista nova: usa a última lista válida guardada neste dispositivo.
                ArrayList merged = new ArrayList();
                // Cached entries are normalized again; broken JSON yields an empty list rather
                // than an error.
                String cachedJson = cache.getString("cached_servers", "[]");
                List cached;
                try {
                    JSONArray cachedArray = new JSONArray(cachedJson != null ? cachedJson : "");
                    IntRange range = RangesKt.until(0, cachedArray.length());
                    ArrayList valid = new ArrayList();
                    cached = valid;
                    IntIterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        String raw = cachedArray.optString(iterator.nextInt());
                        Intrinsics.checkNotNullExpressionValue(raw, "optString(...)");
                        String url = normalize(raw);
                        if (url != null) {
                            valid.add(url);
                        }
                    }
                } catch (Throwable t) {
                    cached = CollectionsKt.emptyList();
                }
                merged.addAll(cached);
                // The preferred host is appended last; distinct keeps the first occurrence, so a
                // host already cached keeps its place.
                String preferred = normalize(preferredHost);
                if (preferred != null) {
                    merged.add(preferred);
                }
                List temp = merged;
                Intrinsics.checkNotNullParameter(temp, "<this>");
                List seen = CollectionsKt.toList(CollectionsKt.distinct(temp));
                remote = seen;
            }
            // Only the fallback path can reach here, because a fetched list is never empty; the
            // exception carries lastError or a generic OTHER diagnosis.
            if (remote.isEmpty()) {
                Diagnosis diag = lastError;
                if (diag == null) diag = new Diagnosis(NetworkErrorKind.OTHER);
                throw new DiagnosedException(ScreenType.PANEL, diag, 0);
            }
            // Scores are read back from the preferences, which after apply already hold the pruned
            // map.
            String scoresJson = cache.getString("server_scores", "{}");
            JSONObject scores;
            try {
                scores = new JSONObject(scoresJson != null ? scoresJson : "");
            } catch (Throwable t) {
                scores = new JSONObject();
            }
            Random rand = new SecureRandom();
            ArrayList scored = new ArrayList(remote.size());
            for (String url : (List<String>) remote) {
                JSONObject entry = scores.optJSONObject(url);
                int ok = entry != null ? entry.optInt("ok", 0) : 0;
                int fail = entry != null ? entry.optInt("fail", 0) : 0;
                // A server with no entry gets ok 0, fail 0 and latency 2000, which scores -8.
                long latency = entry != null ? entry.optLong("latency", 2000L) : 2000L;
                // score: sucessos somam, falhas e latência alta descontam; o terceiro valor
                // é um sorteio aleatório.
                int score = ok * 5 - fail * 8 - (int) (latency / 250L);
                // The random draw in 0..999999 differs on every call.
                Keyed keyed = new Keyed(url, score, rand.nextInt(1_000_000));
                scored.add(keyed);
            }
            SortComparator cmp = new SortComparator(16);
            SortComparator2 comparator = new SortComparator2(3, cmp);
            // The order comes entirely from the comparator pair; afterwards only the URLs are
            // kept.
            List sorted = CollectionsKt.sortedWith(scored, comparator);
            ArrayList ordered;
            ordered = new ArrayList(sorted.size());
            for (Object item : sorted) {
                ordered.add((String) ((Keyed) item).key);
            }
            return ordered;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Escolhe um servidor da lista ordenada, ignorando os hosts excluídos e o preferido
     * atual; null se nenhum servir.
     */
    public final ServerConnection pickServer(Context context, String streamUsername, String streamPassword,
                                               String userAgent, String retryPreferredServerHost, Set excludedHosts) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userAgent, "userAgent");
        Intrinsics.checkNotNullParameter(excludedHosts, "excludedHosts");
        // An invalid or null retry host becomes "", which also lands in the exclusion set.
        String normalizedPreferred = normalize(retryPreferredServerHost);
        if (normalizedPreferred == null) normalizedPreferred = "";
        ArrayList tmp = new ArrayList();
        // Excluded hosts are normalized so they match list entries written differently; invalid
        // ones are dropped.
        Iterator iterator = excludedHosts.iterator();
        while (iterator.hasNext()) {
            String normalized = normalize((String) iterator.next());
            if (normalized != null) tmp.add(normalized);
        }
        // The retry host is excluded as well, so a retry never returns to the server that just
        // failed.
        Set seen = SetsKt.plus(CollectionsKt.toSet(tmp), normalizedPreferred);
        Iterable servers;
        // Any failure to build the list, including the RecoverableException and DiagnosedException
        // thrown by loadServers, becomes an empty list and so a null result.
        try {
            servers = loadServers(context, retryPreferredServerHost);
        } catch (Throwable e) {
            servers = CollectionsKt.emptyList();
        }
        ArrayList preferred = new ArrayList();
        for (Object item : servers) {
            String server = normalize((String) item);
            if (server == null) server = "";
            if (!seen.contains(server)) preferred.add(item);
        }
        if (preferred.isEmpty()) return null;
        Object picked;
        try {
            // LoginService.login gets the filtered list in sorted order and a callback bound to
            // this pool and context; a thrown error means no server.
            picked = LoginService.login(preferred, streamUsername, streamPassword, userAgent, new ServerPickCallback(this, context));
        } catch (Throwable e) {
            picked = null;
        }
        // A Result.Failure value also means no server; anything else is cast to ServerConnection.
        if (picked instanceof Result.Failure) picked = null;
        return (ServerConnection) picked;
    }

    /** Relança qualquer exceção sem declará-la. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the generic T is erased, so the checked throwable escapes undeclared; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
