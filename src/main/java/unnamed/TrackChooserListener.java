/*
 * Handles clicks in an options dialog of VlcPlayerActivity, choosing an action by the clicked row.
 * Row 0 reopens the track dialog. Rows 1 to 4 open choice dialogs for subtitle language, size,
 * style and sync, built from PlayerOptions with the current preference preselected, and each
 * routes the pick to an OptionSelectListener with the matching code. Any other row opens a file
 * picker, except row 5 when useFilePicker is set, which starts an online subtitle search.
 */
package unnamed;

import android.content.DialogInterface;

import com.brivetor.player.ui.PlayerActivity;
import com.brivetor.player.ui.VlcPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class TrackChooserListener implements DialogInterface.OnClickListener {
    public final VlcPlayerActivity activity;
    /**
     * Matched as a value with indexOf on PlayerOptions.syncIntervals to preselect the sync row,
     * not used as an index.
     */
    public final int selectedIndex;
    /**
     * When true, row 5 starts the online search; when false, row 5 opens the file picker like any
     * row above 4.
     */
    public final boolean useFilePicker;

    public TrackChooserListener(VlcPlayerActivity activity, int selectedIndex, boolean useFilePicker) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.useFilePicker = useFilePicker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultLogoRes = VlcPlayerActivity.DEFAULT_INDEX;
        final VlcPlayerActivity vlcPlayerActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vlcPlayerActivity, "this$0");
        if (i == 0) {
            vlcPlayerActivity.showTrackDialog(false);
            return;
        }
        if (i == 1) {
            Iterable languages = PlayerOptions.languages;
            // collectionSizeOrDefault presizes the list to the collection's size, or to 10 when
            // the iterable is not a Collection.
            ArrayList labels = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(languages, 10));
            Iterator iterator = languages.iterator();
            while (iterator.hasNext()) {
                // Labels take the second element of each language pair, while the preselection
                // match below uses the first.
                labels.add((String) ((kotlin.Pair) iterator.next()).getSecond());
            }
            Iterator languageIterator = PlayerOptions.languages.iterator();
            int selected = 0;
            while (true) {
                if (!languageIterator.hasNext()) {
                    // When no pair matches, -1 is passed as the selected position; a match on the
                    // third pair gives 2.
                    selected = -1;
                    break;
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(((kotlin.Pair) languageIterator.next()).getFirst(), vlcPlayerActivity.getPrefs().getSubtitleLanguage())) {
                    break;
                } else {
                    selected++;
                }
            }
            vlcPlayerActivity.showChoiceDialog("Idioma predefinido", labels, selected, new OptionSelectListener(vlcPlayerActivity, 1));
            return;
        }
        if (i == 2) {
            Iterable sizes = PlayerOptions.sizes;
            ArrayList sizeLabels = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sizes, 10));
            Iterator sizeIterator = sizes.iterator();
            while (sizeIterator.hasNext()) {
                sizeLabels.add((String) ((kotlin.Pair) sizeIterator.next()).getFirst());
            }
            // The stored size preference is used directly as the checked index, while the labels
            // come from the first element of each size pair.
            vlcPlayerActivity.showChoiceDialog("Tamanho", sizeLabels, vlcPlayerActivity.getPrefs().getSubtitleSize(), new OptionSelectListener(vlcPlayerActivity, 2));
            return;
        }
        if (i == 3) {
            vlcPlayerActivity.showChoiceDialog("Estilo", PlayerOptions.styles, vlcPlayerActivity.getPrefs().getSubtitleStyle(), new OptionSelectListener(vlcPlayerActivity, 3));
            return;
        }
        if (i == 4) {
            Iterable syncIntervals = PlayerOptions.syncIntervals;
            ArrayList syncLabels = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(syncIntervals, 10));
            Iterator syncIterator = syncIntervals.iterator();
            while (syncIterator.hasNext()) {
                syncLabels.add(PlayerOptions.formatDelay(((Number) syncIterator.next()).intValue()));
            }
            // indexOf gives -1 when the current value is not in the interval list.
            vlcPlayerActivity.showChoiceDialog("Sincronização", syncLabels, PlayerOptions.syncIntervals.indexOf(this.selectedIndex), new OptionSelectListener(vlcPlayerActivity, 4));
            return;
        }
        if (i != 5 || !this.useFilePicker) {
            try {
                vlcPlayerActivity.getResultLauncher().launch(new String[]{"*/*"});
                return;
            } catch (Exception e) {
                vlcPlayerActivity.showHint("Este dispositivo não tem seletor de ficheiros");
                return;
            }
        }
        // Cancels the pending hide-controls task before the search starts.
        vlcPlayerActivity.getHandler().removeCallbacks(vlcPlayerActivity.getHideControlsTask());
        ListItem listItem = vlcPlayerActivity.getCurrentItem();
        String query;
        // The query falls back to the video title when there is no current item or its itemName is
        // null.
        if (listItem == null || (query = listItem.itemName) == null) {
            query = vlcPlayerActivity.getVideoTitle();
        }
        // An episode is searched as "T<season> E<episode>" of its series, as on the ExoPlayer screen.
        query = PlayerActivity.subtitleSearchTitle(vlcPlayerActivity.getIntent(), vlcPlayerActivity.getSeriesTitle(), query);
        OptionSelectListener resultListener = new OptionSelectListener(vlcPlayerActivity, 0);
        ResultCallback2 resultCallback = new ResultCallback2(11, vlcPlayerActivity);
        // Results go to an OptionSelectListener with code 0 and a ResultCallback2 with code 11,
        // and the series title is passed again next to the query.
        new XtreamClient(vlcPlayerActivity, vlcPlayerActivity.getPrefs(), resultListener, resultCallback).searchSubtitlesFor(query, vlcPlayerActivity.getSeriesTitle());
    }
}
