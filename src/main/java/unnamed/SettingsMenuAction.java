/*
 * Turns each settings row into its action on SettingsActivity. actionId values 0 to 27 each have
 * their own case, and any other value falls into the PIN-changed case. A case does one of four
 * things: starts an activity or main destination; launches a coroutine on the activity's lifecycle
 * scope (cache clearing, diagnostics, account check); flips a stored preference and redraws; or
 * builds an AlertDialog whose items or buttons carry a listener with its own int code. Cases 5 and
 * 6 reuse this class by building new instances for actions 0 and 15. Settings come from
 * activity.prefs, a PlayerSettings that exposes its SharedPreferences.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.brivetor.player.ui.CustomMenuActivity;
import com.brivetor.player.ui.LiveActivity;
import com.brivetor.player.ui.MultiViewActivity;
import com.brivetor.player.ui.SettingsActivity;
import com.play.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Settings row action. actionId picks one branch of invoke, and every branch acts on the
 * activity passed in. Several branches only open a dialog, and the real work is left to that
 * dialog's listener.
 */
public final class SettingsMenuAction extends Lambda<Unit> implements Function0<Unit> {
    public final int actionId;
    public final SettingsActivity activity;

    /**
     * super(0) declares a lambda of arity zero, matching Function0.
     */
    public SettingsMenuAction(SettingsActivity settingsActivity, int i) {
        super(0);
        this.actionId = i;
        this.activity = settingsActivity;
    }

    // Runs the settings row action selected by actionId
    @Override
    public final Unit invoke() {
        // When a read of prefs finds it null, throwUninitializedPropertyAccessException is called
        // and the branch ends in a throw, so no case continues without settings. The result is
        // always Unit.INSTANCE. i stays 0 and is the fallback choice in the refresh-interval
        // dialog.
        int i = 0;
        SettingsActivity settingsActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                // Only starts MultiViewActivity. Case 5 passes an action 0 as its callback, so
                // that path ends here too.
                settingsActivity.startActivity(new Intent(settingsActivity, MultiViewActivity.class));
                break;
            case 1:
                int i3 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                // No extra context is given, so the job uses the lifecycle scope's dispatcher and
                // is cancelled when the activity's lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearCacheJob(settingsActivity, null));
                break;
            case 2:
                int i4 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                AlertDialog.Builder clearHistoryDialog = new AlertDialog.Builder(settingsActivity).setTitle("Limpar hist\u00f3rico");
                clearHistoryDialog.setMessage("Apaga os vistos recentemente e o continuar a ver. Os favoritos ficam.");
                clearHistoryDialog.setNegativeButton("Cancelar", null);
                // Only the positive button carries a listener, SettingsDialogListener2 with code
                // 3. Cancelar has a null listener and only dismisses.
                clearHistoryDialog.setPositiveButton("Limpar", new SettingsDialogListener2(settingsActivity, 3));
                clearHistoryDialog.show();
                break;
            case 3: {
                int diagnosticsFlag = SettingsActivity.DEFAULT_FLAG;
                // The padding is 20 dp on the left, top and right and 8 dp at the bottom,
                // converted to pixels by dpToPx.
                int padding = settingsActivity.dpToPx(20);
                TextView reportView = new TextView(settingsActivity);
                reportView.setText("A verificar\u2026");
                // TV mode gets the larger text size.
                reportView.setTextSize(settingsActivity.getTvMode() ? 15.0F : 13.0F);
                reportView.setTypeface(Typeface.MONOSPACE);
                reportView.setPadding(padding, padding, padding, settingsActivity.dpToPx(8));
                // One list is shared by the copy listener and SettingsLoadCoroutine2, so the lines the job
                // adds are the ones that get copied.
                ArrayList reportLines = new ArrayList<>();
                ScrollView reportScroll = new ScrollView(settingsActivity);
                // The scroll view takes focus so key presses can scroll the report when there is
                // no touch.
                reportScroll.setFocusable(true);
                reportScroll.setFocusableInTouchMode(true);
                reportScroll.addView(reportView);
                AlertDialog.Builder diagnosticsDialog = new AlertDialog.Builder(settingsActivity).setTitle("Diagn\u00f3stico").setView(reportScroll);
                diagnosticsDialog.setNegativeButton("Fechar", null);
                // The null listener here is overridden by the one set directly on the button
                // below. A listener set on the button itself also keeps the dialog open after
                // copying.
                diagnosticsDialog.setPositiveButton("Copiar relat\u00f3rio", null);
                // The copy button stays disabled until the diagnostics job has filled the report
                Button copyButton = diagnosticsDialog.show().getButton(DialogInterface.BUTTON_POSITIVE);
                copyButton.setEnabled(false);
                copyButton.setOnClickListener(new ActionClickListener(settingsActivity, reportLines, 11));
                // The checks run on the IO dispatcher (lines reach the view through runOnUiThread);
                // when they end, the copy button is enabled.
                Job diagnostics = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SettingsLoadCoroutine2(settingsActivity, reportLines, reportView, null));
                // invokeOnCompletion fires on success, failure or cancellation, possibly off the
                // main thread, so the button is enabled through post on its own view.
                diagnostics.invokeOnCompletion(cause -> {
                    copyButton.post(() -> copyButton.setEnabled(true));
                    return Unit.INSTANCE;
                });
                break;
            }
            case 4:
                // The dialog only tells the user what will be sent. Nothing is sent unless Enviar
                // is tapped, which triggers DialogClickHandler with code 1.
                Intrinsics.checkNotNullParameter(settingsActivity, "activity");
                AlertDialog.Builder supportDialog = new AlertDialog.Builder(settingsActivity).setTitle("Enviar relat\u00f3rio ao suporte");
                supportDialog.setMessage("Vai enviar ao suporte dados t\u00e9cnicos do aparelho e da liga\u00e7\u00e3o. N\u00e3o inclui a palavra-passe nem endere\u00e7os. Seguem cifrados: s\u00f3 o suporte os consegue ler.");
                supportDialog.setPositiveButton("Enviar", new DialogClickHandler(1, settingsActivity));
                supportDialog.setNegativeButton("Cancelar", null);
                supportDialog.show();
                break;
            case 5:
                PlayerSettings playerSettings = settingsActivity.prefs;
                if (playerSettings != null) {
                    // The callback is a fresh action 0. When it runs depends on
                    // showSettingsChoice.
                    ChannelKt.showSettingsChoice(settingsActivity, playerSettings, new SettingsMenuAction(settingsActivity, 0));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 6:
                PlayerSettings playerSettings2 = settingsActivity.prefs;
                if (playerSettings2 != null) {
                    // Finishing redraws the screen at the chosen sizes; the notices are turned on (asking for
                    // the permission where needed) as row 15 does when they are off.
                    AppHelpers.showVpnChoice(settingsActivity, playerSettings2, () -> {
                        settingsActivity.recreate();
                        return Unit.INSTANCE;
                    }, () -> {
                        if (!playerSettings2.prefs.getBoolean("notify_new", false)) new SettingsMenuAction(settingsActivity, 15).invoke();
                        return Unit.INSTANCE;
                    });
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 7:
                int i5 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                String[] guideSections = {"Tudo, passo a passo", "Favoritos e listas", "Procurar e ordenar", "Novo e visto",
                        "Defini\u00e7\u00f5es", "Mostrar as dicas outra vez"};
                AlertDialog.Builder guideDialog = new AlertDialog.Builder(settingsActivity).setTitle("Guia de utiliza\u00e7\u00e3o");
                guideDialog.setItems((CharSequence[]) guideSections, new SettingsDialogListener2(settingsActivity, 0));
                guideDialog.setNegativeButton("Cancelar", null);
                guideDialog.show();
                break;
            case 8:
                PlayerSettings playerSettings3 = settingsActivity.prefs;
                if (playerSettings3 != null) {
                    // Cycle through the three text scale steps
                    int nextScale = playerSettings3.getTextScale() + 1;
                    float[] textScaleFactors = PlayerSettings.textScaleFactors;
                    // Example: a stored scale of 2 becomes 3, and 3 % 3 gives 0, so the value
                    // wraps back to the first step. coerceIn stops a negative stored value from
                    // producing a negative step: -2 becomes -1, -1 % 3 is -1, and that is clamped
                    // to 0.
                    int wrappedScale = nextScale % 3;
                    // apply updates the in-memory preferences at once, so the recreated activity
                    // already reads the new scale.
                    playerSettings3.prefs.edit().putInt("text_scale", RangesKt.coerceIn(wrappedScale, 0, 2)).apply();
                    settingsActivity.recreate();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 9: {
                int i6 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                int brandAccent = SettingsActivity.parseColorOr(-1, AppConfig.accentColor);
                int brandBackground = SettingsActivity.parseColorOr(-16053493, AppConfig.backgroundColor);
                // The brand option always comes first, so the list shows brand colors and then
                // each preset in ThemeHelper.palettes order.
                List brandOptions = CollectionsKt.listOf(new ThemeOption(brandAccent, brandBackground, "", "Cores da marca"));
                Iterable presets = ThemeHelper.palettes;
                // collectionSizeOrDefault returns the size for a Collection and 10 otherwise. It
                // only sets the initial capacity.
                int presetCount = CollectionsKt.collectionSizeOrDefault(presets, 10);
                ArrayList presetOptions = new ArrayList<>(presetCount);
                for (Palette preset : (Iterable<Palette>) presets) {
                    String presetId = preset.key;
                    int presetAccent = SettingsActivity.parseColorOr(-1, preset.accent);
                    int presetBackground = SettingsActivity.parseColorOr(-16053493, preset.background);
                    String presetLabel = preset.name;
                    presetOptions.add(new ThemeOption(presetAccent, presetBackground, presetId, presetLabel));
                }
                ArrayList themeOptions = new ArrayList(CollectionsKt.plus((java.util.Collection) brandOptions, (Iterable) presetOptions));
                Iterator themeIterator = themeOptions.iterator();
                int selectedTheme = 0;
                // Linear search for the option whose id equals the stored palette. selectedTheme
                // ends as that index, or as -1 and then 0 when nothing matches. Example: with
                // three presets and the stored palette equal to the second preset's key, the index
                // is 2, because the brand option is 0.
                while (true) {
                    if (!themeIterator.hasNext()) {
                        selectedTheme = -1;
                        break;
                    }
                    String optionId = ((ThemeOption) themeIterator.next()).id;
                    PlayerSettings themeSettings = settingsActivity.prefs;
                    if (themeSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    if (Intrinsics.areEqual(optionId, themeSettings.getPalette())) {
                        break;
                    }
                    selectedTheme++;
                }
                if (selectedTheme < 0) {
                    selectedTheme = 0;
                }
                AccentColorAdapter themeAdapter = new AccentColorAdapter(settingsActivity, themeOptions, selectedTheme);
                AlertDialog.Builder themeDialog = new AlertDialog.Builder(settingsActivity).setTitle("Cores e tema");
                // The listener gets the same themeOptions list as the adapter, so a clicked
                // position maps to the option shown in that row.
                SettingsDialogClickListener2 themeListener = new SettingsDialogClickListener2(settingsActivity, themeOptions, 0);
                themeDialog.setAdapter(themeAdapter, themeListener);
                themeDialog.setNegativeButton("Cancelar", null);
                // getListView can return null, hence the check. setSelection scrolls the list so
                // the current theme is visible.
                ListView themeList = themeDialog.show().getListView();
                if (themeList != null) {
                    themeList.setSelection(selectedTheme);
                }
                break;
            }
            case 10: {
                PlayerSettings layoutSettings = settingsActivity.prefs;
                if (layoutSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = layoutSettings.prefs;
                // The default is true both here and where the hint is read below, so the first
                // toggle turns a never-set value into false.
                boolean categoryList = !sharedPreferences.getBoolean("tv_category_list", true);
                sharedPreferences.edit().putBoolean("tv_category_list", categoryList).apply();
                // The hint is updated in place, without recreating the activity. If the row or its
                // hint view is missing, the preference still flips and nothing else changes.
                View layoutRow = settingsActivity.findViewById(settingsActivity.getCategoriesTvRow());
                TextView rowHint;
                if (layoutRow != null) {
                    rowHint = (TextView) layoutRow.findViewById(R.id.row_hint);
                } else {
                    rowHint = null;
                }
                if (rowHint != null) {
                    PlayerSettings hintSettings = settingsActivity.prefs;
                    if (hintSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // Reads back the value just applied, which apply has already placed in memory.
                    rowHint.setText(hintSettings.prefs.getBoolean("tv_category_list", true) ? "Lista \u00e0 esquerda"
                            : "Tira em cima");
                }
                break;
            }
            case 11: {
                PlayerSettings profileSettings = settingsActivity.prefs;
                if (profileSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                List profiles = profileSettings.getProfiles();
                // labels and ids are built in the same order, main entry first and then each
                // profile, so position k in one matches position k in the other.
                List mainLabel = CollectionsKt.listOf("Principal");
                int labelCount = CollectionsKt.collectionSizeOrDefault(profiles, 10);
                ArrayList profileLabels = new ArrayList<>(labelCount);
                Iterator labelIterator = profiles.iterator();
                while (labelIterator.hasNext()) {
                    profileLabels.add(SettingsActivity.profileLabel((Profile) labelIterator.next()));
                }
                ArrayList labels = new ArrayList(CollectionsKt.plus((java.util.Collection) mainLabel, (Iterable) profileLabels));
                List mainId = CollectionsKt.listOf("");
                int idCount = CollectionsKt.collectionSizeOrDefault(profiles, 10);
                ArrayList profileIds = new ArrayList<>(idCount);
                Iterator idIterator = profiles.iterator();
                while (idIterator.hasNext()) {
                    profileIds.add(((Profile) idIterator.next()).id);
                }
                ArrayList ids = new ArrayList(CollectionsKt.plus((java.util.Collection) mainId, (Iterable) profileIds));
                PlayerSettings activeSettings = settingsActivity.prefs;
                if (activeSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Example: with profiles A and B and B active, ids holds the main id, A's id and
                // B's id, so activeIndex is 2. A stored profile id found nowhere falls back to 0,
                // the main entry.
                int activeIndex = ids.indexOf(activeSettings.getProfileId());
                if (activeIndex < 0) {
                    activeIndex = 0;
                }
                int markedCount = CollectionsKt.collectionSizeOrDefault(labels, 10);
                ArrayList markedLabels = new ArrayList<>(markedCount);
                int labelIndex = 0;
                for (Object label : labels) {
                    int nextIndex = labelIndex + 1;
                    // throwIndexOverflow guards against the int index wrapping past
                    // Integer.MAX_VALUE entries.
                    if (labelIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String text = (String) label;
                    // Mark the active profile with a check sign
                    if (labelIndex == activeIndex) {
                        text = "\u2713  " + text;
                    }
                    markedLabels.add(text);
                    labelIndex = nextIndex;
                }
                // The menu lists each label, with the active one marked, then Novo perfil…, then
                // Eliminar perfil… only when at least one profile exists. With two profiles that
                // makes five items.
                ArrayList menuItems = new ArrayList(CollectionsKt.plus((java.util.Collection) CollectionsKt.plus((java.util.Collection) markedLabels, "Novo perfil\u2026"),
                        !profiles.isEmpty() ? CollectionsKt.listOf("Eliminar perfil\u2026") : CollectionsKt.emptyList()));
                AlertDialog.Builder profileDialog = new AlertDialog.Builder(settingsActivity).setTitle("Perfil");
                // The listener gets the unmarked labels and the ids, not menuItems, so the check
                // mark never reaches it.
                profileDialog.setItems((CharSequence[]) menuItems.toArray(new String[0]), new SettingsClickListener2(labels, settingsActivity, ids, 2));
                profileDialog.setNegativeButton("Cancelar", null);
                profileDialog.show();
                break;
            }
            case 12: {
                PlayerSettings accountSettings = settingsActivity.prefs;
                if (accountSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String username = accountSettings.getUsername();
                PlayerSettings passwordSettings = settingsActivity.prefs;
                if (passwordSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String password = passwordSettings.getPassword();
                CheckKind checkKind = CheckKind.STANDARD;
                // Username and password are read from prefs at tap time, and the STANDARD account
                // check runs on the lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountCheckJob(settingsActivity, checkKind, username, password, null));
                break;
            }
            case 13:
                int i9 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                // The hour counts offered, in the same order as the three labels below.
                int[] iArr2 = {1, 3, 6};
                AlertDialog.Builder refreshDialog = new AlertDialog.Builder(settingsActivity).setTitle("Atualizar a lista");
                CharSequence[] charSequenceArr = (CharSequence[]) new String[]{"A cada 1 hora", "A cada 3 horas",
                        "A cada 6 horas"};
                PlayerSettings playerSettings4 = settingsActivity.prefs;
                if (playerSettings4 != null) {
                    // Example: a stored value of 3 hours gives index 1, so the second label is
                    // checked. A value not in the array, such as 12, gives -1, and the fallback is
                    // used.
                    int indexOfValue = ArraysKt.indexOf(iArr2, playerSettings4.getCatalogRefreshHours());
                    refreshDialog.setSingleChoiceItems(charSequenceArr, indexOfValue >= 0 ? indexOfValue : i, new DialogClickHandler3(settingsActivity, iArr2, 2));
                    refreshDialog.setNegativeButton("Cancelar", null);
                    refreshDialog.show();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 14:
                int i10 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                String[] backupOptions = {"Guardar num ficheiro", "Restaurar de um ficheiro"};
                AlertDialog.Builder backupDialog = new AlertDialog.Builder(settingsActivity).setTitle("C\u00f3pia de seguran\u00e7a");
                // The chosen position, 0 or 1, reaches SettingsDialogListener2 with code 1.
                backupDialog.setItems((CharSequence[]) backupOptions, new SettingsDialogListener2(settingsActivity, 1));
                backupDialog.setNegativeButton("Cancelar", null);
                backupDialog.show();
                break;
            case 15:
                PlayerSettings playerSettings5 = settingsActivity.prefs;
                if (playerSettings5 != null) {
                    // When notices are off, they are switched on directly below SDK 33 or when
                    // POST_NOTIFICATIONS is already granted (0 is
                    // PackageManager.PERMISSION_GRANTED). From SDK 33 without the grant, the
                    // permission request is launched instead and nothing is stored here. When
                    // notices are on, they are switched off.
                    if (!playerSettings5.prefs.getBoolean("notify_new", false)) {
                        if (Build.VERSION.SDK_INT < 33 || AppUtils.checkSelfPermission(settingsActivity, "android.permission.POST_NOTIFICATIONS") == 0) {
                            settingsActivity.setNotifyNew(true);
                            break;
                        } else {
                            settingsActivity.getPermissionLauncher().launch("android.permission.POST_NOTIFICATIONS");
                            break;
                        }
                    } else {
                        settingsActivity.setNotifyNew(false);
                        break;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 16:
                CompatHolder compatHolder = settingsActivity.categoryLocks;
                if (compatHolder != null) {
                    ((SharedPreferences) compatHolder.value).edit().clear().apply();
                    settingsActivity.updateCategoryLockRow();
                    Toast.makeText(settingsActivity, "Controlo parental desligado", 0).show();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
                    throw null;
                }
            case 17:
                int i11 = SettingsActivity.DEFAULT_FLAG;
                // Case 17 refreshes the lock row and then reloads the categories, while case 18
                // only reloads them.
                settingsActivity.updateCategoryLockRow();
                settingsActivity.loadCategories();
                break;
            case 18:
                int i12 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.loadCategories();
                break;
            case 19:
                int i13 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                String[] parentalOptions = {"Gerir categorias", "Alterar PIN"};
                AlertDialog.Builder parentalDialog = new AlertDialog.Builder(settingsActivity).setTitle("Controlo parental");
                // This dialog has no negative button. Back or an outside tap dismisses it.
                parentalDialog.setItems((CharSequence[]) parentalOptions, new SettingsDialogListener2(settingsActivity, 4));
                parentalDialog.show();
                break;
            case 20:
                int i14 = SettingsActivity.DEFAULT_FLAG;
                // Cases 20 and 22 to 26 only pass a destination key to openMainDestination, and
                // only case 26 passes true.
                settingsActivity.openMainDestination("home", false);
                break;
            case 21:
                int i15 = CustomMenuActivity.INITIAL_INDEX;
                PlayerSettings playerSettings6 = settingsActivity.prefs;
                if (playerSettings6 != null) {
                    // If openMenuIfPresent returns true, nothing more happens here. Otherwise
                    // LiveActivity is started with the given flags and this activity finishes.
                    boolean openMenuIfPresent = AppUtils.openMenuIfPresent(settingsActivity, playerSettings6.getUsername(), ContentType.LIVE);
                    if (!openMenuIfPresent) {
                        settingsActivity.startActivity(new Intent(settingsActivity, LiveActivity.class).addFlags(603979776));
                        settingsActivity.finish();
                        break;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                break;
            case 22:
                int i16 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.openMainDestination("movies", false);
                break;
            case 23:
                int i17 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.openMainDestination("series", false);
                break;
            case 24:
                int i18 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.openMainDestination("favourites", false);
                break;
            case 25:
                int i19 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.openMainDestination("recent", false);
                break;
            case 26:
                int i20 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.openMainDestination("home", true);
                break;
            case 27:
                if (settingsActivity.prefs != null) {
                    // Focus goes to the VPN row when PlayerSettings.hasAccess() is true and to the
                    // category-lock row otherwise. prefs is only checked here, not read.
                    settingsActivity.findViewById(PlayerSettings.hasAccess() ? R.id.vpn_toggle_row : R.id.category_lock_row).requestFocus();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            default:
                // Any actionId below 0 or above 27 lands here.
                int i21 = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.updateCategoryLockRow();
                Toast.makeText(settingsActivity, "PIN alterado", 0).show();
                break;
        }
        return unit;
    }
}
