/*
 * Callback run when upward focus movement finds no row above; GridFocusKeyListener returns its
 * result cast to Boolean.
 */
package unnamed;

public interface LeaveTopProvider extends kotlin.Function<Object> {
    Object leaveTop();
}
