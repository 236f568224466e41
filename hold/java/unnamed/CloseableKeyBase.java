package unnamed;

import java.io.Closeable;

public abstract class CloseableKeyBase extends AbstractKey implements Closeable {

    static {
        // The static block only null-checks AbstractKey.KEY when the class loads.
        Intrinsics.checkNotNullParameter("baseKey", AbstractKey.KEY);
    }
}
