package unnamed;

import java.util.regex.Matcher;

/**
 * A regex match over its Matcher (the piece of kotlin's MatcherMatchResult that MatcherGroupList
 * reads).
 */
public final class RegexMatch {
    public final Matcher matcher;

    public RegexMatch(Matcher matcher) {
        this.matcher = matcher;
    }
}
