package unnamed;

import java.util.stream.IntStream;

public abstract class Strings {
    /**
     * Exposes the sequence's chars() as an IntStream.
     */
    public static IntStream streamChars(CharSequence charSequence) {
        return charSequence.chars();
    }
}
