package unnamed;

import java.util.List;

/** Binding's handler: DeferredAction3's default kind hands it an id and the source's items. */
public interface BindingHandler {
    Object r(Object id, List items);
}
