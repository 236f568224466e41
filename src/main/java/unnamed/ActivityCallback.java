/*
 * A single-argument callback whose action is picked by mode. Mode 0 posts a runnable to the
 * player's handler with the index and the enabled flag. Modes 2 and 3 apply a subtitle style or a
 * subtitle file. Any other mode closes the settings dialog and may finish that screen.
 */
package unnamed;

import android.app.Activity;

import com.brivetor.player.ui.PlayerActivity;
import com.brivetor.player.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    public final Activity activity;
    public final boolean enabled;

    /**
     * The player's subtitle choices: 0 a style picked by index (mode 2), 1 a subtitle file found
     * online, as its Uri (mode 3).
     */
    public ActivityCallback(Activity playerActivity, int i) {
        // Subtitle callbacks never read enabled, so false is passed.
        this(playerActivity, false, i + 2);
    }

    public ActivityCallback(Activity baseActivity, boolean z, int i) {
        super(1);
        this.mode = i;
        this.activity = baseActivity;
        this.enabled = z;
    }

    @Override
    public final Unit invoke(Object obj) {
        // Modes 0, 2 and 3 need a PlayerActivity (mode 3 a Uri argument, the others a Number);
        // any other mode needs a SettingsActivity and a Boolean, else ClassCastException.
        switch (this.mode) {
            case 0:
                int intValue = ((Number) obj).intValue();
                PlayerActivity playerActivity = (PlayerActivity) this.activity;
                // Posting runs the work on a later turn of the handler's looper instead of inside
                // this callback.
                playerActivity.handler.post(new ScrollOrMenuRunnable(intValue, playerActivity, this.enabled));
                return Unit.INSTANCE;
            case 2: {
                PlayerActivity player = (PlayerActivity) this.activity;
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // read straight after already sees the new index.
                player.prefs.prefs.edit().putInt("subtitle_style", ((Number) obj).intValue()).apply();
                player.applySubtitleStyle();
                return Unit.INSTANCE;
            }
            case 3: {
                PlayerActivity player = (PlayerActivity) this.activity;
                // Wraps the Uri in a media subtitle configuration that uses the builder's defaults
                // for every other setting.
                player.applySubtitle(new androidx.media3.common.MediaItem.SubtitleConfiguration.Builder((android.net.Uri) obj).build());
                return Unit.INSTANCE;
            }
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                // The dialog is always cleared; the screen finishes only when both the argument
                // and enabled are true.
                settingsActivity.setActiveDialog(null);
                if (booleanValue && this.enabled) {
                    settingsActivity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
