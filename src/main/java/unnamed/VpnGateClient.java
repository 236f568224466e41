/*
 * Sets up a WireGuard tunnel for the app and exposes the relays reachable through it. connect
 * checks the build flag and the Android VPN consent, then loads or creates a stored key pair. It
 * asks the device gate for a profile using the public key, validates it with parseProfile, renders
 * a config and brings the tunnel up, retrying once. connectProfiles instead tries downloaded
 * config files in turn. The live tunnel and the last status text and error code are volatile
 * statics shared by all callers. disconnect clears the tunnel, asks the gate to release it and
 * shuts the tunnel down.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.SystemClock;
import android.util.Log;

import com.play.player.BuildConfig;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyPair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VpnGateClient {
    /**
     * Set on a successful connect and cleared on a failure or disconnect. connect reuses it while
     * TunnelController still reports an active tunnel.
     */
    public static volatile ItemList activeTunnel;
    /**
     * Portuguese text shown for the last failure. Reset to empty when a new attempt starts.
     */
    public static volatile String statusMessage = "";
    /**
     * Short reason paired with statusMessage, such as permission, download, a classifyError
     * result, or tunnel: followed by the controller's last error.
     */
    public static volatile String errorCode = "";

    /** A relay reached through the tunnel (http://10.x.x.x:port); main relays come first. */
    public static final class Endpoint {
        public final String url;

        public Endpoint(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return this.url;
        }
    }

    public static final Regex privateIpPattern;

    public static final Regex privateCidrPattern;

    public static final Regex hostPortPattern;

    public static final Regex base64KeyPattern;

    static {
        // The patterns are applied with matchEntire or matches, so each must cover the whole
        // input. The octet groups are range-checked separately by areOctetsValid, since \d{1,3}
        // alone admits values such as 999.
        Regex dispatcherAdapter = new Regex("10\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");
        privateIpPattern = dispatcherAdapter;
        dispatcherAdapter = new Regex("10\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})/(\\d{1,2})");
        privateCidrPattern = dispatcherAdapter;
        dispatcherAdapter = new Regex("[A-Za-z0-9.\\-]{1,253}:(\\d{1,5})");
        hostPortPattern = dispatcherAdapter;
        // Accepts exactly 43 base64 characters plus one '=' padding character. That is the
        // 44-character form of a 32-byte key.
        dispatcherAdapter = new Regex("[A-Za-z0-9+/]{43}=");
        base64KeyPattern = dispatcherAdapter;
    }

    /**
     * A NotBoundException supplies its own code. An IllegalStateException uses its message cut to
     * 90 characters. Any other throwable keeps only exactly three message digits: 'HTTP 503' gives
     * http503, while 'error 1006' has four digits and gives net.
     */
    public static String classifyError(Throwable th) {
        String code;
        if (th instanceof NotBoundException) {
            code = ((NotBoundException) th).code;
        } else {
            boolean isStateError = th instanceof IllegalStateException;
            String text = "";
            String message = th.getMessage();
            if (isStateError) {
                // A null message gives an empty code here. In the other branch a null message
                // gives net.
                code = StringsKt.take(message != null ? message : text, 90);
            } else {
                if (message != null) {
                    text = message;
                }
                // Keep only the digits, so an HTTP status in the message becomes e.g. "http404"
                StringBuilder stringBuilder = new StringBuilder();
                int length = text.length();
                for (int i = 0; i < length; i++) {
                    char charAt = text.charAt(i);
                    if (Character.isDigit(charAt)) {
                        stringBuilder.append(charAt);
                    }
                }
                String digits = stringBuilder.toString();
                code = digits.length() == 3 ? "http".concat(digits) : "net";
            }
        }
        return code;
    }

    /**
     * Renders WireGuard configuration text. The interface gets the private key, the profile
     * address as a /32 and the MTU. The single peer gets the server key, endpoint, comma-joined
     * allowed IPs and keepalive. Values are inserted unchanged, so they depend on parseProfile
     * having validated them.
     */
    public static String buildWireGuardConfig(String privateKey, WireGuardProfile profile) {
        StringBuilder r = new StringBuilder();
        r.append("[Interface]\nPrivateKey = ");
        r.append(privateKey);
        r.append("\nAddress = ");
        r.append(profile.address);
        r.append("/32\nMTU = ");
        r.append(profile.mtu);
        r.append("\n\n[Peer]\nPublicKey = ");
        r.append(profile.serverKey);
        r.append("\nEndpoint = ");
        r.append(profile.endpoint);
        r.append("\nAllowedIPs = ");
        r.append(String.join(", ", (List<String>) profile.allowedIps));
        r.append("\nPersistentKeepalive = ");
        r.append(profile.keepalive);
        r.append("\n");
        return r.toString();
    }

    /**
     * Returns the live tunnel's relays, or null when disabled, unauthorized or failed. Every
     * failure path sets statusMessage and errorCode, shuts the tunnel down and clears
     * activeTunnel.
     */
    public static List<Endpoint> connect(Context context) {
        // Returns null at once when the build has the gate turned off, leaving statusMessage and
        // errorCode untouched.
        boolean enabled = isVpnEnabled();
        ItemList tunnel = null;
        if (!enabled) {
            return null;
        }
        Context applicationContext = context.getApplicationContext();
        // Reads the volatile field once, so the null check and the reuse see the same tunnel even
        // if another thread clears it.
        ItemList current = activeTunnel;
        if (current != null) {
            TunnelController controller = TunnelController.INSTANCE;
            if (TunnelController.isActive()) {
                return endpoints(current);
            }
        }
        // Status is cleared only when a new attempt starts. Reusing a live tunnel keeps the
        // previous values.
        statusMessage = "";
        errorCode = "";
        // VpnService.prepare returns an intent when the user has not yet granted VPN consent. This
        // method does not launch that intent. It reports permission and returns without shutting
        // the tunnel down or clearing activeTunnel.
        if (VpnService.prepare(applicationContext) != null) {
            statusMessage = "Falta a autoriza\u00e7\u00e3o VPN do Android.";
            errorCode = "permission";
            return null;
        }
        try {
            // The same stored key pair is used on every connect. Only its public half is sent to
            // the gate.
            KeyPair pair = getOrCreateKeyPair(applicationContext);
            DeviceGate gate = DeviceGate.INSTANCE;
            String publicKey = pair.getPublicKey().toBase64();
            // The response must contain a vpn object. If it is missing or fails validation, the
            // result is IllegalStateException("profile"), which classifyError reports as the code
            // profile under the generic message.
            WireGuardProfile profile = parseProfile(gate.fetchVpnConfig(applicationContext, "connect", publicKey).optJSONObject("vpn"));
            if (profile == null) {
                throw new IllegalStateException("profile");
            }
            String privateKey = pair.getPrivateKey().toBase64();
            String config = buildWireGuardConfig(privateKey, profile);
            TunnelController controller = TunnelController.INSTANCE;
            // bringUp is tried twice on slot 1, 1.2 seconds apart. A second failure becomes
            // errorCode tunnel: plus the controller's last error, trimmed to 90 characters by
            // classifyError.
            if (!controller.bringUp(applicationContext, 1, config)) {
                // SystemClock.sleep blocks the calling thread for the pause, on top of the
                // blocking gate request above.
                SystemClock.sleep(1200L);
                if (!controller.bringUp(applicationContext, 1, config)) {
                    throw new IllegalStateException("tunnel:" + TunnelController.lastError);
                }
            }
            // activeTunnel is published only at this point. It holds the profile's ordered origin
            // URLs, which endpoints turns into relays.
            tunnel = activeTunnel = new ItemList(profile.origins);
        } catch (Throwable e) {
            NotBoundException apiError;
            if (e instanceof NotBoundException) {
                apiError = (NotBoundException) e;
            } else {
                apiError = null;
            }
            String code;
            // Only a NotBoundException can supply a code. Known codes map to fixed messages. An
            // unknown code falls back to the same network-or-generic choice used when there is no
            // code.
            if (apiError != null) {
                code = apiError.code;
            } else {
                code = null;
            }
            String message;
            if (code != null) {
                switch (code) {
                    case "rate_limited":
                        message = "Demasiadas tentativas. Tente mais tarde.";
                        break;
                    case "vpn_disabled":
                        message = "A VPN n\u00e3o est\u00e1 dispon\u00edvel de momento.";
                        break;
                    case "invalid_line":
                        message = "Esta linha n\u00e3o pode usar a VPN.";
                        break;
                    case "vpn_unavailable":
                        message = "A VPN n\u00e3o est\u00e1 dispon\u00edvel de momento.";
                        break;
                    default:
                        // The no-connection hint is chosen only for an IOException that
                        // classifyError reports as net. For example, an IOException whose message
                        // contains 'HTTP 502' gets the generic text instead.
                        message = e instanceof IOException && !(e instanceof NotBoundException) && Intrinsics.areEqual(classifyError(e), "net")
                                ? "Sem liga\u00e7\u00e3o ao servidor. Se estiver em Wi-Fi, tente os dados m\u00f3veis ou defina o DNS privado do telem\u00f3vel (one.one.one.one)."
                                : "N\u00e3o foi poss\u00edvel ligar a VPN.";
                        break;
                }
            } else {
                // Same choice as the default branch above, for throwables that carry no code.
                message = e instanceof IOException && !(e instanceof NotBoundException) && Intrinsics.areEqual(classifyError(e), "net")
                        ? "Sem liga\u00e7\u00e3o ao servidor. Se estiver em Wi-Fi, tente os dados m\u00f3veis ou defina o DNS privado do telem\u00f3vel (one.one.one.one)."
                        : "N\u00e3o foi poss\u00edvel ligar a VPN.";
            }
            statusMessage = message;
            // errorCode is computed from the throwable itself, separately from the message chosen
            // above.
            errorCode = classifyError(e);
            // Only the exception's class name is logged, not its message.
            Log.w("VpnGate", "connect failed: ".concat(e.getClass().getSimpleName()));
            TunnelController controller = TunnelController.INSTANCE;
            // The controller is shut down and activeTunnel cleared on every caught failure, so a
            // later connect cannot reuse a half-built tunnel.
            TunnelController.shutDown(applicationContext);
            activeTunnel = null;
        }
        // tunnel is still null when the catch block ran, so every caught failure returns null
        // here.
        return endpoints(tunnel);
    }

    /**
     * The config-file profiles' connect (a build without the gate, AppConfig.vpnProfiles): the
     * first profile whose file downloads (LoaderCallable kind 2) and comes up in its own tunnel
     * slot becomes the active tunnel, which has no relays (an empty list). null when none does,
     * with statusMessage and errorCode as connect sets them.
     */
    public static List<Endpoint> connectProfiles(Context context) {
        Context applicationContext = context.getApplicationContext();
        statusMessage = "";
        errorCode = "";
        // Profiles are tried in configured order, and the loop returns at the first success.
        // errorCode keeps only the last failure's reason.
        for (Object item : AppConfig.vpnProfiles) {
            VpnProfile profile = (VpnProfile) item;
            String text;
            try {
                // Kind 2 catches every failure of the download itself and gives null.
                text = (String) new LoaderCallable(applicationContext, profile, 2).call();
            } catch (Exception e) {
                // Any exception from call is treated like a failed download.
                text = null;
            }
            if (text == null) {
                errorCode = "download";
            } else if (TunnelController.INSTANCE.bringUp(applicationContext, profile.slot, text)) {
                // The tunnel holds an empty list, so success returns an empty but non-null relay
                // list.
                return endpoints(activeTunnel = new ItemList(new ArrayList()));
            } else {
                // Trimmed to 90 characters with the prefix included, matching what classifyError
                // gives for connect's tunnel failure.
                errorCode = StringsKt.take("tunnel:" + TunnelController.lastError, 90);
            }
        }
        // Also reached when there are no profiles at all. In that case errorCode stays empty while
        // statusMessage reports failure.
        statusMessage = "N\u00e3o foi poss\u00edvel ligar a VPN.";
        TunnelController.shutDown(applicationContext);
        activeTunnel = null;
        return null;
    }

    /** The tunnel's origin URLs as relays, in their order (main first); null without a tunnel. */
    public static List<Endpoint> endpoints(ItemList tunnel) {
        if (tunnel == null) {
            return null;
        }
        ArrayList<Endpoint> relays = new ArrayList<>();
        // A tunnel whose item list is null still gives an empty, non-null list. The items must be
        // strings, because each one is cast.
        if (tunnel.items != null) {
            for (Object url : tunnel.items) {
                relays.add(new Endpoint((String) url));
            }
        }
        return relays;
    }

    /**
     * Depends only on the build flag. Referencing DeviceGate.INSTANCE can trigger that class's
     * static initialisation.
     */
    public static boolean isVpnEnabled() {
        boolean enabled;
        if (BuildConfig.vpnGate) {
            DeviceGate deviceGate = DeviceGate.INSTANCE;
            enabled = true;
        } else {
            enabled = false;
        }
        return enabled;
    }

    /**
     * Loads the private key from the vpn_gate preferences and derives the pair from it. If the
     * entry is absent or fails to decode, a new pair is generated and its private key stored,
     * replacing any unreadable value.
     */
    public static KeyPair getOrCreateKeyPair(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("vpn_gate", 0);
        String stored = sharedPreferences.getString("private", null);
        if (stored != null) {
            try {
                return new KeyPair(Key.fromBase64(stored));
            } catch (Throwable e) {
                // The failure is discarded, and control falls through to generating a fresh key.
                ResultKt.createFailure(e);
            }
        }
        KeyPair pair = new KeyPair();
        // commit writes synchronously, so the new key is stored before connect sends its public
        // half.
        sharedPreferences.edit().putString("private", pair.getPrivateKey().toBase64()).commit();
        return pair;
    }

    /**
     * Returns true only if every argument parses as an integer from 0 to 255. Null or non-numeric
     * values count as 999 and fail. An empty argument list passes. For example, ("10", "007")
     * passes but ("10", "256") fails.
     */
    public static boolean areOctetsValid(String... octets) {
        boolean valid = false;
        for (String octet : octets) {
            Integer integer;
            int value;
            if (octet != null && (integer = StringsKt.toIntOrNull(octet)) != null) {
                value = integer;
            } else {
                value = 999;
            }
            if (value < 0 || value >= 256) {
                return valid;
            }
        }
        valid = true;
        return valid;
    }

    /**
     * Validates a gate JSON object field by field and returns null at the first failure. It
     * requires a 10.x address, a base64 server key, and a host:port endpoint with a port from 1 to
     * 65535. It also needs up to four allowed ranges that are all 10.x CIDRs with a 16-to-32
     * prefix, and at least one valid origin among the first 64. An out-of-range MTU or keepalive
     * falls back to a default instead of failing.
     */
    public static WireGuardProfile parseProfile(JSONObject object) {
        if (object == null) {
            return null;
        }
        // optString does not throw for absent keys. Absent values then fail the pattern checks
        // below.
        String address = object.optString("address");
        String endpoint = object.optString("endpoint");
        String serverKey = object.optString("server_key");
        if (isPrivateIp(address)) {
            if (base64KeyPattern.matches(serverKey)) {
                // The host part only limits characters and length, so both host names and IPv4
                // literals pass. Group 1 holds the port digits.
                MatchResult endpointMatch = hostPortPattern.matchEntire(endpoint);
                if (endpointMatch != null) {
                    String portText = (String) ((List) endpointMatch.getGroupValues()).get(1);
                    if (portText != null) {
                        Integer port = StringsKt.toIntOrNull(portText);
                        if (port != null) {
                            int portValue = port;
                            if (1 <= portValue && portValue < 65536) {
                                ArrayList<String> allowedIps = new ArrayList<>();
                                JSONArray array = object.optJSONArray("allowed_ips");
                                if (array == null) {
                                    return null;
                                }
                                // Entries beyond the fourth are ignored rather than rejected. Any
                                // entry within the first four that does not match rejects the
                                // whole profile.
                                int min = Math.min(array.length(), 4);
                                for (int i = 0; i < min; i++) {
                                    String cidr = array.optString(i);
                                    MatchResult cidrMatch = privateCidrPattern.matchEntire(cidr);
                                    if (cidrMatch == null) {
                                        return null;
                                    }
                                    int prefixLength = Integer.parseInt((String) ((List) cidrMatch.getGroupValues()).get(4));
                                    if (!areOctetsValid((String) ((List) cidrMatch.getGroupValues()).get(1),
                                            (String) ((List) cidrMatch.getGroupValues()).get(2),
                                            (String) ((List) cidrMatch.getGroupValues()).get(3))
                                            || 16 > prefixLength || prefixLength >= 33) {
                                        return null;
                                    }
                                    allowedIps.add(cidr);
                                }
                                // Reached with an empty list only when allowed_ips is an empty
                                // array.
                                if (allowedIps.isEmpty()) {
                                    return null;
                                }
                                JSONArray originArray = object.optJSONArray("origins");
                                if (originArray == null) {
                                    return null;
                                }
                                ArrayList<Pair<Boolean, String>> origins = new ArrayList<>();
                                // Origins beyond the 64th are dropped. Malformed entries are
                                // skipped one by one instead of failing the profile, and the port
                                // defaults to 80 when absent.
                                int originCount = Math.min(originArray.length(), 64);
                                for (int i = 0; i < originCount; i++) {
                                    JSONObject origin = originArray.optJSONObject(i);
                                    if (origin != null) {
                                        String ip = origin.optString("ip");
                                        int originPort = origin.optInt("port", 80);
                                        if (isPrivateIp(ip) && 1 <= originPort && originPort < 65536) {
                                            Boolean isMain = origin.optBoolean("main", false);
                                            String url = "http://" + ip + ":" + originPort;
                                            origins.add(new Pair<>(isMain, url));
                                        }
                                    }
                                }
                                if (origins.isEmpty()) {
                                    return null;
                                }
                                // An MTU outside 1280 to 1500 falls back to 1420, so 9000 becomes
                                // 1420.
                                int optMtu = object.optInt("mtu", 1420);
                                Integer mtuValue = optMtu;
                                if (1280 > optMtu || optMtu >= 1501) {
                                    mtuValue = null;
                                }
                                int mtu = mtuValue != null ? mtuValue.intValue() : 1420;
                                // A keepalive outside 10 to 120 falls back to 25, so 5 becomes 25.
                                int optKeepalive = object.optInt("keepalive", 25);
                                Integer keepaliveValue = optKeepalive;
                                if (10 > optKeepalive || optKeepalive >= 121) {
                                    keepaliveValue = null;
                                }
                                int keepalive = keepaliveValue != null ? keepaliveValue.intValue() : 25;
                                // Origin URLs are sorted (main ones first, the sort is stable) and then
                                // collapsed to distinct values.
                                List<Pair<Boolean, String>> sorted = CollectionsKt.sortedWith(origins,
                                        (a, b) -> Boolean.compare(b.getFirst(), a.getFirst()));
                                ArrayList<String> urls = new ArrayList<>(sorted.size());
                                for (Pair<Boolean, String> pair : sorted) {
                                    urls.add(pair.getSecond());
                                }
                                // toMutableSet gives a linked set, which keeps first occurrences
                                // in order. Duplicates therefore collapse without disturbing the
                                // main-first order.
                                List distinctUrls = CollectionsKt.toList(CollectionsKt.toMutableSet(urls));
                                return new WireGuardProfile(address, endpoint, serverKey, allowedIps, mtu, keepalive, distinctUrls);
                            }
                            // A port outside 1 to 65535, such as 70000, which the five-digit
                            // pattern allows, rejects the profile here.
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static boolean isPrivateIp(String str) {
        MatchResult matchEntire = privateIpPattern.matchEntire(str);
        boolean valid = false;
        if (matchEntire != null) {
            // Group 0 is the whole match, so it is dropped and only the three octet groups are
            // checked.
            String[] octets = (String[]) CollectionsKt.drop(matchEntire.getGroupValues(), 1).toArray(new String[0]);
            if (areOctetsValid(Arrays.copyOf(octets, octets.length))) {
                valid = true;
            }
        }
        return valid;
    }

    public static void disconnect(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Cleared first so that a later connect stops reusing the tunnel, even if the steps below
        // take time.
        activeTunnel = null;
        try {
            DeviceGate gate = DeviceGate.INSTANCE;
            // Any failure of the release request is swallowed, so the shutdown below always runs.
            gate.fetchVpnConfig(applicationContext, "release", "");
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        TunnelController controller = TunnelController.INSTANCE;
        TunnelController.shutDown(applicationContext);
    }
}
