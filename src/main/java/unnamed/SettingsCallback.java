/*
 * One activity-result callback shared by four launchers of SettingsActivity, with kind selecting
 * the handler: 0 takes the notification-permission result, 1 writes a JSON backup to a chosen
 * document, 2 restores settings and library data from a chosen document and restarts the app, and
 * any other value takes the VPN permission result. Each handler reports its outcome with a Toast.
 * The whole switch is wrapped so any throwable, checked or not, leaves through rethrowUnchecked
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.brivetor.player.ui.SettingsActivity;
import com.brivetor.player.ui.SplashActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Activity-result callback used by {@link SettingsActivity}.
 */
public final class SettingsCallback implements ActivityResultCallback<Object> {

    public final SettingsActivity activity;
    /**
     * 0 to 2 pick fixed handlers; every other value is treated as the VPN handler and expects an
     * ActivityResult.
     */
    public final int kind;

    public SettingsCallback(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        try {
            switch (kind) {
                case 0: {
                    Boolean granted = (Boolean) result;
                    int DEFAULT_FLAG = SettingsActivity.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The pending action is taken and cleared before it runs, so it fires at most
                    // once.
                    Function1<Boolean, Unit> pending = activity.getPendingAction();
                    activity.setPendingAction(null);
                    // A null result throws here, after the pending action was already cleared.
                    Intrinsics.checkNotNull(granted);
                    // With no pending action, a grant calls setNotifyNew(true) and a denial only
                    // shows a message.
                    if (pending != null) {
                        pending.invoke(granted);
                    } else if (granted) {
                        activity.setNotifyNew(true);
                    } else {
                        Toast.makeText(activity, "Sem permissão para notificações.", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case 1: {
                    Uri target = (Uri) result;
                    int DEFAULT_FLAG = SettingsActivity.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // A null Uri means no document was chosen, and nothing happens.
                    if (target != null) {
                        Object outcome;
                        try {
                            OutputStream stream = activity.getContentResolver().openOutputStream(target);
                            if (stream != null) {
                                try {
                                    String text = SettingsBackup.buildBackupJson(activity);
                                    byte[] bytes = text.getBytes(Charsets.UTF_8);
                                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                    stream.write(bytes);
                                } catch (Throwable t) {
                                    // Rethrowing inside try with closeFinally closes the stream
                                    // while keeping the original failure, which the outer catch
                                    // then turns into a failed outcome.
                                    try { throw t; } finally { CloseableKt.closeFinally(stream, t); }
                                }
                                CloseableKt.closeFinally(stream, null);
                                outcome = Unit.INSTANCE;
                            } else {
                                outcome = null;
                            }
                            // Turns the outcome into a Boolean: true when written, false when the
                            // resolver gave no stream; exceptions instead become a Result.Failure,
                            // read as false below.
                            outcome = outcome != null;
                        } catch (Throwable t2) {
                            outcome = AppUtils.wrapFailure(t2);
                        }
                        boolean ok = (Boolean) (outcome instanceof Result.Failure ? Boolean.FALSE : outcome);
                        Toast.makeText(activity, ok ? "Cópia de segurança guardada." : "Não foi possível guardar o ficheiro.", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case 2: {
                    Uri source = (Uri) result;
                    int DEFAULT_FLAG = SettingsActivity.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    if (source != null) {
                        Object outcome;
                        Object parsed;
                        String errorMessage = null;
                        try {
                            InputStream stream = activity.getContentResolver().openInputStream(source);
                            if (stream != null) {
                                try {
                                    // Reads the whole document into memory as UTF-8 text.
                                    outcome = new String(ByteStreamsKt.readBytes(stream), Charsets.UTF_8);
                                } catch (Throwable t) {
                                    try { throw t; } finally { CloseableKt.closeFinally(stream, t); }
                                }
                                CloseableKt.closeFinally(stream, null);
                            } else {
                                outcome = null;
                            }
                        } catch (Throwable t2) {
                            outcome = AppUtils.wrapFailure(t2);
                        }
                        // A failed read and a missing stream both end as a null text and the same
                        // message.
                        String text = (String) (outcome instanceof Result.Failure ? null : outcome);
                        if (text == null) {
                            errorMessage = "Não foi possível ler o ficheiro.";
                        } else {
                            try {
                                parsed = new JSONObject(text);
                            } catch (Throwable t3) {
                                parsed = AppUtils.wrapFailure(t3);
                            }
                            JSONObject obj = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
                            // optInt defaults to 0, so a file without a version, or with any
                            // version other than 1, is rejected, as is one without a library key.
                            if (obj == null) {
                                errorMessage = "Ficheiro inválido.";
                            } else if (obj.optInt("version", 0) != 1 || !obj.has("library")) {
                                errorMessage = "Este ficheiro não é uma cópia de segurança desta app.";
                            } else {
                                PlayerSettings playerSettings = new PlayerSettings(activity);
                                JSONObject settings = obj.optJSONObject("settings");
                                if (settings != null) {
                                    SharedPreferences.Editor edit = playerSettings.prefs.edit();
                                    Iterator<String> keys = settings.keys();
                                    Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                                    while (keys.hasNext()) {
                                        String k = keys.next();
                                        // Only keys listed in profileSettingKeys or starting with
                                        // sort_ are restored; other keys in the file are ignored.
                                        if (!PlayerSettings.profileSettingKeys.contains(k) && !StringsKt.startsWith(k, "sort_", false)) {
                                            continue;
                                        }
                                        Object vv = settings.get(k);
                                        // Values that are not Boolean, Integer or String, such as
                                        // nested objects or decimals, are skipped silently.
                                        if (vv instanceof Boolean) {
                                            edit.putBoolean(k, ((Boolean) vv).booleanValue());
                                        } else if (vv instanceof Integer) {
                                            edit.putInt(k, ((Number) vv).intValue());
                                        } else if (vv instanceof String) {
                                            edit.putString(k, (String) vv);
                                        }
                                    }
                                    edit.apply();
                                }
                                JSONObject library = obj.optJSONObject("library");
                                if (library != null) {
                                    // The payload of ActivityNavigator with argument 6 is used as
                                    // the SharedPreferences for library data.
                                    SharedPreferences.Editor lib = ((SharedPreferences) new ActivityNavigator(activity, 6).payload).edit();
                                    // Each array is stored as its JSON text under the same key; a
                                    // missing array leaves the current value in place.
                                    Iterator it = CollectionsKt.listOf(new String[]{"favourites", "progress", "history"}).iterator();
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        JSONArray array = library.optJSONArray(key);
                                        if (array != null) {
                                            lib.putString(key, array.toString());
                                        }
                                    }
                                    JSONArray listsArray = library.optJSONArray("fav_lists");
                                    if (listsArray != null) {
                                        lib.putString("fav_lists", listsArray.toString());
                                    }
                                    JSONArray watchedArray = library.optJSONArray("watched");
                                    if (watchedArray != null) {
                                        // watched is stored as a string set rather than JSON text,
                                        // so the array is copied element by element, and repeated
                                        // entries collapse into one in the set.
                                        kotlin.ranges.IntRange watchedRange = kotlin.ranges.RangesKt.until(0, watchedArray.length());
                                        ArrayList watched = new ArrayList(CollectionsKt.collectionSizeOrDefault(watchedRange, 10));
                                        kotlin.collections.IntIterator wIt = watchedRange.iterator();
                                        while (wIt.hasNext()) {
                                            watched.add(watchedArray.getString(wIt.nextInt()));
                                        }
                                        lib.putStringSet("watched", CollectionsKt.toSet(watched));
                                    }
                                    lib.apply();
                                }
                                JSONObject categories = obj.optJSONObject("categories");
                                if (categories != null) {
                                    // The category prefs file is named per account and profile:
                                    // category_prefs_ plus the hex hash of the package name, a bar
                                    // and the trimmed username, then _p_ and the profile id when
                                    // one is set. Example: profile id 2 adds _p_2; a null or empty
                                    // id adds nothing.
                                    String username = playerSettings.getUsername();
                                    Context appContext = activity.getApplicationContext();
                                    String packageName = activity.getPackageName();
                                    String userHash = Integer.toHexString((packageName + "|" + StringsKt.trim((CharSequence) username).toString()).hashCode());
                                    String profileId = new PlayerSettings(activity).getProfileId();
                                    StringBuilder prefsName = new StringBuilder("category_prefs_");
                                    prefsName.append(userHash);
                                    prefsName.append(String.valueOf(profileId == null || profileId.isEmpty() ? "" : "_p_".concat(profileId)));
                                    SharedPreferences sharedPrefs = appContext.getSharedPreferences(prefsName.toString(), 0);
                                    // hidden and pinned are each replaced wholesale, not merged.
                                    Set hidden = SettingsBackup.toStringSet(categories, "hidden");
                                    Set pinned = SettingsBackup.toStringSet(categories, "pinned");
                                    sharedPrefs.edit().putStringSet("hidden", hidden).apply();
                                    sharedPrefs.edit().putStringSet("pinned", pinned).apply();
                                }
                            }
                        }
                        // Sections are applied as soon as they are read, so only a file rejected
                        // by the checks above changes nothing; on success the app restarts at
                        // SplashActivity and this activity finishes.
                        if (errorMessage != null) {
                            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, "Cópia restaurada. A app vai reiniciar.", Toast.LENGTH_LONG).show();
                            Intent restart = new Intent(activity, SplashActivity.class);
                            activity.startActivity(restart.addFlags(268468224));
                            activity.finish();
                        }
                    }
                    break;
                }
                default: {
                    ActivityResult activityResult = (ActivityResult) result;
                    int DEFAULT_FLAG = SettingsActivity.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // On result code -1 the VPN connect goes ahead: through a VpnConnectCoroutine
                    // on the activity's lifecycle scope when VpnGateClient reports the VPN
                    // enabled, otherwise through connectVpnAfterPermission. Any other code clears
                    // the busy state and refreshes the VPN row.
                    if (activityResult.getResultCode() == -1) {
                        if (VpnGateClient.isVpnEnabled()) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VpnConnectCoroutine(activity, null));
                        } else {
                            activity.connectVpnAfterPermission();
                        }
                    } else {
                        activity.setVpnBusy(false);
                        activity.updateVpnRow();
                        Toast.makeText(activity, "Autorização VPN cancelada", 0).show();
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            // checked JSON exceptions are passed on undeclared
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Throws thrown as is: the cast to T is unchecked, so nothing wraps it and checked exceptions
     * pass through undeclared. It never returns, and the caller's throw only gives the catch block
     * an ending statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
