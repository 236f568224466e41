/*
 * Runs a deferred UI action for one of two hosts, chosen by which constructor set mode. Mode 0
 * scrolls an EpgActivity's time strip so that the hour given by position sits three eighths of the
 * way into the viewport, clamped to the scrollable range, either by animating or through
 * syncTimeScroll. Mode 1 handles a PlayerActivity subtitle menu row given by position: it opens an
 * option dialog for language, size, style or sync offset, or starts an online subtitle search or
 * the file picker.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.widget.HorizontalScrollView;

import com.brivetor.player.ui.EpgActivity;
import com.brivetor.player.ui.PlayerActivity;
import com.play.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.RangesKt;

public final class ScrollOrMenuRunnable implements Runnable {
    /**
     * 0 for the EpgActivity constructor and 1 for the PlayerActivity one; run casts host based on
     * it, so the two must stay matched.
     */
    public final int mode;
    public final BaseActivity host;
    public final int position;
    /**
     * In mode 0, whether to animate the scroll; in mode 1, whether row 4 starts the online search
     * instead of the file picker.
     */
    public final boolean smooth;

    public ScrollOrMenuRunnable(
        int position,
        PlayerActivity host,
        boolean smooth) {
        this.mode = 1;
        this.position = position;
        this.host = host;
        this.smooth = smooth;
    }

    public ScrollOrMenuRunnable(
        EpgActivity host,
        int position,
        boolean smooth) {
        this.mode = 0;
        this.host = host;
        this.position = position;
        this.smooth = smooth;
    }

    @Override
    public final void run() {
        int dialogIdx = 0;
        switch (this.mode) {
            case 0:
                EpgActivity epgActivity = (EpgActivity) this.host;
                int i = EpgActivity.defaultDayOffset;
                Intrinsics.checkNotNullParameter(epgActivity, "this$0");
                HorizontalScrollView horizontalScrollView = epgActivity.timeScroll;
                if (horizontalScrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeScroll");
                    throw null;
                }
                int width = horizontalScrollView.getWidth();
                // The viewport is the scroll view's width but at least 480 dp on TV and 180 dp
                // elsewhere, so a width of 0 before layout still gives a usable target.
                int i2 = (int) epgActivity.dpToPx(epgActivity.isTv() ? 480.0f : 180.0f);
                if (width >= i2) {
                    i2 = width;
                }
                // Target x in pixels is pixels-per-hour times position minus three eighths of the
                // viewport; at 300 px per hour, position 20 and a 1200 px viewport this is 6000 -
                // 450 = 5550.
                int minutesSinceMidnight = (int) (epgActivity.getPixelsPerHour() * this.position - (i2 * 0.375f));
                // The maximum offset is floored at 0 so coerceIn never receives a maximum below
                // its minimum; with the numbers above it is 432000 - 1200 = 430800, so 5550
                // stands.
                int zoomFactor = (int) (epgActivity.getPixelsPerHour() * 1440) - i2;
                if (zoomFactor < 0) {
                    zoomFactor = 0;
                }
                // Early positions clamp to 0: position 1 gives 300 - 450 = -150, which scrolls to
                // 0.
                int clamped =
                    RangesKt.coerceIn(
                        minutesSinceMidnight,
                        0,
                        zoomFactor
                    );
                // The clamped target is stored before scrolling, so scrollOffset already holds it
                // while a smooth scroll is still animating.
                epgActivity.scrollOffset = clamped;
                if (this.smooth) {
                    HorizontalScrollView horizontalScrollView2 = epgActivity.timeScroll;
                    if (horizontalScrollView2 != null) {
                        horizontalScrollView2.smoothScrollTo(clamped, 0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("timeScroll");
                        throw null;
                    }
                }
                epgActivity.syncTimeScroll(clamped, true);
                return;
            default:
                PlayerActivity playerActivity = (PlayerActivity) this.host;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                int i4 = this.position;
                boolean z = this.smooth;
                if (i4 == 0) {
                    // Each dialog row first marks the subtitle settings item as the checked
                    // option.
                    playerActivity.checkedOptionId =
                        R.id.opt_subtitle_settings;
                    List list = PlayerOptions.languages;
                    Iterator iterator1 = list.iterator();
                    // Index of the language currently stored in the settings, or -1
                    while (true) {
                        if (!iterator1.hasNext()) {
                            dialogIdx = -1;
                            break;
                        }
                        Object value = ((kotlin.Pair) iterator1.next()).getFirst();
                        // prefs is checked inside the loop, so an uninitialized prefs throws only
                        // when languages is non-empty.
                        PlayerSettings playerSettings = playerActivity.prefs;
                        if (playerSettings == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        if (Intrinsics.areEqual(value, playerSettings.getSubtitleLanguage())) {
                            break;
                        }
                        dialogIdx++;
                    }
                    // Labels are the second element of each language pair, in list order, so
                    // dialogIdx lines up with them; the callback gets the full pair list.
                    ArrayList<String> labels = new ArrayList<>(list.size());
                    Iterator iterator3 = list.iterator();
                    while (iterator3.hasNext()) {
                        labels.add((String) ((kotlin.Pair) iterator3.next())
                            .getSecond());
                    }
                    playerActivity.showOptionDialog(
                        "Idioma predefinido",
                        labels,
                        dialogIdx,
                        new PlayerSelectionAction(playerActivity, list, 2));
                } else if (i4 == 1) {
                    playerActivity.checkedOptionId =
                        R.id.opt_subtitle_settings;
                    List list2 = PlayerOptions.sizes;
                    // For sizes the label is the first pair element, and the stored subtitle size
                    // is used directly as the preselected index, so it must be a position in
                    // sizes.
                    ArrayList<String> arrayList = new ArrayList<>(list2.size());
                    Iterator iterator2 = list2.iterator();
                    while (iterator2.hasNext()) {
                        arrayList.add((String) ((kotlin.Pair) iterator2.next())
                            .getFirst());
                    }
                    PlayerSettings playerSettings = playerActivity.prefs;
                    if (playerSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    playerActivity.showOptionDialog(
                        "Tamanho",
                        arrayList,
                        playerSettings.getSubtitleSize(),
                        new PlayerSelectionAction(playerActivity, arrayList, 3));
                } else if (i4 == 2) {
                    playerActivity.checkedOptionId =
                        R.id.opt_subtitle_settings;
                    // Style names are passed as labels unchanged, and the stored style is the
                    // preselected index.
                    List styles = PlayerOptions.styles;
                    PlayerSettings playerSettings = playerActivity.prefs;
                    if (playerSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    playerActivity.showOptionDialog(
                        "Estilo",
                        styles,
                        playerSettings.getSubtitleStyle(),
                        new ActivityCallback(playerActivity, 0));
                } else if (i4 != 3) {
                    // Position 5, and 4 without smooth (no online search row), is the file row.
                    if (i4 != 4) {
                        playerActivity.pickSubtitleFile();
                    } else if (z) {
                        int i7 = PlayerActivity.lastPosition;
                        playerActivity.releasePlayer();
                        // The search title falls back from the current item's name to the intent's
                        // "title" extra and then to an empty string, so subtitleSearchTitle never
                        // gets null.
                        ListItem listItem = playerActivity.currentItem;
                        String str = listItem != null ? listItem.itemName : null;
                        if (str == null) {
                            str =
                                playerActivity.getIntent().getStringExtra(
                                    "title"
                                );
                            if (str == null) {
                                str = "";
                            }
                        }
                        // An episode is searched as "T<season> E<episode>" of its series (subtitleQuery).
                        str = PlayerActivity.subtitleSearchTitle(playerActivity.getIntent(), playerActivity.subtitleQuery, str);
                        Object obj3 = playerActivity.prefs;
                        if (obj3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Each of the search's dialogs closing plays the film on, unless its search or download still runs.
                        XtreamClient[] search = new XtreamClient[1];
                        search[0] = new XtreamClient(
                            playerActivity,
                            (PlayerSettings) obj3,
                            new ActivityCallback(playerActivity, 1),
                            () -> playerActivity.subtitleSearchClosed(search[0].httpClient));
                        search[0].searchSubtitlesFor(str, playerActivity.subtitleQuery);
                    } else {
                        playerActivity.pickSubtitleFile();
                    }
                } else {
                    playerActivity.checkedOptionId =
                        R.id.opt_subtitle_settings;
                    List list3 = PlayerOptions.offsets;
                    // Current delay in whole seconds, truncated toward zero: 2,500,000 gives 2 and
                    // -1,500,000 gives -1.
                    int size = (int) (SubtitleSync.delayUs / 1000000L);
                    ArrayList<String> arrayList2 = new ArrayList<>(list3.size());
                    Iterator iterator = list3.iterator();
                    while (iterator.hasNext()) {
                        // Each offset's int value is formatted by PlayerOptions.formatOffset, so
                        // labels follow the order of offsets.
                        arrayList2.add(PlayerOptions.formatOffset(
                            ((Number) iterator.next()).intValue()));
                    }
                    // indexOf compares the boxed second count by equals, so a delay not found in
                    // offsets preselects -1.
                    playerActivity.showOptionDialog(
                        "Sincronização",
                        arrayList2,
                        list3.indexOf(size),
                        new PlayerSelectionAction(list3, playerActivity, 1));
                }
        }
    }
}
