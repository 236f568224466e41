/*
 * Static pass-throughs to android.icu.util.ULocale. Two of them take Object and cast it, so a
 * non-ULocale argument throws ClassCastException.
 */
package unnamed;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class ULocaleUtils {
   public static final ULocale addLikelySubtags(Object locale) {
      return ULocale.addLikelySubtags((ULocale)locale);
   }

   public static final ULocale forLocale(Locale locale) {
      return ULocale.forLocale(locale);
   }

   public static final String getScript(Object locale) {
      return ((ULocale)locale).getScript();
   }
}
