package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the app looks for an update by itself (not asked by the user), and when an offer the user
 * put off with "Mais tarde" is left alone. Kept in the "app_update" preferences, beside the
 * checked_at and min_code that AppUtils2.checkForUpdate stores.
 */
public final class UpdatePolicy {
    /** A background check runs at most this often. */
    static final long CHECK_EVERY_MS = 6L * 60L * 60L * 1000L;
    /** "Mais tarde" keeps an optional version from being offered again for this long. */
    static final long POSTPONE_MS = 24L * 60L * 60L * 1000L;

    private UpdatePolicy() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("app_update", 0);
    }

    /**
     * A background check is due when the installed version is below the last known minimum (so
     * the mandatory dialog comes back), when no check has run yet, or when the last one is older
     * than CHECK_EVERY_MS (or lies in the future: clock turned back).
     */
    public static boolean shouldCheck(Context context) {
        if (AppUtils2.isUpdateRequired(context)) {
            return true;
        }
        long checkedAt = prefs(context).getLong("checked_at", 0L);
        long now = System.currentTimeMillis();
        return checkedAt <= 0L || now < checkedAt || now - checkedAt >= CHECK_EVERY_MS;
    }

    /** "Mais tarde" on the offer of release. */
    public static void postpone(Context context, DownloadTarget release) {
        prefs(context).edit()
                .putLong("later_code", release.versionCode)
                .putLong("later_at", System.currentTimeMillis())
                .apply();
    }

    /**
     * Whether a check that the user did not ask for shows the offer: always for a mandatory
     * update, otherwise unless this same version was put off less than POSTPONE_MS ago.
     */
    public static boolean shouldOffer(Context context, UpdateInfo info) {
        if (info.isMandatory()) {
            return true;
        }
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        long laterAt = prefs.getLong("later_at", 0L);
        boolean postponed = prefs.getLong("later_code", -1L) == info.release.versionCode
                && laterAt <= now && now - laterAt < POSTPONE_MS;
        return !postponed;
    }
}
