package unnamed;

import java.io.BufferedReader;

/**
 * The reader of a lines sequence (kotlin.io's private LinesSequence), written here only with the
 * field LineIterator reads.
 */
public final class ReaderHolder {
    public final BufferedReader source;

    public ReaderHolder(BufferedReader source) {
        this.source = source;
    }
}
