package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Search helpers shared by the catalogue search (XtreamClient.searchStreams) and the multi-view
 * channel picker: names and queries are compared lower-cased and without accents.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Lower-cases, strips accents and turns every run of non-alphanumerics into one space. */
    public static String normalize(String text) {
        if (text == null) return "";
        String folded = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return folded.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    /** The query's words after normalize; empty for a blank query. */
    public static ArrayList<String> tokenize(String query) {
        ArrayList<String> tokens = new ArrayList<>();
        for (String token : normalize(query).split(" ")) {
            if (!token.isEmpty()) tokens.add(token);
        }
        return tokens;
    }

    /**
     * -1 when some token does not occur in the name; otherwise a score where lower is better: each
     * token adds the position where it occurs, and 1000 more when it does not start a word there.
     * The name is normalized first, so already-normalized index strings compare the same way.
     */
    public static int matchScore(String name, ArrayList<String> tokens) {
        String haystack = normalize(name);
        int score = 0;
        for (String token : tokens) {
            int at = haystack.indexOf(token);
            if (at < 0) return -1;
            // Where a word of the name starts with the token, or -1.
            int wordAt = (" " + haystack).indexOf(" " + token);
            score += wordAt >= 0 ? wordAt : 1000 + at;
        }
        return score;
    }
}
