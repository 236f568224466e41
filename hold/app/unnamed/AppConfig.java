package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Defaults hold until load() runs; it replaces them with values from config.json.
 */
public abstract class AppConfig {

    public static boolean loaded;

    public static String appName = "Player";

    public static boolean showAppName = true;

    public static String serversTxtUrl = "https://example.com/servers.txt";

    public static String accentColor = "#FFFFFF";

    public static String backgroundColor = "#0B0B0B";

    public static String surfaceColor = "#161616";

    public static String loginSubtitle = "Introduza as credenciais da sua conta.";

    public static String userAgent = "";

    public static String supportUrl = "";

    public static String supportLabel = "Contactar fornecedor";

    public static boolean vpnGate;

    public static boolean vpnEnabled;

    public static boolean toolDiagnostics;

    public static List vpnProfiles = EmptyItemList.INSTANCE;

    public static int requestTimeoutSeconds = 7;

    public static String navLayout = "navigation";

    public static boolean toolMultiview = true;

    public static boolean toolCleanup = true;

    public static String osApiKey = "";

    public static String osUser = "";

    public static String osPassword = "";

    public static String whatsNew = "";

    public static String customMenu = "";

    public static String reportPubkey = "";

    public static boolean hasOsCredentials() {
        return osApiKey.length() > 0 && osUser.length() > 0 && osPassword.length() > 0;
    }

    // Reads assets/config.json once and overrides the defaults with its non-blank values.
    public static void load(Context context) {
        String sidebar = "sidebar";
        NullChecks.checkParameter("context", context);
        // The flag is set before the file is read, so a failed load is never retried.
        if (loaded) {
            return;
        }
        loaded = true;
        BufferedReader reader;
        try {
            InputStream inputStream = context.getAssets().open("config.json");
            NullChecks.checkExpression("open(...)", inputStream);
            Charset charset = TextCharsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
            reader = new BufferedReader(inputStreamReader, 8192);
        } catch (Throwable openError) {
            Results.createFailure(openError);
            return;
        }
        String text;
        try {
            text = TextStreams.readText(reader);
        } catch (Throwable readError) {
            // A read error closes the reader, then is rethrown into the catch just below, which
            // ends the load.
            try {
                Closer.closeFinally(reader, readError);
                throw readError;
            } catch (Throwable closeError) {
                Results.createFailure(closeError);
                return;
            }
        }
        Throwable error;
        // If parsing throws partway, fields assigned earlier keep their new values and later ones
        // keep their defaults.
        try {
            Closer.closeFinally(reader, null);
            JSONObject jSONObject = new JSONObject(text);
            String appNameValue = jSONObject.optString("app_name");
            NullChecks.checkNotNull(appNameValue);
            // A blank value keeps the default; a key that is missing gives "" from optString and
            // is treated the same way.
            if (TextUtils2.isBlank(appNameValue)) {
                appNameValue = null;
            }
            if (appNameValue != null) {
                appName = appNameValue;
            }
            showAppName = jSONObject.optBoolean("show_app_name", true);
            String serversValue = jSONObject.optString("servers_txt_url");
            NullChecks.checkNotNull(serversValue);
            if (TextUtils2.isBlank(serversValue)) {
                serversValue = null;
            }
            if (serversValue != null) {
                serversTxtUrl = serversValue;
            }
            String accentValue = jSONObject.optString("accent_color");
            NullChecks.checkNotNull(accentValue);
            if (TextUtils2.isBlank(accentValue)) {
                accentValue = null;
            }
            if (accentValue != null) {
                accentColor = accentValue;
            }
            String backgroundValue = jSONObject.optString("background_color");
            NullChecks.checkNotNull(backgroundValue);
            if (TextUtils2.isBlank(backgroundValue)) {
                backgroundValue = null;
            }
            if (backgroundValue != null) {
                backgroundColor = backgroundValue;
            }
            String surfaceValue = jSONObject.optString("surface_color");
            NullChecks.checkNotNull(surfaceValue);
            if (TextUtils2.isBlank(surfaceValue)) {
                surfaceValue = null;
            }
            if (surfaceValue != null) {
                surfaceColor = surfaceValue;
            }
            String subtitleValue = jSONObject.optString("login_subtitle");
            NullChecks.checkNotNull(subtitleValue);
            if (TextUtils2.isBlank(subtitleValue)) {
                subtitleValue = null;
            }
            if (subtitleValue != null) {
                loginSubtitle = subtitleValue;
            }
            // Unlike the fields above, this one is overwritten even when empty, so a missing key
            // clears it.
            String userAgentValue = jSONObject.optString("user_agent");
            NullChecks.checkNotNull(userAgentValue);
            userAgent = StringOps.trim(userAgentValue).toString();
            String supportUrlValue = jSONObject.optString("support_url");
            NullChecks.checkNotNull(supportUrlValue);
            // This value is stored as read, without trimming.
            supportUrl = supportUrlValue;
            String supportLabelValue = jSONObject.optString("support_label");
            NullChecks.checkNotNull(supportLabelValue);
            if (TextUtils2.isBlank(supportLabelValue)) {
                supportLabelValue = null;
            }
            if (supportLabelValue != null) {
                supportLabel = supportLabelValue;
            }
            // A missing value falls back to 7, and any value outside 2..30 is clamped, so 60
            // becomes 30.
            requestTimeoutSeconds = Closer.coerceIn(jSONObject.optInt("request_timeout_seconds", 7), 2, 30);
            // Only the exact value "sidebar" selects it; any other value gives "navigation".
            navLayout = !NullChecks.areEqual(jSONObject.optString("nav_layout"), "sidebar") ? "navigation" : sidebar;
            vpnGate = jSONObject.optBoolean("vpn_gate", false);
            // VPN starts enabled only if the gate is on and vpn_default is exactly "vpn".
            vpnEnabled = vpnGate && NullChecks.areEqual(jSONObject.optString("vpn_default"), "vpn");
            toolMultiview = jSONObject.optBoolean("tool_multiview", true);
            jSONObject.optBoolean("tool_speedtest", true);
            toolCleanup = jSONObject.optBoolean("tool_cleanup", true);
            toolDiagnostics = jSONObject.optBoolean("tool_diagnostics", false);
            String apiKeyValue = jSONObject.optString("os_api_key");
            NullChecks.checkExpression("optString(...)", apiKeyValue);
            osApiKey = StringOps.trim(apiKeyValue).toString();
            String userValue = jSONObject.optString("os_user");
            NullChecks.checkExpression("optString(...)", userValue);
            osUser = StringOps.trim(userValue).toString();
            String passwordValue = jSONObject.optString("os_password");
            NullChecks.checkExpression("optString(...)", passwordValue);
            // The password is stored untrimmed, so spaces around it are kept.
            osPassword = passwordValue;
            String whatsNewValue = jSONObject.optString("whats_new");
            NullChecks.checkExpression("optString(...)", whatsNewValue);
            // Keeps at most the first 300 characters after trimming.
            whatsNew = StringOps.take(300, StringOps.trim(whatsNewValue).toString());
            String customMenuJson = null;
            JSONObject customMenuObject = jSONObject.optJSONObject("custom_menu");
            if (customMenuObject != null) {
                customMenuJson = customMenuObject.toString();
            }
            // Only a JSON object is kept, as its string form; anything else becomes "".
            customMenu = customMenuJson == null ? "" : customMenuJson;
            String pubkeyValue = jSONObject.optString("report_pubkey");
            NullChecks.checkExpression("optString(...)", pubkeyValue);
            reportPubkey = StringOps.trim(pubkeyValue).toString();
            ArrayList profiles = new ArrayList<>();
            JSONArray profileArray = jSONObject.optJSONArray("vpn_profiles");
            if (profileArray != null) {
                // At most the first 10 entries are read; later ones are ignored.
                int count = Math.min(profileArray.length(), 10);
                for (int index = 0; index < count; index++) {
                    JSONObject profileObject = profileArray.optJSONObject(index);
                    if (profileObject != null) {
                        String urlValue = profileObject.optString("url");
                        NullChecks.checkExpression("optString(...)", urlValue);
                        String url = StringOps.trim(urlValue).toString();
                        if (!TextUtils2.isBlank(url)) {
                            // The id is the 1-based array position, so skipped entries leave gaps:
                            // a blank first entry makes the second one id 2.
                            profiles.add(new VpnProfile(index + 1, url));
                        }
                    }
                }
            }
            vpnProfiles = profiles;
            return;
        } catch (Throwable parseError) {
            error = parseError;
        }
        Results.createFailure(error);
    }
}
