package unnamed;

import java.util.Map;

/** The base DefaultMapProvider extends: a map field and getMap. */
public abstract class MapProviderBase {
    public Map map;

    public abstract Map getMap();
}
