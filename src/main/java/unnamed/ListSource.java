package unnamed;

import java.util.List;

/** The items DeferredAction3's default kind passes on. */
public interface ListSource {
    List getItems();
}
