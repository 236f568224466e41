/*
 * Single-method callback that receives an AppUtils2 result.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(AppUtils2 value);
}
