/*
 * Mutable holder with public fields and no logic. It holds two views, several related objects, a
 * reversed flag, four edge coordinates, four more boolean flags and a saved Bundle, all read and
 * written directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewState {

    public View startView;
    public View endView;
    public MenuListPresenter endValues;
    public MenuBuilder startValues;
    public ActionBarDecorView transitionSet;

    public ThemedContext animator;
    public boolean reversed;
    public int top;
    public int left;
    public int bottom;
    public int right;
    public boolean visible;
    public boolean active;
    public boolean ended;

    public boolean paused;
    public Bundle savedState;
}
