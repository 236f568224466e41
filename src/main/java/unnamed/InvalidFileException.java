package unnamed;

import java.io.IOException;

/** A downloaded update whose size or SHA-256 does not match what the gate announced. */
public final class InvalidFileException extends IOException {
    public InvalidFileException() {
        super("downloaded file does not match");
    }
}
