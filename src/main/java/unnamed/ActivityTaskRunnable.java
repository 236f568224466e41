/*
 * Runs one deferred MainActivity job, chosen by taskId. Job 0 focuses the grid's first item, 1
 * shows the recent-search popup, 2 opens the soft keyboard on the search field, and 3 builds and
 * shows the tutorial overlay. Job 4 resumes a pending update install, 5 gives the grid focus when
 * none of its views has it, and 6 focuses the home rail entry. Any other id closes the topmost
 * visible layer or clears a locked selection. Each branch reads activity fields directly, and an
 * uninitialized grid, prefs, search or categoryLocks throws instead of being skipped.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.player.ui.MainActivity;
import com.play.player.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTaskRunnable implements Runnable {
    /**
     * Picks the branch in run; any value outside 0 to 6 takes the default branch.
     */
    public final int taskId;
    public final MainActivity activity;

    public ActivityTaskRunnable(MainActivity mainActivity, int i) {
        this.taskId = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.taskId) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                RecyclerView recyclerView = mainActivity.grid;
                // grid is a lateinit property: null means it was never assigned, so this throws
                // rather than quietly skipping the focus request.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("grid");
                    throw null;
                }
                // Only adapter position 0 is tried; if that holder is not laid out yet,
                // findViewHolderForAdapterPosition gives null and nothing is focused.
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(0);
                View view = findViewHolderForAdapterPosition == null ? null : findViewHolderForAdapterPosition.itemView;
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Any popup already open is dismissed first, even when no new one is shown
                // afterwards.
                ListPopupWindow listPopupWindow = mainActivity.popup;
                if (listPopupWindow != null) {
                    listPopupWindow.dismiss();
                }
                PlayerSettings playerSettings = mainActivity.prefs;
                if (playerSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                ArrayList searchHistory = playerSettings.getSearchHistory();
                // No popup appears when the saved history is empty or recent search is off in the
                // activity.
                if (searchHistory.isEmpty() || !mainActivity.recentSearchEnabled) {
                    return;
                }
                EditText editText = mainActivity.search;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("search");
                    throw null;
                }
                Editable text = editText.getText();
                // The popup only opens while the search field is empty; typed text leaves it
                // closed after the dismissal above.
                if (text == null || text.length() == 0) {
                    // The clear entry sits at index 0, so the adapter list is one longer than
                    // searchHistory and history item k appears at position k + 1.
                    ArrayList withHeader = new ArrayList(CollectionsKt.plus(CollectionsKt.listOf("Limpar pesquisas recentes"), searchHistory));
                    PlayerSettings playerSettings2 = mainActivity.prefs;
                    if (playerSettings2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    int surfaceColor = playerSettings2.getSurfaceColor();
                    // dark text on light backgrounds, white text otherwise
                    int textColor = -1;
                    // Weighted brightness is 0.299 R + 0.587 G + 0.114 B. For example, a surface
                    // of 200,200,200 gives 200, which is above 150, so the text is black
                    // (-16777216). A surface of 30,30,30 gives 30, so the text stays white (-1).
                    double red = Color.red(surfaceColor) * 0.299d;
                    double redGreen = Color.green(surfaceColor) * 0.587d + red;
                    if (Color.blue(surfaceColor) * 0.114d + redGreen > 150.0d) {
                        textColor = -16777216;
                    }
                    ListPopupWindow listPopupWindow2 = new ListPopupWindow(mainActivity);
                    EditText editText2 = mainActivity.search;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("search");
                        throw null;
                    }
                    listPopupWindow2.setAnchorView(editText2);
                    // In remote mode the popup is modal and takes focus; otherwise the search
                    // field keeps input focus.
                    listPopupWindow2.setModal(mainActivity.remoteMode);
                    PlayerSettings playerSettings3 = mainActivity.prefs;
                    if (playerSettings3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    listPopupWindow2.setBackgroundDrawable(new ColorDrawable(playerSettings3.getSurfaceColor()));
                    listPopupWindow2.setAdapter(new RecentSearchAdapter(mainActivity, withHeader, textColor));
                    listPopupWindow2.setOnItemClickListener(new RecentSearchClickListener(listPopupWindow2, searchHistory, mainActivity));
                    listPopupWindow2.setOnDismissListener(new PopupDismissListener(mainActivity));
                    // Stored before show, so the next run of this branch can dismiss it.
                    mainActivity.popup = listPopupWindow2;
                    listPopupWindow2.show();
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The service is cast only if it really is an InputMethodManager; otherwise the
                // keyboard request is skipped.
                Object systemService = mainActivity.getSystemService("input_method");
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (inputMethodManager != null) {
                    EditText editText3 = mainActivity.search;
                    if (editText3 != null) {
                        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                        inputMethodManager.showSoftInput(editText3, 1);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("search");
                        throw null;
                    }
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The pending flag is cleared first, even when the tutorial is then skipped
                // because the activity is ending or an overlay already exists.
                mainActivity.tutorialPending = false;
                if (mainActivity.isFinishing() || mainActivity.isDestroyed() || mainActivity.tutorial != null) {
                    return;
                }
                PlayerSettings playerSettings4 = mainActivity.prefs;
                if (playerSettings4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The saved chapter decides which steps are shown, and it is reset to 0 straight
                // after being read.
                int i5 = playerSettings4.prefs.getInt("tutorial_chapter", 0);
                PlayerSettings playerSettings5 = mainActivity.prefs;
                if (playerSettings5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                playerSettings5.prefs.edit().putInt("tutorial_chapter", 0).apply();
                String string = mainActivity.remoteMode
                        ? "Vamos ver como a app funciona. Prima OK onde a mão apontar."
                        : "Vamos ver como a app funciona. Toque onde a mão apontar.";
                TutorialStep tutorialStep = new TutorialStep(string, null, false, null, 14);
                TutorialStep tutorialStep2 = new TutorialStep("Início: continue a ver e os favoritos num só lugar.", CollectionsKt.listOf(new Integer[]{R.id.nav_home, R.id.rail_home}), false, null, 12);
                TutorialStep tutorialStep3 = new TutorialStep("Canais: aqui vê a TV ao vivo. Escolha uma categoria e abra um canal.", CollectionsKt.listOf(new Integer[]{R.id.nav_live, R.id.rail_live}), false, null, 12);
                TutorialStep tutorialStep4 = new TutorialStep("Filmes: abra um título para ver os detalhes e começar.", CollectionsKt.listOf(new Integer[]{R.id.nav_movies, R.id.rail_movies}), false, null, 12);
                TutorialStep tutorialStep5 = new TutorialStep("Séries: escolha uma série e depois o episódio.", CollectionsKt.listOf(new Integer[]{R.id.nav_series, R.id.rail_series}), false, null, 12);
                boolean z2 = mainActivity.remoteMode;
                String string2 = z2
                        ? "Mantenha OK premido sobre um canal, filme ou série para o juntar aos favoritos. Repita para o tirar."
                        : "Mantenha premido um canal, filme ou série para o juntar aos favoritos. Repita para o tirar.";
                TutorialStep tutorialStep6 = new TutorialStep(string2, CollectionsKt.listOf(R.id.list), true, null, 8);
                String string3 = z2
                        ? "Recentes: o que viu há pouco, em canais, filmes e séries. Mantenha OK premido num item para o tirar da lista."
                        : "Recentes: o que viu há pouco, em canais, filmes e séries. Mantenha premido um item para o tirar da lista.";
                TutorialStep tutorialStep7 = new TutorialStep(string3, CollectionsKt.listOf(new Integer[]{R.id.nav_recent, R.id.rail_recent}), false, null, 12);
                TutorialStep tutorialStep8 = new TutorialStep("Procurar: encontre canais, filmes e séries em todo o catálogo. As pesquisas recentes aparecem por baixo do campo.", CollectionsKt.listOf(new Integer[]{R.id.header_search, R.id.rail_search}), false, null, 12);
                TutorialStep tutorialStep9 = new TutorialStep("Ordenar: organize a lista por nome ou pelos mais recentes. Com «Mais recentes primeiro», as novidades de todas as categorias aparecem no topo. Também existe nos Favoritos e nos Canais.", CollectionsKt.listOf(R.id.header_sort), false, new MainMenuAction(mainActivity, 13), 4);
                boolean remote = mainActivity.remoteMode;
                TutorialStep tutorialStep10 = new TutorialStep(remote
                        ? "Categorias: mantenha OK premido numa categoria para a fixar no topo ou a ocultar."
                        : "Categorias: mantenha premida uma categoria para a fixar no topo ou a ocultar.", CollectionsKt.listOf(remote ? R.id.side_scroll : R.id.chips_scroll), true, null, 8);
                ArrayList steps;
                // Chapter 1 gives the favourites step, with its own action, plus the long-press
                // step. Chapter 2 gives search, sort and categories. Chapter 3 gives the Novo and
                // watched step alone, with its own action. Chapter 0 or any other value gives the
                // full tour.
                if (i5 != 1) {
                    if (i5 != 2) {
                        if (i5 != 3) {
                            TutorialStep tutorialStep11 = new TutorialStep("Favoritos: aqui ficam os canais, filmes e séries que guardou. Com «+ Lista» pode criar listas próprias, como Desporto ou Infantil.", CollectionsKt.listOf(new Integer[]{R.id.nav_favourites, R.id.rail_favourites}), false, null, 4);
                            // The full tour has twelve steps, and the settings step is then
                            // appended as the thirteenth.
                            steps = (ArrayList) CollectionsKt.mutableListOf(new TutorialStep[]{tutorialStep, tutorialStep2, tutorialStep3, tutorialStep4, tutorialStep5, tutorialStep11, tutorialStep6, tutorialStep7, new TutorialStep("A etiqueta Novo marca o que foi adicionado nos últimos 7 dias. O visto (✓) marca o que já viu; num episódio, prima longamente para marcar ou desmarcar.", CollectionsKt.listOf(R.id.list), true, null), tutorialStep8, tutorialStep9, tutorialStep10});
                            steps.add(new TutorialStep("Definições: vamos ver o que há lá dentro.", CollectionsKt.listOf(new Integer[]{R.id.header_settings, R.id.rail_settings}), false, null, 12));
                        } else {
                            MainMenuAction mainMenuAction = new MainMenuAction(mainActivity, 15);
                            steps = (ArrayList) CollectionsKt.mutableListOf(new TutorialStep[]{new TutorialStep("A etiqueta Novo marca o que foi adicionado nos últimos 7 dias. O visto (✓) marca o que já viu; num episódio, prima longamente para marcar ou desmarcar.", CollectionsKt.listOf(R.id.list), true, mainMenuAction, 0)});
                        }
                    } else {
                        steps = (ArrayList) CollectionsKt.mutableListOf(new TutorialStep[]{tutorialStep8, tutorialStep9, tutorialStep10});
                    }
                } else {
                    MainMenuAction mainMenuAction2 = new MainMenuAction(mainActivity, 14);
                    steps = (ArrayList) CollectionsKt.mutableListOf(new TutorialStep[]{new TutorialStep("Favoritos: aqui ficam os canais, filmes e séries que guardou. Com «+ Lista» pode criar listas próprias, como Desporto ou Infantil.", CollectionsKt.listOf(new Integer[]{R.id.nav_favourites, R.id.rail_favourites}), false, mainMenuAction2, 4), tutorialStep6});
                }
                boolean overlayRemote = mainActivity.remoteMode;
                // The button reads «Seguinte» only for chapter 0; every partial chapter uses
                // «Concluir».
                String string4 = i5 == 0 ? "Seguinte" : "Concluir";
                // The finish listener receives the chapter read above, so the finish handling can
                // depend on which tour ran.
                TutorialOverlay tutorialOverlay = new TutorialOverlay(mainActivity, overlayRemote, steps, string4, new TutorialFinishListener(mainActivity, i5, 0));
                tutorialOverlay.show();
                // Assigned after show; the tutorial != null check at the top of this branch uses
                // it to prevent a second overlay.
                mainActivity.tutorial = tutorialOverlay;
                return;
            case 4:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Nothing runs on a finishing or destroyed activity, and updatePending then keeps
                // its value.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                PlayerSettings playerSettings6 = mainActivity.prefs;
                if (playerSettings6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // updatePending is cleared only after resumePendingInstall returns; if that call
                // throws, the flag stays set.
                mainActivity.updates.resumePendingInstall();
                mainActivity.updatePending = false;
                return;
            case 5:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.isFinishing()) {
                    return;
                }
                View gridView = mainActivity.grid;
                if (gridView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("grid");
                    throw null;
                }
                // Focus moves to the grid only when no view inside it already has focus, so an
                // existing selection is never taken away.
                if (gridView.findFocus() != null) {
                    return;
                }
                View gridView2 = mainActivity.grid;
                if (gridView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("grid");
                    throw null;
                }
                gridView2.requestFocus();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Needs a view with id rail_home in the current layout; without one, findViewById
                // gives null and requestFocus throws.
                mainActivity.findViewById(R.id.rail_home).requestFocus();
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Order matters: the overlay closes first, then the detail view, then the player,
                // and each run undoes only one layer.
                if (mainActivity.isFinishing() || mainActivity.isBusy()) {
                    return;
                }
                if (mainActivity.overlayVisible) {
                    mainActivity.hideOverlay();
                    return;
                }
                if (mainActivity.detailVisible) {
                    mainActivity.selectItem(-1, false, true);
                    return;
                }
                if (mainActivity.playerVisible) {
                    mainActivity.selectChannel(-1, true, true);
                    return;
                }
                ContentType categoryItem = mainActivity.currentType;
                ContentType categoryItem2 = ContentType.MOVIE;
                // Only movie and series lists go further; for any other type this run ends here.
                if (categoryItem == categoryItem2 || categoryItem == ContentType.SERIES) {
                    // getOrNull gives null for an index out of range, including -1, so no lock
                    // check happens in that case.
                    Category category = (Category) (Object) CollectionsKt.getOrNull(mainActivity.visibleItems, mainActivity.selectedIndex);
                    if (category != null) {
                        CompatHolder compatHolder = mainActivity.categoryLocks;
                        if (compatHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("categoryLocks");
                            throw null;
                        }
                        ContentType categoryItem3 = mainActivity.currentType;
                        String str2 = category.name;
                        // A locked category keeps its selection only if selectedKey equals the
                        // type name, a colon and the category name. For example, type SERIES with
                        // category Drama needs the key SERIES:Drama; any other key resets
                        // selectedIndex to -1.
                        if (compatHolder.isCategoryLocked(categoryItem3, str2)) {
                            String str3 = mainActivity.selectedKey;
                            ContentType categoryItem4 = mainActivity.currentType;
                            Intrinsics.checkNotNullParameter(categoryItem4, "kind");
                            if (categoryItem4 == ContentType.EPISODE) {
                                categoryItem4 = ContentType.SERIES;
                            }
                            boolean z3 = !Intrinsics.areEqual(str3, categoryItem4.name() + ":" + str2);
                            if (z3) {
                                mainActivity.selectedIndex = -1;
                            }
                        }
                    }
                    // A negative index, whether reset above or already negative, clears the
                    // selection and redraws the visible items; a kept index leaves the list as it
                    // is.
                    if (mainActivity.selectedIndex < 0) {
                        mainActivity.clearSelection();
                        mainActivity.refreshList(mainActivity.visibleItems);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
