package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.brivetor.player.ui.LoginActivity;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Mode-dispatched listener. In mode 0, owner is the name EditText, first the FavoritesLibrary,
 * second the creation callback and third a Context. In any other mode, owner is the LoginActivity,
 * first the user, second the password and third the retry provider.
 */
public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogClickHandler2(KeyEvent.Callback owner, Object first, Serializable second, Object third, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SharedPreferences.Editor editor;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        KeyEvent.Callback obj4 = this.owner;
        switch (this.mode) {
            case 0:
                EditText editText = (EditText) obj4;
                RuntimeChecks.checkParameterNotNull("$input", editText);
                FavoritesLibrary library = (FavoritesLibrary) obj3;
                RuntimeChecks.checkParameterNotNull("$library", library);
                InvokeCallback onCreated = (InvokeCallback) obj2;
                RuntimeChecks.checkParameterNotNull("$onCreated", onCreated);
                Context context = (Context) obj;
                RuntimeChecks.checkParameterNotNull("$context", context);
                String name = StringHelpers.trim(editText.getText().toString()).toString();
                RuntimeChecks.checkParameterNotNull("name", name);
                // List names are capped at 24 characters
                String listName = StringHelpers.take(24, StringHelpers.trim(name).toString());
                // A name that is empty after trimming and truncation shows a toast and returns, so
                // nothing is saved and the callback is not run.
                if (listName.length() == 0) {
                    Toast.makeText(context, "Escolha outro nome para a lista.", 0).show();
                    return;
                }
                // A name matching any existing list gets the same toast as an empty name and is
                // not saved.
                Iterator<String> it = library.getListNames().iterator();
                while (it.hasNext()) {
                    if (StringCompare.matches(it.next(), listName)) {
                        Toast.makeText(context, "Escolha outro nome para a lista.", 0).show();
                        return;
                    }
                }
                SharedPreferences sharedPreferences = (SharedPreferences) library.prefs;
                editor = sharedPreferences.edit();
                // The whole name list, including the new one, is rewritten as one JSON array under
                // "fav_lists". apply() queues the write asynchronously.
                JSONArray jSONArray = new JSONArray(CollectionHelpers.plus(listName, library.getListNames()));
                editor.putString("fav_lists", jSONArray.toString()).apply();
                // Runs only after a name passed both checks and its write was queued.
                onCreated.invoke(name);
                return;
            default:
                int defaultFlag = LoginActivity.DEFAULT_FLAG;
                LoginActivity loginActivity = (LoginActivity) obj4;
                int adapterKind = 1;
                RuntimeChecks.checkParameterNotNull("this$0", loginActivity);
                String user = (String) obj3;
                RuntimeChecks.checkParameterNotNull("$user", user);
                String password = (String) obj2;
                RuntimeChecks.checkParameterNotNull("$password", password);
                LeaveTopProvider leaveTopProvider = (LeaveTopProvider) obj;
                RuntimeChecks.checkParameterNotNull("$retry", leaveTopProvider);
                // The retry provider is wrapped, not passed directly, so the job sees it as a
                // ResultCallbackAdapter.
                ResultCallbackAdapter resultCallbackAdapter = new ResultCallbackAdapter((ResultCallback2) leaveTopProvider, adapterKind);
                // The device load runs in the activity's own scope with the entered credentials.
                CoroutineLauncher.launch(Closeables.scopeOf(loginActivity), null, new LoadDevicesJob(loginActivity, resultCallbackAdapter, user, password, null), 3);
                return;
        }
    }
}
