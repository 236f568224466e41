/*
 * Holds the app's settings in static fields that start at built-in defaults and are overwritten by
 * load() from the bundled config.json asset. load() parses the file at most once per process,
 * guarded by loaded, and keeps the application context through which catalogRefresh() later reads
 * the user's refresh interval. A failure opening, reading or parsing the file ends load() quietly.
 * Other code reads the fields directly, so anything read before load() sees the defaults.
 */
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

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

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

    /**
     * load() can set this true only when vpnGate is true and vpn_default is exactly "vpn".
     */
    public static boolean vpnEnabled;

    public static boolean toolDiagnostics;

    public static List vpnProfiles = CollectionsKt.emptyList();

    /**
     * load() clamps the config value into 2..30: 60 becomes 30 and 1 becomes 2, while a missing
     * key gives 7.
     */
    public static int requestTimeoutSeconds = 7;

    /**
     * Holds only "navigation" or "sidebar"; load() maps any other config value to "navigation".
     */
    public static String navLayout = "navigation";

    public static boolean toolMultiview = true;

    public static boolean toolCleanup = true;

    public static String osApiKey = "";

    public static String osUser = "";

    /**
     * Stored exactly as given in config.json, without the trimming applied to osApiKey and osUser.
     */
    public static String osPassword = "";

    /** The OpenSubtitles API root (config "os_api_url"; blank keeps the real service). */
    public static String osApiUrl = "https://api.opensubtitles.com/api/v1";

    public static String whatsNew = "";

    public static String customMenu = "";

    /**
     * load() stores the trimmed report_pubkey, or "" when the key is absent.
     */
    public static String reportPubkey = "";

    /**
     * The DNS-over-HTTPS servers DnsResolver asks (config.json "doh_servers": URL formats filled
     * with the name and the record type); null keeps DnsResolver's own list.
     */
    public static List dohServers;

    /** Application context kept by load(), for settings read later. */
    public static Context appContext;

    /**
     * How long a synced catalogue counts as fresh, in ms: the refresh interval chosen in the
     * settings (1, 3 or 6 h; 6 h before load()).
     */
    public static int catalogRefresh() {
        // The hours come from a new PlayerSettings on every call; 3 h gives 3 * 3600000 =
        // 10,800,000 ms.
        int hours = appContext == null ? 6 : new PlayerSettings(appContext).getCatalogRefreshHours();
        return hours * 3600000;
    }

    public static boolean hasOsCredentials() {
        // All three must be non-empty, and since the password is untrimmed, a password made only
        // of spaces still counts.
        return osApiKey.length() > 0 && osUser.length() > 0 && osPassword.length() > 0;
    }

    // Reads assets/config.json once and overrides the defaults with its non-blank values.
    public static void load(Context context) {
        String sidebar = "sidebar";
        Intrinsics.checkNotNullParameter(context, "context");
        // Stored ahead of the loaded check and only once, so later calls never replace the first
        // context.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (loaded) {
            return;
        }
        // Set before the asset is opened, so a missing or unreadable config.json is not retried
        // and the defaults stay.
        loaded = true;
        BufferedReader reader;
        try {
            InputStream inputStream = context.getAssets().open("config.json");
            Intrinsics.checkNotNullExpressionValue(inputStream, "open(...)");
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
            reader = new BufferedReader(inputStreamReader, 8192);
        } catch (Throwable openError) {
            // The failure value is discarded, and load() returns with every default in place.
            ResultKt.createFailure(openError);
            return;
        }
        String text;
        try {
            text = TextStreamsKt.readText(reader);
        } catch (Throwable readError) {
            try {
                // closeFinally closes the reader with the read error as cause; the rethrow lands
                // in the catch below, so load() returns with nothing overridden.
                CloseableKt.closeFinally(reader, readError);
                throw readError;
            } catch (Throwable closeError) {
                ResultKt.createFailure(closeError);
                return;
            }
        }
        Throwable error;
        try {
            CloseableKt.closeFinally(reader, null);
            JSONObject jSONObject = new JSONObject(text);
            String appNameValue = jSONObject.optString("app_name");
            Intrinsics.checkNotNull(appNameValue);
            // optString gives "" for a missing key, so absent and blank values both leave the
            // default; the server, colour, subtitle and label keys follow the same pattern.
            if (StringsKt.isBlank(appNameValue)) {
                appNameValue = null;
            }
            if (appNameValue != null) {
                appName = appNameValue;
            }
            showAppName = jSONObject.optBoolean("show_app_name", true);
            String serversValue = jSONObject.optString("servers_txt_url");
            Intrinsics.checkNotNull(serversValue);
            if (StringsKt.isBlank(serversValue)) {
                serversValue = null;
            }
            if (serversValue != null) {
                serversTxtUrl = serversValue;
            }
            String accentValue = jSONObject.optString("accent_color");
            Intrinsics.checkNotNull(accentValue);
            if (StringsKt.isBlank(accentValue)) {
                accentValue = null;
            }
            if (accentValue != null) {
                accentColor = accentValue;
            }
            String backgroundValue = jSONObject.optString("background_color");
            Intrinsics.checkNotNull(backgroundValue);
            if (StringsKt.isBlank(backgroundValue)) {
                backgroundValue = null;
            }
            if (backgroundValue != null) {
                backgroundColor = backgroundValue;
            }
            String surfaceValue = jSONObject.optString("surface_color");
            Intrinsics.checkNotNull(surfaceValue);
            if (StringsKt.isBlank(surfaceValue)) {
                surfaceValue = null;
            }
            if (surfaceValue != null) {
                surfaceColor = surfaceValue;
            }
            String subtitleValue = jSONObject.optString("login_subtitle");
            Intrinsics.checkNotNull(subtitleValue);
            if (StringsKt.isBlank(subtitleValue)) {
                subtitleValue = null;
            }
            if (subtitleValue != null) {
                loginSubtitle = subtitleValue;
            }
            String userAgentValue = jSONObject.optString("user_agent");
            Intrinsics.checkNotNull(userAgentValue);
            // Unlike the keys above, user_agent is always assigned after trimming, so a missing
            // key resets it to "".
            userAgent = StringsKt.trim((CharSequence) userAgentValue).toString();
            String supportUrlValue = jSONObject.optString("support_url");
            Intrinsics.checkNotNull(supportUrlValue);
            // Taken as-is and untrimmed; a missing key gives "".
            supportUrl = supportUrlValue;
            String supportLabelValue = jSONObject.optString("support_label");
            Intrinsics.checkNotNull(supportLabelValue);
            if (StringsKt.isBlank(supportLabelValue)) {
                supportLabelValue = null;
            }
            if (supportLabelValue != null) {
                supportLabel = supportLabelValue;
            }
            requestTimeoutSeconds = RangesKt.coerceIn(jSONObject.optInt("request_timeout_seconds", 7), 2, 30);
            // Only an exact match selects the sidebar: "Sidebar" or " sidebar" yields
            // "navigation".
            navLayout = !Intrinsics.areEqual(jSONObject.optString("nav_layout"), "sidebar") ? "navigation" : sidebar;
            vpnGate = jSONObject.optBoolean("vpn_gate", false);
            vpnEnabled = vpnGate && Intrinsics.areEqual(jSONObject.optString("vpn_default"), "vpn");
            toolMultiview = jSONObject.optBoolean("tool_multiview", true);
            jSONObject.optBoolean("tool_speedtest", true);
            toolCleanup = jSONObject.optBoolean("tool_cleanup", true);
            toolDiagnostics = jSONObject.optBoolean("tool_diagnostics", false);
            String apiKeyValue = jSONObject.optString("os_api_key");
            Intrinsics.checkNotNullExpressionValue(apiKeyValue, "optString(...)");
            osApiKey = StringsKt.trim((CharSequence) apiKeyValue).toString();
            String userValue = jSONObject.optString("os_user");
            Intrinsics.checkNotNullExpressionValue(userValue, "optString(...)");
            osUser = StringsKt.trim((CharSequence) userValue).toString();
            String passwordValue = jSONObject.optString("os_password");
            Intrinsics.checkNotNullExpressionValue(passwordValue, "optString(...)");
            osPassword = passwordValue;
            String osApiUrlValue = StringsKt.trim((CharSequence) jSONObject.optString("os_api_url")).toString();
            if (!osApiUrlValue.isEmpty()) {
                osApiUrl = osApiUrlValue;
            }
            String whatsNewValue = jSONObject.optString("whats_new");
            Intrinsics.checkNotNullExpressionValue(whatsNewValue, "optString(...)");
            // Trimmed, then cut to at most 300 characters: a 450-character note keeps its first
            // 300.
            whatsNew = StringsKt.take(StringsKt.trim((CharSequence) whatsNewValue).toString(), 300);
            String customMenuJson = null;
            JSONObject customMenuObject = jSONObject.optJSONObject("custom_menu");
            if (customMenuObject != null) {
                customMenuJson = customMenuObject.toString();
            }
            customMenu = customMenuJson == null ? "" : customMenuJson;
            JSONArray dohArray = jSONObject.optJSONArray("doh_servers");
            // An absent or non-array value leaves dohServers as it was (null by default); entries
            // are read with optString, which keeps the array's length and order.
            if (dohArray != null) {
                ArrayList doh = new ArrayList<>();
                for (int index = 0; index < dohArray.length(); index++) doh.add(dohArray.optString(index));
                dohServers = doh;
            }
            String pubkeyValue = jSONObject.optString("report_pubkey");
            Intrinsics.checkNotNullExpressionValue(pubkeyValue, "optString(...)");
            reportPubkey = StringsKt.trim((CharSequence) pubkeyValue).toString();
            ArrayList profiles = new ArrayList<>();
            JSONArray profileArray = jSONObject.optJSONArray("vpn_profiles");
            if (profileArray != null) {
                // At most ten entries are examined, and non-objects and blank urls are skipped,
                // yet ids stay index + 1, so a blank url at index 1 gives ids 1 and 3.
                int count = Math.min(profileArray.length(), 10);
                for (int index = 0; index < count; index++) {
                    JSONObject profileObject = profileArray.optJSONObject(index);
                    if (profileObject != null) {
                        String urlValue = profileObject.optString("url");
                        Intrinsics.checkNotNullExpressionValue(urlValue, "optString(...)");
                        String url = StringsKt.trim((CharSequence) urlValue).toString();
                        if (!StringsKt.isBlank(url)) {
                            profiles.add(new VpnProfile(index + 1, url));
                        }
                    }
                }
            }
            // Assigned even when no profile qualified, so vpnProfiles then becomes an empty list.
            vpnProfiles = profiles;
            return;
        } catch (Throwable parseError) {
            error = parseError;
        }
        // Parse errors are discarded like open errors; fields assigned before the error keep their
        // new values.
        ResultKt.createFailure(error);
    }
}
