/*
 * Reads Build.VERSION.SDK_INT by reflection when the class loads. SDK_VERSION stays null when that
 * class or field cannot be read, the value is not an Integer, or the value is not positive.
 */
package unnamed;

public abstract class SdkVersionHolder {
   public static final Integer SDK_VERSION;

   static {
      Integer version = null;
      Integer src = null;
      try {
         Object obj = Class.forName("android.os.Build$VERSION")
            .getField("SDK_INT")
            .get(null);
         if (obj instanceof Integer) {
            src = (Integer) obj;
         }
      } catch (Throwable ignored) {
      }
      // A value of 0 or less counts as unknown, leaving SDK_VERSION null.
      if (src != null && src > 0) {
         version = src;
      }
      SDK_VERSION = version;
   }
}
