/*
 * Applies a choice made in one of the player's pickers, with kind selecting the branch. Kind 0
 * sets playback speed, 1 sets subtitle sync, 2 sets subtitle language and 3 sets subtitle size.
 * Any other kind picks a category to play. The index branches read the chosen entry from items,
 * persist it where needed and show a confirmation. The category branch may first demand a PIN for
 * a locked category. Playing always goes through playPicked, which tags each load with a new
 * generation number.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.brivetor.player.ui.PlayerActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerSelectionAction extends FunctionLambda implements SingleArgFunction {
    public final PlayerActivity activity;

    /**
     * Indexed by the picked position: entries are labels for speed, numbers of seconds for sync,
     * Pairs of language and label for language, and strings for size. For the category branch they
     * are Category objects.
     */
    public final List items;

    public final int kind;

    public PlayerSelectionAction(PlayerActivity playerActivity, List list, int kind) {
        super(1);
        this.kind = kind;
        this.activity = playerActivity;
        this.items = list;
    }

    /**
     * Stores the same fields as the other constructor; only the argument order differs.
     */
    public PlayerSelectionAction(List list, PlayerActivity playerActivity, int kind) {
        super(1);
        this.kind = kind;
        this.items = list;
        this.activity = playerActivity;
    }

    /**
     * Each call increments loadGeneration and hands the new value to a ZapperChannelOpener
     * launched on the activity's lifecycle scope; for example, from 4 the launched task gets 5.
     */
    public static final void playPicked(PlayerActivity playerActivity, Category category) {
        int generation = playerActivity.loadGeneration + 1;
        playerActivity.loadGeneration = generation;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(playerActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ZapperChannelOpener(playerActivity, category, generation));
    }

    public final Object invoke(Object p) {
        Unit unit = Unit.INSTANCE;
        PlayerSettings playerSettings;

        switch (kind) {
            case 0:
                int idx = ((Number) p).intValue();
                // speedIndex is updated before settings is checked, so it changes even when the
                // branch then throws.
                activity.speedIndex = idx;
                playerSettings = activity.settings;
                if (playerSettings != null) {

                    SharedPreferences prefs = playerSettings.prefs;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("player_speed_index", idx).apply();

                    Player player = activity.player;
                    if (player != null) {
                        // The same index is used for speeds and items, so both lists need an entry
                        // at idx. The speed is applied only when a player exists.
                        player.setPlaybackSpeed(((Number) activity.speeds.get(idx)).floatValue());
                    }

                    String message = "Velocidade · " + this.items.get(idx);
                    activity.showMessage((long) 1000, message);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                return unit;
            case 1:
                int idx0 = ((Number) p).intValue();
                // The chosen entry is in seconds, so an entry of -2 stores -2000000 µs in SubtitleSync.delayUs.
                SubtitleSync.delayUs = ((Number) this.items.get(idx0)).longValue() * 1000000L;

                // The confirmation formats the int value of the same entry that set the delay.
                String offset = PlayerOptions.formatOffset(((Number) this.items.get(idx0)).intValue());
                activity.showMessage((long) 1000, PlayerActivity.labelValue("Sincronização", offset));
                return unit;
            case 2:
                int idx2 = ((Number) p).intValue();
                playerSettings = activity.settings;

                if (playerSettings != null) {
                    List languages = this.items;

                    // The Pair's first element is saved as the subtitle language, and its second
                    // is shown. Track preferences are reapplied only when a player exists.
                    playerSettings.setSubtitleLanguage((String) ((kotlin.Pair) languages.get(idx2)).getFirst());
                    ExoPlayer exoPlayer = activity.player;
                    if (exoPlayer != null) {
                        activity.applyTrackPreferences(exoPlayer);
                    }

                    activity.showMessage((long) 1000, PlayerActivity.labelValue("Idioma predefinido", (String) ((kotlin.Pair) languages.get(idx2)).getSecond()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                return unit;
            case 3:
                int idx1 = ((Number) p).intValue();
                playerSettings = activity.settings;
                if (playerSettings != null) {
                    SharedPreferences prefs0 = playerSettings.prefs;
                    SharedPreferences.Editor editor0 = prefs0.edit();
                    // The size index is saved under subtitle_size before applySubtitleStyle runs.
                    editor0.putInt("subtitle_size", idx1).apply();

                    activity.applySubtitleStyle();
                    activity.showMessage((long) 1000, PlayerActivity.labelValue("Tamanho", (String) this.items.get(idx1)));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                return unit;
            default:
                Category category0 = (Category) p;
                Intrinsics.checkNotNullParameter(category0, "picked");
                List source = this.items;

                // The picked category is looked up in items by id. The first match is preferred
                // over the picked object, which is used only when no id matches.
                Iterator it0 = source.iterator();
                Object match = null;
                while (it0.hasNext()) {
                    Object candidate = it0.next();

                    if (Intrinsics.areEqual(((Category) candidate).id, category0.id)) {
                        match = candidate;
                        break;
                    }
                }

                Category newCategory0 = match != null ? (Category) match : category0;

                String category01 = newCategory0.id;

                // A blank id skips the lock check entirely and clears any unlocked category.
                if (StringsKt.isBlank(category01)) {
                    activity.unlockedCategory = "";
                    playPicked(activity, newCategory0);
                } else {
                    // A locked category needs a PIN unless it is the one already unlocked. For
                    // example, with unlockedCategory "7", picking locked "7" plays at once, but
                    // picking unlocked "3" clears it, so "7" prompts again later.
                    if (PlayerActivity.isCategoryLocked(activity, category01) && !Intrinsics.areEqual(activity.unlockedCategory, category01)) {
                        // callback holds the activity and the category, and is handed to the show
                        // listener with the dialog and the field.
                        DeferredAction callback = new DeferredAction(activity, newCategory0, 3);

                        EditText field = new EditText(activity);
                        field.setInputType(18);
                        // The PIN field accepts at most four characters.
                        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(4);
                        field.setFilters(new InputFilter.LengthFilter[]{filter});
                        field.setHint("PIN de 4 dígitos");
                        field.setSingleLine(true);

                        float density = field.getResources().getDisplayMetrics().density;
                        // The 18-unit padding is scaled by screen density; for example, density
                        // 2.0 gives 36 pixels on each side.
                        int padPx = (int) (18 * density);
                        field.setPadding(padPx, padPx, padPx, padPx);

                        String title = "Categoria protegida · " + newCategory0.name;

                        AlertDialog.Builder dlg = new AlertDialog.Builder(activity)
                                .setTitle(title)
                                .setView(field);
                        dlg.setNegativeButton("Cancelar", null);
                        // Both buttons get null listeners here. The dialog, the activity, the
                        // callback and the field all go to DialogShowListener when the dialog is
                        // shown.
                        dlg.setPositiveButton("Desbloquear", null);

                        AlertDialog dialog = dlg.create();
                        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                        dialog.setOnShowListener(new DialogShowListener(2, dialog, activity, callback, field));

                        dialog.show();
                    }  else {
                        if (!PlayerActivity.isCategoryLocked(activity, category01)) {
                            activity.unlockedCategory = "";
                        }

                        playPicked(activity, newCategory0);
                    }
                }

                return unit;
        }
    }
}
