package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Pool of program cells removed from EPG rows, reused by EpgActivity.obtainTextView.
 */
public final class ViewPool {
    private final ArrayList<View> views = new ArrayList<>();
    public int size;

    public void release(View view) {
        views.add(view);
        size = views.size();
    }

    public boolean isEmpty() {
        return views.isEmpty();
    }

    public View removeLast() {
        View view = views.remove(views.size() - 1);
        size = views.size();
        return view;
    }
}
