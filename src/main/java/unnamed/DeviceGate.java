package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.play.player.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The provider's gate: binds this device to the account, hands out the server list, update
 * offers, VPN profiles and the device list.
 *
 * Request: GET (POST with a JSON body when there is one) of the action's URL with the query
 * parameters action, user, device, ts (epoch seconds), nonce (32 hex) and, when the device holds a
 * token, sig = hex HMAC-SHA256(token, action\nuser\ndevice\nts\nnonce\nsha256hex(body or ""))).
 * Answer: the body, with header X-Gate-Signature = base64 of an ECDSA P-256 / SHA-256 signature
 * (DER) by the gate's key over action\nnonce\nstatus\nbody, checked against the public key in
 * the string resource gate_public_key (base64 X.509). Errors are non-200 answers with a JSON body
 * {"error": code}.
 * The binding is kept in the gate_state preferences: token, token_user, last_ok (epoch s) and
 * device_id.
 */
public final class DeviceGate {
    public static final DeviceGate INSTANCE = new DeviceGate();

    /** Version code the gate last offered: -1 unknown / check failed, 0 no update published. */
    public static volatile long publishedVersionCode = -1L;

    /** Without a successful gate answer for this long, cached servers may no longer be used. */
    public static final long STALE_AFTER_SECONDS = 7L * 24L * 3600L;

    public static final String SIGNATURE_HEADER = "X-Gate-Signature";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private DeviceGate() {
    }

    public static SharedPreferences state(Context context) {
        return context.getApplicationContext().getSharedPreferences("gate_state", 0);
    }

    /** The token bound for this user, or "" when the device is not bound to that user. */
    public static String getToken(Context context, String user) {
        SharedPreferences prefs = state(context);
        String token = prefs.getString("token", "");
        String tokenUser = prefs.getString("token_user", "");
        if (token == null || token.isEmpty() || user == null || user.isEmpty() || !user.equals(tokenUser)) {
            return "";
        }
        return token;
    }

    /** Stable random id of this installation, sent with every request. */
    public static synchronized String deviceId(Context context) {
        SharedPreferences prefs = state(context);
        String id = prefs.getString("device_id", "");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public static String deviceName() {
        String name = (Build.MANUFACTURER + " " + Build.MODEL).trim();
        return name.isEmpty() ? "Android" : name;
    }

    /**
     * True when the last good gate answer is too old, or lies in the future (clock turned back).
     * A device that never had one is stale too.
     */
    public static boolean isCheckStale(Context context) {
        long lastOk = state(context).getLong("last_ok", 0L);
        long now = System.currentTimeMillis() / 1000L;
        if (lastOk <= 0L) return true;
        if (now < lastOk - 300L) return true;
        return now - lastOk > STALE_AFTER_SECONDS;
    }

    /** The URL of an action: the configured gate URL with its last path segment replaced. */
    public static HttpUrl buildGateUrl(String base, String action) {
        HttpUrl url = HttpUrl.get(base.trim()).resolve(action);
        if (url == null) {
            throw new IllegalArgumentException("gate url: " + action);
        }
        return url;
    }

    /** The error code of a refused answer: its JSON "error", else "http" plus the status. */
    public static String errorReason(GateResponse response) {
        String reason = "";
        try {
            reason = new JSONObject(response.body).optString("error", "").trim();
        } catch (JSONException | RuntimeException e) {
            reason = "";
        }
        return reason.isEmpty() ? "http" + response.code : reason;
    }

    /**
     * Sends one signed request and returns the answer with its signature checked. Network
     * failures throw IOException; refused answers come back with their status.
     */
    public static GateResponse callGate(Context context, String url, String action, String user, String token, String body) throws IOException {
        String device = deviceId(context);
        String ts = String.valueOf(System.currentTimeMillis() / 1000L);
        byte[] nonceBytes = new byte[16];
        RANDOM.nextBytes(nonceBytes);
        String nonce = hex(nonceBytes);
        String safeUser = user == null ? "" : user;
        String payload = body == null ? "" : body;

        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder()
                .addQueryParameter("action", action)
                .addQueryParameter("user", safeUser)
                .addQueryParameter("device", device)
                .addQueryParameter("ts", ts)
                .addQueryParameter("nonce", nonce);
        if (token != null && !token.isEmpty()) {
            String canonical = action + "\n" + safeUser + "\n" + device + "\n" + ts + "\n" + nonce + "\n" + sha256Hex(payload);
            builder.addQueryParameter("sig", hmacHex(token, canonical));
        }
        Request.Builder request = new Request.Builder()
                .url(builder.build())
                .header("User-Agent", ThemeColors.makeSafeName(context, AppConfig.appName))
                .header("Accept", "application/json, text/plain");
        if (body != null) {
            request.post(RequestBody.create(body, JSON));
        }
        OkHttpClient client = ((OkHttpClient) ClientFactory.primaryLazy.getValue()).newBuilder()
                .callTimeout(30L, TimeUnit.SECONDS)
                .build();
        Response response = client.newCall(request.build()).execute();
        try {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : "";
            String signature = response.header(SIGNATURE_HEADER, "");
            String signed = action + "\n" + nonce + "\n" + response.code() + "\n" + text;
            boolean valid = verify(context, signed, signature);
            return new GateResponse(response.code(), text, valid);
        } finally {
            response.close();
        }
    }

    /** Checks the gate's signature; a missing key or signature never counts as valid. */
    public static boolean verify(Context context, String signed, String signatureBase64) {
        try {
            if (signatureBase64 == null || signatureBase64.trim().isEmpty()) return false;
            String keyText = context.getString(R.string.gate_public_key).trim();
            if (keyText.isEmpty()) return false;
            PublicKey key = KeyFactory.getInstance("EC")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(keyText, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(key);
            verifier.update(signed.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signatureBase64.trim(), Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends a request that needs a good answer: unsigned answers throw, "replay" is retried with
     * a new nonce (3 attempts in all), "not_bound" drops the stored binding. Any other refusal
     * throws NotBoundException with the gate's code.
     */
    private static GateResponse callChecked(Context context, String action, String user, String token, String body) throws IOException {
        String url = buildGateUrl(AppConfig.serversTxtUrl, action).toString();
        for (int attempt = 0; attempt < 3; attempt++) {
            GateResponse answer = callGate(context, url, action, user, token, body);
            if (!answer.signatureValid) {
                throw new IOException("gate response without a valid signature (" + answer.code + ")");
            }
            if (answer.code == 200) {
                state(context).edit().putLong("last_ok", System.currentTimeMillis() / 1000L).apply();
                return answer;
            }
            String error = errorReason(answer);
            if (error.equals("replay")) continue;
            if (error.equals("not_bound")) {
                state(context).edit().remove("token").remove("token_user").apply();
            }
            throw new NotBoundException(error);
        }
        throw new IOException("gate: attempts exhausted");
    }

    /**
     * Binds this device to the account and stores the token. Passing problems (network,
     * rate_limited, upstream_unavailable, attempts) throw IOException; a wrong clock throws
     * RecoverableException("clock", false); any other refusal (device_limit, invalid_line, ...)
     * throws RecoverableException(code, true).
     */
    public void bind(Context context, String user, String password) throws IOException, RecoverableException {
        String body;
        try {
            body = new JSONObject().put("password", password).put("name", deviceName()).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        GateResponse answer;
        try {
            answer = callChecked(context, "bind", user, "", body);
        } catch (NotBoundException e) {
            switch (e.code) {
                case "rate_limited":
                case "upstream_unavailable":
                case "no_servers":
                    throw e;
                case "clock":
                    throw new RecoverableException(e.code, false);
                default:
                    throw new RecoverableException(e.code, true);
            }
        }
        String token;
        try {
            token = new JSONObject(answer.body).optString("token", "").trim();
        } catch (JSONException e) {
            throw new IOException("gate: bind answer", e);
        }
        if (token.isEmpty()) {
            throw new IOException("gate: bind answer without token");
        }
        state(context).edit().putString("token", token).putString("token_user", user).commit();
    }

    /** The bound user's token, binding first when credentials are saved but no token is. */
    private static String boundToken(Context context, PlayerSettings settings) throws IOException, RecoverableException {
        String user = settings.getUsername();
        String token = getToken(context, user);
        if (token.isEmpty() && settings.hasCredentials()) {
            INSTANCE.bind(context, user, settings.getPassword());
            token = getToken(context, user);
        }
        return token;
    }

    /**
     * Asks the gate for a WireGuard profile ("connect", with this device's public key) or gives
     * it back ("release"). Returns the answer JSON ({"vpn": {...}} for connect).
     */
    public JSONObject fetchVpnConfig(Context context, String op, String publicKey) throws IOException {
        PlayerSettings settings = new PlayerSettings(context);
        String token;
        try {
            token = boundToken(context, settings);
        } catch (RecoverableException e) {
            throw new NotBoundException(e.message);
        }
        if (token.isEmpty()) {
            throw new NotBoundException("not_bound");
        }
        try {
            String body = new JSONObject().put("op", op).put("public_key", publicKey).toString();
            GateResponse answer = callChecked(context, "vpn", settings.getUsername(), token, body);
            return new JSONObject(answer.body);
        } catch (JSONException e) {
            throw new IOException("gate: vpn answer", e);
        }
    }

    /**
     * Lists (or, with extra fields such as "remove", changes) the devices bound to the line.
     * The password goes along so the gate can check the account even when this device lost its
     * binding.
     */
    public DeviceList listDevices(Context context, String action, String user, String password, Map extra) throws IOException {
        try {
            JSONObject request = new JSONObject().put("password", password);
            if (extra != null) {
                Iterator entries = extra.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    request.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            GateResponse answer = callChecked(context, action, user, getToken(context, user), request.toString());
            JSONObject json = new JSONObject(answer.body);
            String self = deviceId(context);
            ArrayList devices = new ArrayList();
            JSONArray array = json.optJSONArray("devices");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) continue;
                    String id = item.optString("id", "");
                    devices.add(new DeviceEntry(id, item.optString("name", ""),
                            item.optBoolean("current", false) || id.equals(self)));
                }
            }
            return new DeviceList(devices, json.optInt("in_use", devices.size()), json.optInt("limit", 0),
                    json.optBoolean("can_manage", false));
        } catch (JSONException e) {
            throw new IOException("gate: devices answer", e);
        }
    }

    /** Hands a sealed support report ({@link CryptoKeys#seal}) to the gate, as this bound device. */
    public void sendReport(Context context, JSONObject sealed) throws IOException {
        String user = new PlayerSettings(context).getUsername();
        callChecked(context, "report", user, getToken(context, user), sealed.toString());
    }

    public static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hmacHex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }
}
