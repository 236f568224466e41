/*
 * Zero-argument action that picks one of several UI or listener operations by its id, using target
 * as the receiver and arg as the input. Every branch returns Unit unless it throws.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivetor.player.ui.LiveActivity;
import com.brivetor.player.ui.MainActivity;
import com.brivetor.player.ui.PlayerActivity;
import com.brivetor.player.ui.SettingsActivity;
import com.brivetor.player.ui.SplashActivity;

import java.util.List;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction extends FunctionLambda implements LeaveTopProvider {
    /**
     * Picks the branch in leaveTop; ids 0 to 5 have fixed meanings, and any other value invokes
     * target as a one-argument function on arg.
     */
    public final int id;
    public final Object target;
    public final Object arg;

    public DeferredAction(Object obj, Object obj2, int i) {
        // Arity 0: the action is invoked without arguments.
        super(0);
        this.id = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public final Object leaveTop() {
        String str2 = null;
        switch (this.id) {
            case 0:
                ListenerRegistry listenerRegistry = ((ListenerHolder) this.target).registry;
                ValueEmitter valueEmitter = (ValueEmitter) this.arg;
                listenerRegistry.getClass();
                Intrinsics.checkNotNullParameter(valueEmitter, "listener");
                // The listener is removed under the registry lock, and the registry is stopped
                // only when this removal emptied it; removing a listener that is not present never
                // stops it, even if the list is already empty.
                synchronized (listenerRegistry.lock) {
                    if (listenerRegistry.listeners.remove(valueEmitter) && listenerRegistry.listeners.isEmpty()) {
                        listenerRegistry.stop();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // A null Editable becomes an empty query, so openMainScreen always gets a non-null
                // string.
                Editable text = ((EditText) this.arg).getText();
                if (text != null) {
                    str2 = text.toString();
                }
                String query = str2 == null ? "" : str2;
                List list = LiveActivity.specialCategoryIds;
                ((LiveActivity) this.target).openMainScreen("home", query, true);
                return Unit.INSTANCE;
            case 2:
                int index = MainActivity.DEFAULT_INDEX;
                ((MainActivity) this.target).promptForContentType((ContentType) this.arg);
                return Unit.INSTANCE;
            case 3:
                Category category = (Category) this.arg;
                String name = category.name;
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                // The pending title is set before playPicked is called, so any code it runs sees
                // the picked category's name.
                playerActivity.pendingTitle = name;
                PlayerSelectionAction.playPicked(playerActivity, category);
                return Unit.INSTANCE;
            case 4:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                String str3 = (String) this.arg;
                // With prefs set, the picked profile id is saved with apply, which writes
                // asynchronously. A toast is then shown, the splash screen is started and the
                // settings screen finishes.
                PlayerSettings playerSettings = settingsActivity.prefs;
                if (playerSettings != null) {
                    Intrinsics.checkNotNullParameter(str3, "v");
                    playerSettings.prefs.edit().putString("profile_id", str3).apply();
                    Toast.makeText(settingsActivity, "Perfil mudado.", 0).show();
                    Intent intent = new Intent(settingsActivity, SplashActivity.class);
                    intent.addFlags(268468224);
                    settingsActivity.startActivity(intent);
                    settingsActivity.finish();
                    return Unit.INSTANCE;
                }
                // Reaching this line means prefs was read before it was set, so this throws
                // instead of returning.
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 5:
                WeakHashMap weakHashMap = NavLabelAnimations.runningAnimators;
                // Both views, target and arg, are reset to their collapsed state.
                NavLabelAnimations.resetToCollapsed((View) this.target, (View) this.arg);
                return Unit.INSTANCE;
            // Any id outside 0 to 5 treats target as a function and passes arg to it.
            default:
                ((Function1) this.target).invoke(this.arg);
                return Unit.INSTANCE;
        }
    }
}
