package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * Splits a catalogue title into the name to search for and its year, e.g.
 * "Matrix (1999)" or "Matrix - 1999" give ("Matrix", 1999); "Matrix" gives ("Matrix", null).
 */
public final class TitleParser {
    private static final Pattern YEAR = Pattern.compile("^(.*?)[\\s._\\-]*[(\\[]?((?:19|20)\\d{2})[)\\]]?\\s*$");

    private TitleParser() {
    }

    public static Pair<String, Integer> parse(String title) {
        String text = title == null ? "" : title.trim();
        Matcher matcher = YEAR.matcher(text);
        if (matcher.matches()) {
            String name = matcher.group(1).trim();
            if (!name.isEmpty()) {
                return new Pair<>(name, Integer.valueOf(matcher.group(2)));
            }
        }
        return new Pair<>(text, null);
    }
}
