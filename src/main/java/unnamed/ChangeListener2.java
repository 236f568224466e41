/*
 * Single-method callback that receives a changed value as an untyped Object.
 */
package unnamed;

public interface ChangeListener2 {
    void onChanged(Object obj);
}
