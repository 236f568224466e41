package unnamed;

import com.google.common.base.CharMatcher;

public final class SingleCharMatcher extends CharMatcher {

    public final char character;

    public SingleCharMatcher(char character) {
        this.character = character;
    }

    @Override // unnamed.CharMatcher
    public final boolean matches(char c) {
        return c == this.character;
    }

    @Override
    public final String toString() {
        // Builds a backslash-u escape with exactly four hex digits, filled from the right one
        // nibble at a time. For example, 'A' (65) gives digits 0041.
        char[] chars = {'\\', 'u', 0, 0, 0, 0};
        char c = this.character;
        int i = 0;
        while (i < 4) {
            chars[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            i++;
            c = (char) (c >> 4);
        }
        StringBuilder sb = new StringBuilder("CharMatcher.is('");
        String copyValueOf = String.copyValueOf(chars);
        sb.append(copyValueOf);
        sb.append("')");
        return sb.toString();
    }
}
