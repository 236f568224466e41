/*
 * Turns network failures into a Diagnosis, which is a kind plus a detail digit, and formats
 * diagnoses as short error codes. diagnose reports NO_INTERNET when the device has no usable
 * network; otherwise it calls classify. classify walks up to eight throwables from collectCauses,
 * outermost first, and returns on the first match by exception type and lowercased message. HTTP
 * statuses found there are folded into digits by parseHttpStatus and mapStatusCode. probeUrl makes
 * a live OkHttp request to a URL and diagnoses either the response or the I/O failure.
 * buildErrorCode combines the step, the diagnosis, the active transport and the retry count into
 * one code, logs it, and returns it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public abstract class ConnectionDiagnostics {

    public static Diagnosis diagnose(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Being offline takes precedence over whatever the exception says.
        if (isOffline(context)) return new Diagnosis(NetworkErrorKind.NO_INTERNET);
        return classify(error);
    }

    /**
     * Code layout: step.code*100 + kind.code, then '-', then the detail digit, transport digit,
     * VPN digit and retry digit. Example: step code 2, kind code 5, detail 1, Wi-Fi without VPN
     * and retry 3 give "205-1103" (each digit is clamped to 0..9).
     */
    public static String buildErrorCode(Context context, ScreenType step, Diagnosis diag, int retry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(diag, "diagnosis");
        Pair t;
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = service instanceof ConnectivityManager
                ? (ConnectivityManager) service : null;
        if (cm == null) {
            t = new Pair(0, 0);
        } else {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // Transports are checked in this order: Wi-Fi 1, cellular 2, ethernet 3, anything else
            // 4. A network that reports several transports therefore gets the first match. The VPN
            // digit is computed separately. Both digits are 0 when there is no manager or no
            // active capabilities.
            t = caps == null ? new Pair(0, 0) : new Pair(caps.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI) ? 1 : caps.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR) ? 2 : caps.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET) ? 3 : 4,
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    ? 1 : 0);
        }
        int transport = ((Number) t.getFirst()).intValue();
        int vpnActive = ((Number) t.getSecond()).intValue();
        // kind.code must stay below 100 so it does not carry into the step's hundreds. The
        // transport and VPN digits need no clamping because they are built as 0..4 and 0..1.
        String code = "" + (step.code * 100 + diag.kind.code)
                + '-' + RangesKt.coerceIn(diag.detail, 0, 9)
                + transport + vpnActive + RangesKt.coerceIn(retry, 0, 9);
        PlayLog.INSTANCE.logAsync("error code " + code);
        return code;
    }

    public static Diagnosis classify(Throwable error) {
        ArrayList<Throwable> chain = collectCauses(error);

        // The first cause in the chain that matches any branch decides the result, so an outer
        // wrapper's message can win over a more specific inner exception. A DiagnosedException
        // anywhere in the chain returns its stored diagnosis unchanged.
        for (Throwable cause : chain) {
            if (cause instanceof DiagnosedException) {
                return ((DiagnosedException) cause).diagnosis;
            }
            String msg = cause.getMessage();
            if (msg == null) msg = "";
            String lower = msg.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");

            // A RecoverableException whose message is not "clock" matches none of the later
            // branches. The loop simply moves on to its cause.
            if (cause instanceof RecoverableException) {
                if (Intrinsics.areEqual(((RecoverableException) cause).message, "clock")) {
                    return new Diagnosis(NetworkErrorKind.CLOCK);
                }
            } else if (cause instanceof UnknownHostException) {
                return new Diagnosis(NetworkErrorKind.DNS, 1);
            } else if (cause instanceof InterruptedIOException) {
                // A SocketTimeoutException also lands here. The detail is 1 when the message
                // mentions connect, 2 when it mentions read, and 3 otherwise; for example,
                // "connect timed out" gives 1.
                return new Diagnosis(NetworkErrorKind.TIMEOUT,
                        StringsKt.contains(lower, "connect", false) ? 1
                                : StringsKt.contains(lower, "read", false) ? 2 : 3);
            } else if (cause instanceof NoRouteToHostException) {
                return new Diagnosis(NetworkErrorKind.REFUSED, 4);
            } else if (cause instanceof ConnectException) {
                // The REFUSED detail is 1 for "refused", 2 for "unreachable" and 3 otherwise.
                // NoRouteToHostException is handled just above with detail 4.
                return new Diagnosis(NetworkErrorKind.REFUSED,
                        StringsKt.contains(lower, "refused", false) ? 1
                                : StringsKt.contains(lower, "unreachable", false) ? 2 : 3);
            } else if ((cause instanceof SocketException || cause instanceof SSLException
                    || cause instanceof EOFException || cause instanceof IOException)
                    && (StringsKt.contains(lower, "reset", false)
                    || StringsKt.contains(lower, "abort", false)
                    || StringsKt.contains(lower, "broken pipe", false)
                    || StringsKt.contains(lower, "unexpected end of stream", false))) {
                // SocketException, SSLException and EOFException are all IOException subclasses,
                // so any IOException whose message names reset, abort, broken pipe or unexpected
                // end of stream comes here. The RESET detail is 1 when any SSLException appears in
                // the chain, 3 for broken pipe, 4 for end of stream or an EOFException, and 2
                // otherwise.
                boolean abortedAfterTls = false;
                for (Throwable inChain : chain) {
                    if (inChain instanceof SSLException) { abortedAfterTls = true; break; }
                }
                int rd;
                if (abortedAfterTls) {
                    rd = 1;
                } else if (StringsKt.contains(lower, "broken pipe", false)) {
                    rd = 3;
                } else if (StringsKt.contains(lower, "unexpected end of stream", false)
                        || (cause instanceof EOFException)) {
                    rd = 4;
                } else {
                    rd = 2;
                }
                return new Diagnosis(NetworkErrorKind.RESET, rd);
            } else if (cause instanceof SSLException) {
                // cert errors
                int subDetail;
                // An SSLException reaching this branch has none of the reset words. The TLS detail
                // is 4 for validity-date messages, 1 for certificate, trust anchor or hostname
                // problems (or certificate exceptions in the chain), 3 for protocol errors, and 2
                // otherwise.
                if (StringsKt.contains(lower, "not yet valid", false)
                        || StringsKt.contains(lower, "expired", false)) {
                    subDetail = 4;
                } else {
                    boolean trustChain = false;
                    for (Throwable inChain : chain) {
                        if (inChain instanceof SSLPeerUnverifiedException
                                || inChain instanceof CertPathValidatorException
                                || inChain instanceof CertificateException) {
                            trustChain = true;
                            break;
                        }
                    }
                    if (trustChain || StringsKt.contains(lower, "certificate", false)
                            || StringsKt.contains(lower, "trust anchor", false)
                            || StringsKt.contains(lower, "hostname", false)) {
                        subDetail = 1;
                    } else if (cause instanceof SSLProtocolException
                            || StringsKt.contains(lower, "protocol", false)) {
                        subDetail = 3;
                    } else {
                        subDetail = 2;
                    }
                }
                return new Diagnosis(NetworkErrorKind.TLS, subDetail);
            } else if (cause instanceof JSONException) {
                return new Diagnosis(NetworkErrorKind.REPLY, 1);
            } else if ((cause instanceof IllegalStateException) && StringsKt.contains(
                    lower, "resposta invalida", false)) {
                return new Diagnosis(NetworkErrorKind.REPLY, 2);
            } else if ((cause instanceof IllegalStateException) && StringsKt.contains(
                    lower, "servidor respondeu", false)) {
                // The HTTP detail comes from the first three-digit number in the message.
                return new Diagnosis(NetworkErrorKind.HTTP, parseHttpStatus(lower));
            } else if ((cause instanceof IOException)
                    && (StringsKt.contains(lower, "gate:", false)
                    // The unsigned-answer failure reads "gate response without a valid signature".
                    || StringsKt.contains(lower, "gate response", false))) {
                return StringsKt.contains(lower, "valid signature", false)
                        ? new Diagnosis(NetworkErrorKind.REPLY, 3)
                        : StringsKt.contains(lower, "rate_limited", false)
                        ? new Diagnosis(NetworkErrorKind.HTTP, 8)
                        : new Diagnosis(NetworkErrorKind.HTTP, 7);
            } else if (StringsKt.contains(lower, "lista de servidores indispon", false)) {
                // This branch tests only the message, so it applies to any throwable type.
                return new Diagnosis(NetworkErrorKind.HTTP, parseHttpStatus(lower));
            }
        }
        // Also reached when error is null, because collectCauses then returns an empty list.
        return new Diagnosis(NetworkErrorKind.OTHER);
    }

    public static ArrayList<Throwable> collectCauses(Throwable error) {
        ArrayList<Throwable> chain = new ArrayList<>();

        Throwable cur = error;
        // The cap of eight bounds longer cause cycles. The check on the next line stops a
        // throwable that names itself as its cause.
        while (cur != null && chain.size() < 8) {
            chain.add(cur);
            Throwable cause = cur.getCause();
            cur = (cause == null || cause == cur) ? null : cause;
        }
        return chain;
    }

    public static int parseHttpStatus(String msgLower) {
        // Finds the first run of three digits anywhere in the message. For example, "servidor
        // respondeu 503" yields 503, which maps to 2, and "1234" would yield 123. With no match,
        // the result is 0.
        Matcher m = Pattern.compile("(\\d{3})").matcher(msgLower);
        if (m.find()) {
            String group = m.group();
            Intrinsics.checkNotNullExpressionValue(group, "group(...)");
            Integer code = StringsKt.toIntOrNull(group);
            if (code != null) return mapStatusCode(code);
        }
        return 0;
    }

    public static int mapStatusCode(int status) {
        // The order matters: 503 is tested before the general 5xx range. The mapping is 503 to 2,
        // other 5xx to 1, 401 or 403 to 3, 404 to 4, 429 to 5, other 4xx to 6, and everything
        // else, including 2xx and 3xx, to 0.
        if (status == 503) return 2;
        if (status >= 500 && status < 600) return 1;
        if (status == 401 || status == 403) return 3;
        if (status == 404) return 4;
        if (status == 429) return 5;
        if (status >= 400 && status < 500) return 6;
        return 0;
    }

    public static String buildErrorMessage(Context context, ScreenType step, Diagnosis diag, int retry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(diag, "diagnosis");
        // Each call logs the code through buildErrorCode.
        return "Código de erro: " + buildErrorCode(context, step, diag, retry);
    }

    public static Diagnosis probeUrl(Context context, String streamUrl, String userAgent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(streamUrl, "url");
        if (isOffline(context)) return new Diagnosis(NetworkErrorKind.NO_INTERNET);

        Object r;
        // Request building sits inside the try, so a URL that OkHttp rejects, or any other build
        // failure, yields OTHER instead of throwing.
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(streamUrl);
            requestBuilder.header("User-Agent", userAgent);
            r = requestBuilder.build();
        } catch (Throwable t) {
            r = ResultKt.createFailure(t);
        }
        Request request = (r instanceof Result.Failure) ? null : (Request) r;
        if (request == null) return new Diagnosis(NetworkErrorKind.OTHER);

        OkHttpClient.Builder clientBuilder =
                ClientFactory.getWithTimeout(8000L).newBuilder();
        // The twelve-second call timeout caps the whole request on top of the client's own
        // timeouts.
        clientBuilder.callTimeout(12L, TimeUnit.SECONDS);
        OkHttpClient client = new OkHttpClient(clientBuilder);
        try {
            Response cl = client.newCall(request).execute();
            Diagnosis result;
            try {
                // A successful response maps to MEDIA 1, any other status to HTTP with the mapped
                // detail. The response is closed on both the normal and the exceptional path.
                result = cl.isSuccessful() ? new Diagnosis(NetworkErrorKind.MEDIA, 1)
                        : new Diagnosis(NetworkErrorKind.HTTP, mapStatusCode(cl.code()));
            } catch (Throwable t) {
                CloseableKt.closeFinally(cl, t);
                throw t;
            }
            CloseableKt.closeFinally(cl, null);
            return result;
        } catch (Exception e) {
            // only I/O failures are diagnosed, anything else propagates
            if (!(e instanceof IOException)) throw (RuntimeException) e;
            return classify(e);
        }
    }

    public static boolean isOffline(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = service instanceof ConnectivityManager
                ? (ConnectivityManager) service : null;
        // With no connectivity manager, the device is treated as online. With no capabilities for
        // the active network, it is treated as offline. Otherwise only the INTERNET capability is
        // checked, which does not prove the network was validated.
        if (cm == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return true;
        return !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
