/*
 * Routes clicks from the player screen's controls to VlcPlayerActivity, with one listener class
 * serving every button and the int passed at construction choosing the branch. Most branches hand
 * straight off to an activity method. The play/pause toggle, the aspect cycle and the subtitle
 * menu do their work here, reading and writing the activity's prefs, media player and handler. The
 * subtitle and aspect branches need the activity's prefs to be set and otherwise throw the
 * uninitialized-property exception.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivetor.player.ui.VlcPlayerActivity;
import com.play.player.R;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerActionListener implements View.OnClickListener {
    /**
     * Branch selector fixed at construction: 0 and 3 finish, 1 retries, 2 and 11 toggle controls,
     * 4 plays or pauses, 5 and 6 seek, 7 opens the track dialog, 8 the subtitle menu, 9 cycles
     * scaling, 10 calls playRelative(-1) and any other value playRelative(1).
     */
    public final int action;
    public final VlcPlayerActivity activity;

    public PlayerActionListener(VlcPlayerActivity vlcPlayerActivity, int i) {
        this.action = i;
        this.activity = vlcPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                int i = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$0 = this.activity;
                // Throws a NullPointerException if the activity reference is null; every branch
                // repeats this check before touching the activity.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.finish();
                return;
            case 1:
                int i2 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Clears the error and resets the hint counter and fallback flag before reloading,
                // so the retry does not inherit the earlier attempt's hint count or fallback
                // choice.
                this$02.showError("", false);
                this$02.setHintShownCount(0);
                this$02.setFallbackUsed(false);
                this$02.reloadWithTitle("A tentar novamente…");
                return;
            case 2:
                int i3 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$03 = this.activity;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.toggleControls();
                return;
            case 3:
                int i4 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$04 = this.activity;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                this$04.finish();
                return;
            case 4:
                int i5 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$05 = this.activity;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                MediaPlayer mediaPlayer = this$05.getMediaPlayer();
                // With no media player the click does nothing, not even rescheduling the hide of
                // the controls.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.play();
                    }
                    // Reschedules hiding of the controls after either toggle.
                    this$05.scheduleControlsHide();
                    return;
                }
                return;
            case 5:
                int i6 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$06 = this.activity;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // Cases 5 and 6 differ only in the sign of the 10000 passed to seekBy.
                this$06.seekBy(-10000L);
                return;
            case 6:
                int i7 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$07 = this.activity;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                this$07.seekBy(10000L);
                return;
            case 7:
                int i8 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$08 = this.activity;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                this$08.showTrackDialog(true);
                return;
            case 8:
                VlcPlayerActivity this$09 = this.activity;
                int i9 = VlcPlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                // Integer division truncates toward zero: a delay of 2500000 gives 2500, and -1500
                // gives -1.
                int i10 = (int) (SubtitleSync.delayUs / 1000L);
                List languages = PlayerOptions.subtitleLanguages;
                PlayerSettings languageSettings = this$09.getPrefs();
                // Without prefs the click stops here with the uninitialized-property exception.
                if (languageSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String languageEntry = VlcPlayerActivity.joinTitle("Idioma predefinido", PlayerOptions.languageName(languageSettings.getSubtitleLanguage()));
                List sizes = PlayerOptions.subtitleSizes;
                PlayerSettings sizeSettings = this$09.getPrefs();
                if (sizeSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The saved size is used directly as a list index, so a value outside the list
                // throws IndexOutOfBoundsException. The first element of each pair is the label
                // shown.
                String sizeEntry = VlcPlayerActivity.joinTitle("Tamanho", (String) ((Pair) sizes.get(sizeSettings.getSubtitleSize())).getFirst());
                List styles = PlayerOptions.subtitleStyles;
                PlayerSettings styleSettings = this$09.getPrefs();
                if (styleSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The five fixed entries always take positions 0 to 4. Optional entries are only
                // appended after them, so the fixed positions never shift. The saved style is also
                // used directly as an index.
                Collection items = ArraysKt.toMutableList(new String[]{"Faixa de legendas", languageEntry, sizeEntry,
                        VlcPlayerActivity.joinTitle("Estilo", (String) styles.get(styleSettings.getSubtitleStyle())),
                        VlcPlayerActivity.joinTitle("Sincroniza\u00e7\u00e3o", PlayerOptions.formatDelay(i10))});
                // Online search is only offered for non-live content when enabled in the settings
                boolean z;
                if (!this$09.isLive()) {
                    PlayerSettings onlineSettings = this$09.getPrefs();
                    if (onlineSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    z = onlineSettings.isOnlineSubtitlesEnabled();
                } else {
                    z = false;
                }
                // Live content gets neither optional entry. Otherwise online search, when enabled,
                // comes before the file entry: non-live with online on gives 7 items, and with it
                // off gives 6.
                if (!this$09.isLive()) {
                    if (z) {
                        items.add("Procurar legendas online");
                    }
                    items.add("Adicionar legenda de um ficheiro");
                }
                Handler handler = this$09.getHandler();
                // Removes the pending hide task so it does not run while the dialog is open.
                handler.removeCallbacks(this$09.getHideControlsTask());
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this$09).setTitle("Ajustes das legendas");
                // The chooser gets the same delay value and online flag used to build the list,
                // keeping it in step with the entries shown.
                alertDialogBuilder.setItems((CharSequence[]) items.toArray(new String[0]), new TrackChooserListener(this$09, i10, z));
                VlcDismissListener dismissListener = new VlcDismissListener(this$09, 1);
                alertDialogBuilder.setOnDismissListener(dismissListener);
                alertDialogBuilder.show();
                return;
            case 9:
                int i11 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$010 = this.activity;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                // Cycles with wrap-around: with 5 options, index 4 becomes 5 % 5 = 0. An empty
                // option list makes the modulo throw ArithmeticException.
                int i12 = this$010.getScaleIndex() + 1;
                List list9 = this$010.getScaleOptions();
                this$010.setScaleIndex(i12 % list9.size());
                PlayerSettings playerSettings2 = this$010.getPrefs();
                if (playerSettings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The new index is saved before it is applied. apply() writes asynchronously and
                // does not report failure.
                playerSettings2.prefs.edit().putInt("player_resize_index", this$010.getScaleIndex()).apply();
                MediaPlayer mediaPlayer2 = this$010.getMediaPlayer();
                // Without a media player the new scale is still saved and shown in the label and
                // hint.
                if (mediaPlayer2 != null) {
                    mediaPlayer2.setVideoScale((MediaPlayer.ScaleType) ((Pair) list9.get(this$010.getScaleIndex())).getFirst());
                }
                ((TextView) this$010.findViewById(R.id.vlc_aspect)).setText((CharSequence) ((Pair) list9.get(this$010.getScaleIndex())).getSecond());
                // Shows the same label as a hint, then reschedules hiding of the controls.
                this$010.showHint((String) ((Pair) list9.get(this$010.getScaleIndex())).getSecond());
                this$010.scheduleControlsHide();
                return;
            case 10:
                int i13 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$011 = this.activity;
                Intrinsics.checkNotNullParameter(this$011, "this$0");
                // Step -1 here and +1 in the default branch; both hand the direction to
                // playRelative.
                this$011.playRelative(-1);
                return;
            case 11:
                int i14 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$012 = this.activity;
                Intrinsics.checkNotNullParameter(this$012, "this$0");
                this$012.toggleControls();
                return;
            // Catches 12 and every other unlisted value, negatives included.
            default:
                int i15 = VlcPlayerActivity.DEFAULT_INDEX;
                VlcPlayerActivity this$013 = this.activity;
                Intrinsics.checkNotNullParameter(this$013, "this$0");
                this$013.playRelative(1);
                return;
        }
    }
}
