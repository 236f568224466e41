/*
 * Singleton whose getMap returns the map field inherited from MapProviderBase.
 */
package unnamed;

import java.util.Map;

public final class DefaultMapProvider extends MapProviderBase {

    public static final DefaultMapProvider INSTANCE = new DefaultMapProvider();

    @Override
    public final Map getMap() {
        return map;
    }
}
