/*
 * Abstract callback that receives a single MapNode through onValue.
 */
package unnamed;

public abstract class ValueCallback {
    public abstract void onValue(MapNode mapNode);
}
