/*
 * Callback that receives a result from a ResultSource together with a boolean flag.
 */
package unnamed;

public interface ChangeListener {
    void onResult(ResultSource source, boolean z);
}
