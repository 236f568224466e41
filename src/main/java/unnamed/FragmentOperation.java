package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The part of fragment's SpecialEffectsController.Operation that DispatchTask's completion step
 * uses: the state the fragment's view must end in, and the fragment. applyState puts the view in
 * that state the way Operation.State.applyState does.
 */
public final class FragmentOperation {
    public static final int REMOVED = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;
    public static final int INVISIBLE = 3;

    public final int finalState;
    public final Fragment fragment;

    public FragmentOperation(int finalState, Fragment fragment) {
        this.finalState = finalState;
        this.fragment = fragment;
    }

    public static void applyState(int state, View view) {
        if (view == null) {
            return;
        }
        switch (state) {
            case REMOVED:
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            case VISIBLE:
                view.setVisibility(View.VISIBLE);
                break;
            case GONE:
                view.setVisibility(View.GONE);
                break;
            default:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
