/*
 * Gives index-based read access to an ordered list of locales, with unwrap returning the wrapped
 * object.
 */
package unnamed;

import java.util.Locale;

public interface LocaleSequence {
    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();

    Object unwrap();
}
