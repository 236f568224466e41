/*
 * Level-filtered wrapper around android.util.Log with one shared instance. getInstance creates it
 * on the first call, under LOCK, with minLevel 3. Each logging method writes only when minLevel is
 * at or below its own level, using Log's numbering: debug 3, info 4, warning 5, error 6.
 * truncateTag prefixes a tag with "WM-".
 */
package unnamed;

import android.util.Log;

public final class WorkLogger {
    public static volatile WorkLogger instance;
    public static final Object LOCK = new Object();
    public final int minLevel;

    public WorkLogger(int minLevel) {
        this.minLevel = minLevel;
    }

    public static WorkLogger getInstance() {
        WorkLogger logger;
        synchronized (LOCK) {
            if (instance == null) {
                // The default of 3 is Log.DEBUG, so all four methods write through the shared
                // instance.
                instance = new WorkLogger(3);
            }
            logger = instance;
        }
        return logger;
    }

    public static String truncateTag(String str) {
        int length = str.length();
        String str2 = "WM-";
        StringBuilder sb = new StringBuilder(23);
        sb.append(str2);
        // A name of 20 or more characters is cut to its first 20, so a 25-character name becomes
        // "WM-" plus 20 characters, 23 in all, matching the builder's capacity.
        if (length >= 20) {
            str = str.substring(0, 20);
        }
        sb.append(str);
        return sb.toString();
    }

    public void debug(String str, String str2) {
        if (this.minLevel <= 3) {
            Log.d(str, str2);
        }
    }

    public void error(String str, String str2) {
        // errorWithCause uses the same level 6 threshold and passes the Throwable on to Log.e.
        if (this.minLevel <= 6) {
            Log.e(str, str2);
        }
    }

    public void errorWithCause(String str, String str2, Throwable th) {
        if (this.minLevel <= 6) {
            Log.e(str, str2, th);
        }
    }

    public void info(String str, String str2) {
        if (this.minLevel <= 4) {
            Log.i(str, str2);
        }
    }

    public void warning(String str, String str2) {
        if (this.minLevel <= 5) {
            Log.w(str, str2);
        }
    }
}
