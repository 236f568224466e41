package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One DNS-over-HTTPS query (JSON API) of one record type to one server, run by DnsResolver on its
 * pool. Returns the addresses and the smallest TTL in seconds; throws when the server gives no
 * address. networkFailed is set when the device has no route at all, in which case DnsResolver
 * does not start its DoH back-off.
 */
public final class DohQuery implements Callable<Pair<List<InetAddress>, Long>> {
    public final String urlFormat;
    public final String host;
    public final String type;
    public final AtomicBoolean networkFailed;

    public DohQuery(String urlFormat, String host, String type, AtomicBoolean networkFailed) {
        this.urlFormat = urlFormat;
        this.host = host;
        this.type = type;
        this.networkFailed = networkFailed;
    }

    @Override
    public Pair<List<InetAddress>, Long> call() throws Exception {
        String url = String.format(Locale.ROOT, urlFormat, URLEncoder.encode(host, "UTF-8"), type);
        Request request = new Request.Builder().url(url).header("Accept", "application/dns-json").build();
        OkHttpClient client = (OkHttpClient) DnsResolver.primaryClient.getValue();
        String body;
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("DoH HTTP " + response.code());
            }
            body = responseBody.string();
        } catch (NoRouteToHostException e) {
            networkFailed.set(true);
            throw e;
        } catch (SocketException e) {
            if (String.valueOf(e.getMessage()).contains("ENETUNREACH")) networkFailed.set(true);
            throw e;
        }
        JSONObject json = new JSONObject(body);
        JSONArray answers = json.optJSONArray("Answer");
        // 1 is an A record, 28 an AAAA record; other answers (CNAME chain) are skipped.
        int wanted = "AAAA".equals(type) ? 28 : 1;
        List<InetAddress> addresses = new ArrayList<>();
        long ttl = Long.MAX_VALUE;
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            if (answer.optInt("type") != wanted) continue;
            // The data is an address literal, so getByName does no lookup of its own.
            InetAddress literal = InetAddress.getByName(answer.getString("data"));
            addresses.add(InetAddress.getByAddress(host, literal.getAddress()));
            ttl = Math.min(ttl, answer.optLong("TTL", 60L));
        }
        if (json.optInt("Status", -1) != 0 || addresses.isEmpty()) {
            throw new UnknownHostException(host);
        }
        return new Pair<>(addresses, ttl);
    }
}
