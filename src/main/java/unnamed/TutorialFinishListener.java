package unnamed;

import android.content.Intent;

import com.brivetor.player.ui.MainActivity;
import com.brivetor.player.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * End of the main screen's guided tour (ActivityTaskRunnable 3): the overlay is gone; the full
 * tour (chapter 0), when gone through to its last step ("Seguinte"), goes on in the settings' tour.
 */
public final class TutorialFinishListener implements Function1<Boolean, Unit> {
    private final MainActivity activity;
    private final int chapter;

    public TutorialFinishListener(MainActivity activity, int chapter, int kind) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public Unit invoke(Boolean completed) {
        activity.tutorial = null;
        activity.overlayShown = false;
        activity.overlayVisible = false;
        if (chapter == 0 && completed) {
            activity.startActivity(new Intent(activity, SettingsActivity.class).putExtra("tour", true));
        }
        return Unit.INSTANCE;
    }
}
