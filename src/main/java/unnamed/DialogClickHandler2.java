/*
 * Dialog click listener that runs one of two actions, chosen by mode. In mode 0 it reads a name
 * from the owner EditText and rejects it if it is empty or already among the navigator's list
 * names. Otherwise it appends the name to the stored "fav_lists" JSON array and calls the creation
 * callback. Every other mode launches a LoadDevicesJob in the LoginActivity's lifecycle scope with
 * the stored user and password. The clicked button index is never read.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brivetor.player.ui.LoginActivity;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONArray;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Mode-dispatched listener. In mode 0, owner is the name EditText, first the ActivityNavigator,
 * second the creation callback and third a Context. In any other mode, owner is the LoginActivity,
 * first the user, second the password and third the retry provider.
 */
public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    /**
     * Only 0 selects list creation; any other value takes the login branch.
     */
    public final int mode;
    public final KeyEvent.Callback owner;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * In mode 0 the creation callback arrives through the Serializable parameter, so only a
     * callback that is also Serializable can be passed here.
     */
    public DialogClickHandler2(KeyEvent.Callback owner, Object first, Serializable second, Object third, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                EditText editText = (EditText) this.owner;
                Intrinsics.checkNotNullParameter(editText, "$input");
                ActivityNavigator library = (ActivityNavigator) this.first;
                Intrinsics.checkNotNullParameter(library, "$library");
                Function1 onCreated = (Function1) this.second;
                Intrinsics.checkNotNullParameter(onCreated, "$onCreated");
                Context context = (Context) this.third;
                Intrinsics.checkNotNullParameter(context, "$context");
                String name = StringsKt.trim((CharSequence) editText.getText().toString()).toString();
                Intrinsics.checkNotNullParameter(name, "name");
                // List names are capped at 24 characters
                String listName = StringsKt.take(StringsKt.trim((CharSequence) name).toString(), 24);
                // Whitespace-only input trims to an empty string and is rejected here with a short
                // toast; nothing is saved.
                if (listName.length() == 0) {
                    Toast.makeText(context, "Escolha outro nome para a lista.", 0).show();
                    return;
                }
                // The duplicate check ignores case: with "Kids" already stored, "kids" is rejected
                // with the same toast.
                Iterator<String> it = library.getListNames().iterator();
                while (it.hasNext()) {
                    if (StringsKt.equals(it.next(), listName, true)) {
                        Toast.makeText(context, "Escolha outro nome para a lista.", 0).show();
                        return;
                    }
                }
                // Saves the whole list again as one JSON array string: the existing names with the
                // new one at the end. apply writes in the background and does not report failure.
                SharedPreferences sharedPreferences = (SharedPreferences) library.prefs;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                JSONArray jSONArray = new JSONArray(CollectionsKt.plus((java.util.Collection) library.getListNames(), listName));
                editor.putString("fav_lists", jSONArray.toString()).apply();
                // The callback runs only after the save is queued, and it receives the trimmed,
                // truncated name rather than the raw input.
                onCreated.invoke(listName);
                return;
            default:
                LoginActivity loginActivity = (LoginActivity) this.owner;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // These casts throw ClassCastException if the handler was built with mode-0
                // arguments but a nonzero mode.
                String user = (String) this.first;
                Intrinsics.checkNotNullParameter(user, "$user");
                String password = (String) this.second;
                Intrinsics.checkNotNullParameter(password, "$password");
                LeaveTopProvider leaveTopProvider = (LeaveTopProvider) this.third;
                Intrinsics.checkNotNullParameter(leaveTopProvider, "$retry");
                // The retry provider goes to the job, which hands it to the device list.
                // The device load runs in the activity's own scope with the entered credentials.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(loginActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadDevicesJob(loginActivity, leaveTopProvider, user, password, null));
                return;
        }
    }
}
