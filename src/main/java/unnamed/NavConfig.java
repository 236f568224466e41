package unnamed;

import java.util.List;

/** The extra navigation entries of the user's custom menu ({@link Utils#loadNavConfig}). */
public final class NavConfig {
    /** {@link MenuSection}s in menu order. */
    public final List items;

    public NavConfig(List items) {
        this.items = items;
    }
}
