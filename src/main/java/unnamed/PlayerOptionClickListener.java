/*
 * Routes a click on a player control to one PlayerActivity action, chosen by the integer given at
 * construction, so one class serves many buttons. Most cases call a single activity method. Others
 * build option dialogs for subtitles, speed and sleep timer from the current settings, cycle and
 * save the resize mode, or restart playback after an error. Each dialog case sets selectedOptionId
 * before showing its dialog.
 */
package unnamed;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.brivetor.player.ui.PlayerActivity;
import com.play.player.R;

import java.util.ArrayList;
import java.util.List;

public final class PlayerOptionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch; any value other than 0 to 25 falls to the default, which opens the
     * channel list.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerOptionClickListener(PlayerActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stays -1 and is used only as the sleep dialog's selected index while a timer deadline is
        // set.
        int i = -1;
        // Ends up true only when online subtitle search is offered; it is cleared for live streams
        // or when that setting is off.
        boolean z = true;
        switch (action) {
            case 0: {
                PlayerActivity activity = this.activity;
                activity.showTrackSelection(2);
                return;
            }
            case 1: {
                PlayerActivity activity = this.activity;
                activity.showTrackSelection(1);
                return;
            }
            case 2: {
                PlayerActivity activity = this.activity;
                activity.showTrackSelection(3);
                return;
            }
            case 3: {
                PlayerActivity activity = this.activity;
                activity.selectedOptionId = R.id.opt_subtitle_settings;
                // Long division truncates toward zero: 2500000 µs shows as 2 seconds, and -1500000 µs
                // shows as -1.
                int delaySeconds = (int) (SubtitleSync.delayUs / 1000000L);
                PlayerSettings prefs = activity.prefs;
                // Each row pairs a caption with the current value through formatOptionLabel, in
                // the order language, size, style, sync.
                String language = PlayerActivity.formatOptionLabel("Idioma predefinido", PlayerOptions.languageName(prefs.getSubtitleLanguage()));
                List sizes = PlayerOptions.sizes;
                // The stored size setting indexes the sizes list, and the first element of that
                // pair is the name shown.
                String size = PlayerActivity.formatOptionLabel("Tamanho", (String) ((kotlin.Pair) sizes.get(prefs.getSubtitleSize())).getFirst());
                List styles = PlayerOptions.styles;
                ArrayList list = kotlin.collections.CollectionsKt.arrayListOf(new String[]{language, size,
                        PlayerActivity.formatOptionLabel("Estilo", (String) styles.get(prefs.getSubtitleStyle())),
                        PlayerActivity.formatOptionLabel("Sincroniza\u00e7\u00e3o", PlayerOptions.formatOffset(delaySeconds))});
                if (!activity.liveStream) {
                    if (!prefs.isOnlineSubtitlesEnabled()) {
                        z = false;
                    }
                } else {
                    z = false;
                }
                // Live streams get only the four settings rows. Other content adds the
                // online-search row when z is true, then the file row, giving five or six rows.
                if (!activity.liveStream) {
                    if (z) {
                        list.add("Procurar legendas online");
                    }
                    list.add("Adicionar legenda de um ficheiro");
                }
                // -1 leaves no row preselected; the callback is built with z, which records
                // whether the online row is in the list.
                activity.showOptionsDialog("Ajustes das legendas", list, -1, new ActivityCallback(activity, z, 0));
                return;
            }
            case 4: {
                PlayerActivity activity = this.activity;
                // Advances cyclically: with three modes and index 2, next is 3, and 3 % 3 = 0
                // returns to the first mode.
                int next = activity.resizeModeIndex + 1;
                List resizeModes = activity.resizeModes;
                // The wrapped index is stored in the activity before the lookup, so the saved
                // preference and the next click both see the new value.
                kotlin.Pair mode = (kotlin.Pair) resizeModes.get(activity.resizeModeIndex = next % resizeModes.size());
                int resizeMode = ((Number) mode.getFirst()).intValue();
                String label = (String) mode.getSecond();
                PlayerView playerView = activity.view;
                playerView.setResizeMode(resizeMode);
                PlayerSettings prefs = activity.prefs;
                int index = activity.resizeModeIndex;
                // Saves the index under player_resize_index; apply writes it asynchronously.
                prefs.prefs.edit().putInt("player_resize_index", index).apply();
                // Shows the chosen mode's label, then calls restartHideTimer.
                activity.showMessage(1000L, "Formato \u00b7 " + label);
                activity.restartHideTimer();
                return;
            }
            case 5: {
                PlayerActivity activity = this.activity;
                activity.selectedOptionId = R.id.opt_speed;
                List speeds;
                // Turns each speed into a label with formatSpeed, in the same order as
                // playbackSpeeds, so speedIndex preselects the matching row.
                ArrayList list = new ArrayList<>((speeds = activity.playbackSpeeds).size());
                for (Number number : (Iterable<Number>) speeds) {
                    list.add(PlayerActivity.formatSpeed(number.floatValue()));
                }
                activity.showOptionsDialog("Velocidade", list, activity.speedIndex, new PlayerSelectionAction(activity, list, 0));
                return;
            }
            case 6: {
                PlayerActivity activity = this.activity;
                activity.selectedOptionId = R.id.opt_sleep;
                // minutes and labels are parallel lists, so dialog position 2 means 30 minutes,
                // shown as "30 minutos".
                List minutes = kotlin.collections.CollectionsKt.listOf(new Integer[]{0, 15, 30, 60, 90});
                List labels = kotlin.collections.CollectionsKt.listOf(new String[]{"Desligado", "15 minutos", "30 minutos", "60 minutos", "90 minutos"});
                // With no deadline set (0), "Desligado" at index 0 is preselected; a running timer
                // passes -1, so no row is selected.
                activity.showOptionsDialog("Temporizador de sono", labels, activity.sleepTimerDeadline == 0L ? 0 : i, new ActionFunction(activity, minutes, labels, 2));
                return;
            }
            case 7: {
                PlayerActivity activity = this.activity;
                activity.hideOptions();
                activity.showSettings();
                return;
            }
            case 8: {
                PlayerActivity activity = this.activity;
                activity.togglePlayPause();
                activity.restartHideTimer();
                return;
            }
            case 9: {
                PlayerActivity activity = this.activity;
                activity.showChannelInfo();
                activity.hideOptions();
                return;
            }
            case 10: {
                PlayerActivity activity = this.activity;
                // Calls showError with an empty message and false, then resets retry state before
                // restarting playback.
                activity.showError("", false);
                activity.retryCount = 0;
                activity.retryPending = false;
                // A live stream resumes with time shift if timeShift is positive and plays live
                // otherwise. Other content re-prepares the existing player and starts it, doing
                // nothing if there is no player.
                if (activity.liveStream) {
                    if (activity.timeShift > 0L) {
                        activity.playTimeShifted();
                    } else {
                        activity.playLive();
                    }
                } else {
                    Player player = activity.player;
                    if (player != null) {
                        player.prepare();
                        player.setPlayWhenReady(true);
                    }
                }
                return;
            }
            case 11: {
                PlayerActivity activity = this.activity;
                activity.finish();
                return;
            }
            case 12: {
                PlayerActivity activity = this.activity;
                activity.toggleFavorite();
                return;
            }
            case 13: {
                PlayerActivity activity = this.activity;
                activity.finish();
                return;
            }
            case 14: {
                PlayerActivity activity = this.activity;
                activity.toggleLock();
                return;
            }
            case 15: {
                PlayerActivity activity = this.activity;
                activity.hideOptions();
                return;
            }
            case 16: {
                PlayerActivity activity = this.activity;
                // Previous channel; playChannelAt wraps the index round the list.
                activity.playChannelAt(activity.currentChannelIndex - 1);
                return;
            }
            case 17: {
                PlayerActivity activity = this.activity;
                activity.showProgramGuide();
                return;
            }
            case 18: {
                PlayerActivity activity = this.activity;
                activity.cycleTrack(1);
                return;
            }
            case 19: {
                PlayerActivity activity = this.activity;
                activity.cycleTrack(3);
                return;
            }
            case 20: {
                PlayerActivity activity = this.activity;
                activity.seekBy(-10000L);
                return;
            }
            case 21: {
                PlayerActivity activity = this.activity;
                activity.seekBy(10000L);
                return;
            }
            case 22: {
                PlayerActivity activity = this.activity;
                // Next channel, the counterpart of case 16.
                activity.playChannelAt(activity.currentChannelIndex + 1);
                return;
            }
            case 23: {
                PlayerActivity activity = this.activity;
                // Cases 23 and 24 pass 60 and 300 to timeShiftBy.
                activity.timeShiftBy(60L);
                return;
            }
            case 24: {
                PlayerActivity activity = this.activity;
                activity.timeShiftBy(300L);
                return;
            }
            case 25: {
                PlayerActivity activity = this.activity;
                // Zeroes the offset first, so playTimeShifted runs with no shift.
                activity.timeShift = 0L;
                activity.playTimeShifted();
                return;
            }
            default: {
                // Opens the channel list for the current channelGroup, passing false as the third
                // argument.
                PlayerActivity activity = this.activity;
                List channels = activity.channels;
                activity.showChannelList(activity.channelGroup, channels, false);
                return;
            }
        }
    }
}
