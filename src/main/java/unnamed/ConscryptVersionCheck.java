/*
 * Decides whether Conscrypt can be used by checking that its classes load, that Conscrypt reports
 * itself available, and that its version is new enough. isFlagEnabled returns a result that is
 * computed once and cached.
 */
package unnamed;

import org.conscrypt.Conscrypt;

public abstract class ConscryptVersionCheck {
    // True when the available Conscrypt version is 2.1.0 or newer.
    public static boolean isConscryptAtLeast21() {
        Conscrypt.Version version = Conscrypt.version();
        // Example: 2.0.5 fails, 2.1.0 and 2.3.1 pass, 3.0.0 passes on its major number alone, and
        // any 1.x fails.
        return version.major() == 2 ? version.minor() == 1 ? version.patch() >= 0 : version.minor() > 1 : version.major() > 2;
    }

    public static boolean isFlagEnabled() {
        return DebugFlags.enabled;
    }

    /** OkHttp's ConscryptPlatform.isSupported: Conscrypt is present, available and at least 2.1.0. */
    private static final class DebugFlags {
        /**
         * Computed once, when the nested class is first initialized by the first isFlagEnabled
         * call.
         */
        static final boolean enabled = isSupported();

        private static boolean isSupported() {
            try {
                // Loads the Version class without initializing it, so that a missing Conscrypt
                // library shows up as a caught error and a false result.
                Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptVersionCheck.class.getClassLoader());
                return Conscrypt.isAvailable() && isConscryptAtLeast21();
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                return false;
            }
        }
    }
}
