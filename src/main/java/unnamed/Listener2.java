/*
 * Contract for objects that expose a string key and accept a Callback handler.
 */
package unnamed;

public interface Listener2
{
    String getKey();
    
    void setHandler(final Callback p0);
}
