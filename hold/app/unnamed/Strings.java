package unnamed;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public abstract class Strings {
    /**
     * Exposes the sequence's chars() as the j$ IntStream type.
     */
    public static IntStream streamChars(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.chars());
    }
}
