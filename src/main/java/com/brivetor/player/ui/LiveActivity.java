/*
 * Drives the live TV screen: it loads categories and channels, lets the user pick a category
 * (behind a PIN when protected) and a channel, and shows a now/next panel with an optional muted
 * preview. onCreate picks one of three layouts and wires the adapters and navigation, then starts
 * category loading; applyCategory filters and sorts channels, picks the channel to select and
 * starts the first EPG fetches. selectChannel restarts the preview and guide work for one channel,
 * and scrolling pulls EPG for the visible rows. Background work runs in lifecycle-scoped
 * coroutines that receive loadGeneration or tuneCounter, which later category or channel changes
 * raise. playWithDelay, openGuide and openMainScreen hand off to the player, EPG and main screens
 * through intent extras and a cached channel-context token.
 */
package com.brivetor.player.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.play.player.R;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.ActivityNavigator;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseHelper;
import unnamed.CatalogCache;
import unnamed.Category;
import unnamed.CategoryAdapter;
import unnamed.CategoryLoadJob;
import unnamed.CompatHolder;
import unnamed.CategoryStore;
import unnamed.ChannelContextCache;
import unnamed.ChannelListUtils;
import unnamed.ChannelLoadJob;
import unnamed.ContentType;
import unnamed.DeferredAction;
import unnamed.DialogShowListener;
import unnamed.EditorActionListener;
import unnamed.EpgCache;
import unnamed.EpgEntry;
import unnamed.EpgLoadJob;
import unnamed.EpgRefreshCoroutine;
import unnamed.EpgRefreshJob;
import unnamed.FocusAnimator;
import unnamed.FocusHandler;
import unnamed.FocusHelper;
import unnamed.IndexedRunnable;
import unnamed.LeaveTopProvider;
import unnamed.ListItem;
import unnamed.LiveChannelAdapter;
import unnamed.LiveActivityHandler;
import unnamed.LiveClickListener;
import unnamed.LiveNavAction;
import unnamed.LivePlaybackCoroutine;
import unnamed.NavClickListener;
import unnamed.ClickHandler2;
import unnamed.NavConfig;
import unnamed.NavLabelAnimations;
import unnamed.NavLayout;
import unnamed.PinPromptCallback;
import unnamed.PlayLog;
import unnamed.PlayerSettings;
import unnamed.RailClickListener;
import unnamed.ResumeTask;
import unnamed.ScrollListener;
import unnamed.ScrollRunnable;
import unnamed.ScrollToItemRunnable;
import unnamed.SortOrder;
import unnamed.ThemeColors;
import unnamed.Utils;
import unnamed.ViewClick;
import unnamed.XtreamClient;

/**
 * LiveActivity is the live TV browser with categories, channels, a now/next panel and an optional preview.
 */
public final class LiveActivity extends BaseActivity {

    /**
     * Category ids with custom behavior instead of Xtream categories.
     */
    public static final List specialCategoryIds = CollectionsKt.listOf(new String[]{
            "__favourites__",
            "__guide__",
            "__catchup__"
    });

    /**
     * Shared-preferences wrapper for account, display and playback settings.
     */
    public PlayerSettings prefs;
    /**
     * Icon size value active when the screen was created.
     */
    public int themeVersion;
    /**
     * Xtream API client used for stream URL creation.
     */
    public XtreamClient api;
    /**
     * Local favourite and recent store.
     */
    public ActivityNavigator library;
    /**
     * PIN lock store for protected live categories.
     */
    public CompatHolder categoryLocks;
    /**
     * Per-account category store.
     */
    public CategoryStore epgStore;
    /**
     * Per-account EPG cache.
     */
    public EpgCache epgCache;
    /**
     * Source category rows before special Favorites or catch-up rows are added.
     */
    public List categoryItems = CollectionsKt.emptyList();
    /**
     * Secondary category list, starts empty.
     */
    public List categoryBackup = CollectionsKt.emptyList();
    /**
     * Root live channel catalog loaded for the current screen session.
     */
    public List allChannels = CollectionsKt.emptyList();
    /**
     * Channels visible in the selected category after filtering and sorting.
     */
    public List visibleChannels = CollectionsKt.emptyList();
    /**
     * List of categories and special rows.
     */
    public RecyclerView categoriesView;
    /**
     * Vertical list of channels for the selected category.
     */
    public RecyclerView channelsView;
    /**
     * Loading indicator for category/channel fetches.
     */
    public ProgressBar loadingView;
    /**
     * Empty-state text shown when a category has no channels.
     */
    public TextView emptyView;
    /**
     * Adapter for category and special-row selection.
     */
    public CategoryAdapter categoryAdapter;
    /**
     * Adapter for channel rows, EPG binding and row action callbacks.
     */
    public LiveChannelAdapter channelAdapter;
    /**
     * True when this activity was launched in Android TV mode.
     */
    public boolean tvMode;
    /**
     * True while the phone/tablet drawer is visible.
     */
    public boolean drawerOpen;
    /**
     * Currently selected channel, used for preview, EPG and TV shortcuts.
     */
    public ListItem currentChannel;
    /**
     * Incremented on every channel selection so stale EPG work can be ignored.
     */
    public int tuneCounter;
    /**
     * EPG work for the selected channel.
     */
    public Job epgJob;
    /**
     * Work started when the screen resumes.
     */
    public Job resumeJob;
    /**
     * Small live-preview container shown beside the channel list.
     */
    public View previewBox;
    /**
     * PlayerView used for the preview playback.
     */
    public PlayerView previewView;
    /**
     * Local ExoPlayer instance used for preview streams.
     */
    public ExoPlayer player;
    /**
     * Current preview playback work.
     */
    public Job previewJob;
    /**
     * Elapsed-realtime of the last preview stop, used to delay opening the full player.
     */
    public long lastStopElapsed;
    /**
     * Generation token for category load work; older requests compare against this value.
     */
    public int loadGeneration;
    /**
     * Current category id; the empty string means all channels.
     */
    public String selectedCategoryId = "";
    /**
     * Protected category kept unlocked after a PIN succeeds.
     */
    public String pinUnlockedCategoryId = "";
    /**
     * Channel id currently shown in the preview.
     */
    public String previewChannelId = "";
    /**
     * EPG request timestamps keyed by channel id so visible rows are not fetched again too soon.
     */
    public final HashMap epgRequestedAt = new HashMap<>();
    /**
     * Delayed callback that requests EPG for the currently visible channels.
     */
    public final ScrollRunnable epgScrollRunnable = new ScrollRunnable(this, 2);
    /**
     * Semaphore with three permits and none taken at creation, so at most three holders can be
     * inside it at once.
     */
    public final Semaphore dispatchQueue = SemaphoreKt.Semaphore(3, 0);

    /**
     * Refreshes EPG rows that are visible and whose current programme is over.
     */
    public static final void refreshVisibleEpg(LiveActivity activity) {
        // Returns early when called before the adapters exist, because every step below reads the
        // channel adapter's list and guide map.
        if (activity.channelAdapter == null) {
            return;
        }
        // Notifying the adapter while RecyclerView is computing a layout throws, so this pass is
        // skipped and the next scheduled run retries.
        if (activity.channelsView.isComputingLayout()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = activity.channelsView.getLayoutManager();
        LinearLayoutManager manager;
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        if (manager == null) {
            return;
        }
        // Both positions are -1 when nothing is laid out, and that case returns.
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        if (first < 0 || last < first) {
            return;
        }
        LiveChannelAdapter adapter = activity.channelAdapter;
        // The last visible position can run past the adapter's current list after a shrink.
        // Example: positions 5..9 with 8 items clamp to 5..7, so 3 rows get the payload.
        int end = Math.min(last, adapter.getItemCount() - 1);
        if (first >= 0 && first <= end) {
            // The "epg" payload lets bound rows rebind only their guide part instead of being
            // fully redrawn.
            adapter.notifyItemRangeChanged(first, end - first + 1, "epg");
        }
        // The selected channel is read before the ended ids are built, so it is checked against
        // the same guide map below.
        ListItem current = activity.currentChannel;
        Iterable endedIds;
        if (first < 0) {
            endedIds = CollectionsKt.emptyList();
        } else {
            int rangeEnd = Math.min(last, adapter.getItemCount() - 1);
            // Walks the clamped visible range and maps each position to its channel id, in list
            // order.
            IntProgression range = new IntRange(first, rangeEnd);
            ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            java.util.Iterator<Integer> iterator = range.iterator();
            while (iterator.hasNext()) {
                int index = iterator.next();
                ids.add(((ListItem) adapter.differ.getCurrentList().get(index)).id);
            }
            ArrayList ended = new ArrayList<>();
            for (Object id : ids) {
                // Keeps only ids whose cached guide entry reports its programme as over. Ids with
                // no entry are left to prefetchVisibleEpg.
                EpgEntry entry = (EpgEntry) adapter.epgMap.get((String) id);
                if (entry != null && entry.isOver()) {
                    ended.add(id);
                }
            }
            endedIds = ended;
        }
        // A set drops duplicate ids and lets the selected channel be taken out below.
        Set ids = CollectionsKt.toMutableSet(endedIds);
        if (current != null) {
            String id = current.id;
            EpgEntry entry = (EpgEntry) adapter.epgMap.get(id);
            // When the selected channel's programme has ended, it is reselected with force. That
            // restarts its own guide refresh and updates the now/next panel, so it is removed from
            // the batch to avoid fetching it twice.
            if (entry != null && entry.isOver()) {
                ids.remove(id);
                activity.selectChannel(current, true);
            }
        }
        // Ended rows are fetched at once, and prefetchVisibleEpg then covers rows with no guide
        // data at all.
        activity.requestEpg(ids);
        activity.prefetchVisibleEpg();
    }

    /**
     * Opens the main screen with an empty search query; bit 2 of the mask drops the search flag.
     */
    public static void openMainScreenDefault(LiveActivity activity, String destination, boolean openSearch, int mask) {
        // Example: a mask of 2 forces the search flag off, and a mask of 0 passes openSearch
        // through unchanged.
        activity.openMainScreen(destination, "", (mask & 2) != 0 ? false : openSearch);
    }

    /**
     * Creates the live browser UI.
     *
     * @param savedInstanceState standard activity recreation bundle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate so the restore flag is recorded even if base setup fails.
        PlayLog.INSTANCE.logAsync("live screen created restored=" + (savedInstanceState != null));
        super.onCreate(savedInstanceState);

        // tvMode is fixed for the activity's life and chooses between the rail and the phone
        // navigation paths below.
        this.tvMode = ThemeColors.isTelevision(this);

        // Phone landscape and the sidebar setting use the drawer layout.
        int layoutResId = tvMode ?
            R.layout.activity_live_tv :
                (isSidebarMode() ?
                    R.layout.activity_live_sidebar :
                    R.layout.activity_live);

        // The layout must be inflated before any findViewById call. Views missing from the chosen
        // layout come back null, which is why many lookups below are null-checked.
        setContentView(layoutResId);

        prefs = new PlayerSettings(this);

        // Snapshot of the icon size that onResume compares against, so a changed setting recreates
        // the screen.
        this.themeVersion = prefs.getIconSize();
        this.previewBox = findViewById(R.id.live_preview_box);
        this.previewView = (PlayerView) findViewById(R.id.live_preview);
        library = new ActivityNavigator(this, 6);
        // The lock, category and EPG stores are each keyed by the current username, so switching
        // accounts gives separate data.
        this.categoryLocks = new CompatHolder(this, prefs.getUsername());
        this.epgStore = new CategoryStore(this, prefs.getUsername());
        EpgCache cache = new EpgCache(this, prefs.getUsername());
        // Expired guide entries are swept before the cache is handed to the channel adapter, so
        // stale programmes are not shown on first bind.
        cache.sweepExpired();
        this.epgCache = cache;
        // ThemeColors.primaryColor is static shared state. The brightness checks in the phone nav
        // and in updateSortTint read it, so it must be set before either runs.
        ThemeColors.primaryColor = prefs.getSurfaceColor();
        // The client gets the host, credentials, a per-user catalog cache and a name built from
        // the app name. onResume builds it again so changed credentials take effect.
        api = new XtreamClient(
            prefs.getHost(),
            prefs.getUsername(),
            prefs.getPassword(),

            new CatalogCache(this, prefs.getUsername()),

            ThemeColors.makeSafeName(this, AppConfig.appName)
        );

        View root = findViewById(R.id.root);
        root.setBackgroundColor(prefs.getBackgroundColor());

        findViewById(R.id.live_header).setBackgroundColor(prefs.getBackgroundColor());

        ((TextView) findViewById(R.id.live_title)).setText("TV em direto");

        // The refresh button is optional per layout. Its icon is tinted for contrast with the
        // header background.
        ImageView refresh = (ImageView) findViewById(R.id.header_refresh);
        if (refresh != null) {
            refresh.setImageTintList(ColorStateList.valueOf(ThemeColors.contrastingBaseColor(prefs.getBackgroundColor())));
            refresh.setOnClickListener(new ViewClick(this, refresh));
        }

        ImageView sort = (ImageView) findViewById(R.id.header_sort);
        if (sort != null) {
            sort.setVisibility(View.VISIBLE);
            // Sort is shown in every layout that has it. The LiveClickListener index picks which
            // action a click performs.
            sort.setOnClickListener(new LiveClickListener(this, 1));
        }
        // Runs after prefs is set, because the tint depends on the saved live sort mode and the
        // theme colours.
        updateSortTint();

        // The phone and sidebar layouts have the drawer, logo, search field and settings button;
        // the TV layout uses the rail set up further down.
        if (!tvMode) {
            View drawer = findViewById(R.id.live_bottom_nav);
            if (drawer != null) drawer.setBackgroundColor(prefs.getBackgroundColor());

            ImageView appLogo = (ImageView) findViewById(R.id.app_logo);
            if (appLogo != null) {
                // In sidebar mode the header logo is hidden because the drawer shows its own logo.
                appLogo.setVisibility(isSidebarMode() ?
                    View.GONE :
                    View.VISIBLE);
                appLogo.setImageResource(R.drawable.brand_logo);
            }

            if (isSidebarMode()) {
                ImageView drawerLogo = (ImageView) findViewById(R.id.drawer_logo);
                if (drawerLogo != null) {
                    drawerLogo.setImageResource(R.drawable.brand_logo);
                    String appName = AppConfig.appName;
                    // A null or blank app name falls back to "Player" so the logo still has a
                    // content description.
                    drawerLogo.setContentDescription((appName == null || StringsKt.isBlank(appName)) ? "Player" : appName);
                    drawerLogo.setOnClickListener(new LiveClickListener(this, 2));
                }

                TextView drawerName = (TextView) findViewById(R.id.drawer_name);
                if (drawerName != null) drawerName.setText(PlayerSettings.getHostOverride());

                View scrim = findViewById(R.id.drawer_scrim);
                // Tapping the scrim outside the open drawer goes through its own listener index.
                if (scrim != null) scrim.setOnClickListener(new LiveClickListener(this, 3));
            }

            // One tint derived from the background colour is shared by the search and settings
            // icons.
            ColorStateList chromeTint = ColorStateList.valueOf(ThemeColors.contrastingBaseColor(prefs.getBackgroundColor()));

            ImageView search = (ImageView) findViewById(R.id.header_search);
            if (search != null) {
                search.setImageTintList(chromeTint);
                search.setOnClickListener(new ViewClick(search, this));
            }

            EditText nativeSearch = (EditText) findViewById(R.id.live_search);
            if (nativeSearch != null) {
                Ref.BooleanRef focusRef = new Ref.BooleanRef();
                // The boolean ref is shared between the posted runnable and the focus listener
                // below, so both see the same flag.
                nativeSearch.post(new IndexedRunnable(19, focusRef));
                // A single deferred search action is shared by the focus listener and the keyboard
                // action listener, so either path runs the same search.
                DeferredAction searchAction = new DeferredAction(this, nativeSearch, 1);
                nativeSearch.setOnFocusChangeListener(new FocusHandler(focusRef, searchAction, 1));
                nativeSearch.setOnEditorActionListener(new EditorActionListener(0, searchAction));
            }

            ImageView settings = (ImageView) findViewById(R.id.header_settings);
            if (settings != null) {
                settings.setImageTintList(chromeTint);
                settings.setOnClickListener(new LiveClickListener(this, 0));
            }
        }

        // These four views are used without null checks from here on, so every layout has to
        // provide them.
        this.loadingView = (ProgressBar) findViewById(R.id.live_loading);
        this.emptyView = (TextView) findViewById(R.id.live_empty);
        this.categoriesView = (RecyclerView) findViewById(R.id.category_list);
        this.channelsView = (RecyclerView) findViewById(R.id.channel_list);

        ThemeColors.tintProgressBar(loadingView, prefs.getAccentColor());

        // Each adapter callback is a LiveActivityHandler whose index routes it back to a different
        // activity method. The indices must stay distinct across both adapters.
        this.categoryAdapter = new CategoryAdapter(prefs.getAccentColor(), prefs.getSurfaceColor(),
                new LiveActivityHandler(this, 1), new LiveActivityHandler(this, 2), new LiveActivityHandler(this, 3));

        this.channelAdapter = new LiveChannelAdapter(prefs.getAccentColor(), prefs.getSurfaceColor(), epgCache,
                new LiveActivityHandler(this, 4), new LiveActivityHandler(this, 5), new LiveActivityHandler(this, 6), new LiveActivityHandler(this, 7));

        // Orientation 1 is vertical and 0 is horizontal: on TV the categories form a vertical
        // column, on phones a horizontal strip.
        categoriesView.setLayoutManager(new LinearLayoutManager(this, tvMode ? 1 : 0, false));
        categoriesView.setAdapter(categoryAdapter);
        categoriesView.setItemAnimator(null);

        channelsView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        channelsView.setAdapter(channelAdapter);
        channelsView.setItemAnimator(null);
        // Item animations are off and the size is fixed, so frequent payload updates do not
        // animate or trigger a full relayout.
        channelsView.setHasFixedSize(true);

        // The scroll listener schedules EPG work for rows that scroll into view.
        channelsView.addOnScrollListener(new ScrollListener(1, this));

        if (tvMode) {
            findViewById(R.id.nav_rail).setBackgroundColor(prefs.getSurfaceColor());
            ((ImageView) findViewById(R.id.app_logo)).setImageResource(R.drawable.brand_logo);
            ((TextView) findViewById(R.id.app_name)).setText(PlayerSettings.getHostOverride());

            // Views, icons, string labels and actions are four parallel lists matched by index, so
            // an entry added to one must be added to all four.
            List list = CollectionsKt.listOf(new View[]{findViewById(R.id.rail_home), findViewById(R.id.rail_live), findViewById(R.id.rail_movies), findViewById(R.id.rail_series), findViewById(R.id.rail_favourites), findViewById(R.id.rail_recent), findViewById(R.id.rail_search), findViewById(R.id.rail_settings)});
            List list2 = CollectionsKt.listOf(new Integer[]{R.drawable.ic_home, R.drawable.ic_tv, R.drawable.ic_movie, R.drawable.ic_series, R.drawable.ic_star, R.drawable.ic_history, R.drawable.ic_search, R.drawable.ic_settings});

            List list3 = CollectionsKt.listOf(new Integer[]{R.string.home, R.string.live, R.string.movies, R.string.series, R.string.favourites, R.string.recent, R.string.search, R.string.settings});

            List list4 = CollectionsKt.listOf(new LeaveTopProvider[]{new LiveNavAction(this, 1), new LiveNavAction(this, 2), new LiveNavAction(this, 3), new LiveNavAction(this, 4), new LiveNavAction(this, 5), new LiveNavAction(this, 6), new LiveNavAction(this, 7), new LiveNavAction(this, 8)});

            int position = 0;
            for (Object obj : list) {
                View view = (View) obj;
                // Index 1 is the live entry, marked selected because this is the live screen.
                boolean selected = position == 1;
                view.setBackground(getDrawable(R.drawable.nav_tv_item));
                view.setSelected(selected);

                ImageView icon = (ImageView) view.findViewById(R.id.nav_icon);
                icon.setImageResource(((Number) list2.get(position)).intValue());
                int iconColor;
                if (selected) {
                    int accent = prefs.getAccentColor();
                    // Contrast ratio between white and the accent: if the luminances are 1.0 and
                    // 0.3, (1.0+0.05)/(0.3+0.05) = 3.0, which meets the threshold and picks white.
                    double white = ThemeColors.luminance(Color.WHITE);
                    double accentLuminance = ThemeColors.luminance(accent);
                    // White when it has at least 3:1 contrast against the accent, black otherwise.
                    iconColor = (Math.max(white, accentLuminance) + 0.05) / (Math.min(white, accentLuminance) + 0.05) >= 3.0 ? Color.WHITE : Color.BLACK;
                } else {
                    iconColor = ThemeColors.getDisabledColor(prefs.getSurfaceColor());
                }
                icon.setImageTintList(ColorStateList.valueOf(iconColor));

                TextView label = (TextView) view.findViewById(R.id.nav_label);
                label.setText(((Number) list3.get(position)).intValue());
                int labelColor;
                if (selected) {
                    int accent = prefs.getAccentColor();
                    double white = ThemeColors.luminance(Color.WHITE);
                    double accentLuminance = ThemeColors.luminance(accent);
                    // The label uses the same contrast rule as the icon, so a selected entry's
                    // icon and text always match.
                    labelColor = (Math.max(white, accentLuminance) + 0.05) / (Math.min(white, accentLuminance) + 0.05) >= 3.0 ? Color.WHITE : Color.BLACK;
                } else {
                    labelColor = ThemeColors.getDisabledColor(prefs.getSurfaceColor());
                }
                label.setTextColor(labelColor);
                view.setContentDescription(getString(((Number) list3.get(position)).intValue()));
                // The listener gets the whole action list and its own position, so each rail entry
                // fires the action at its index.
                view.setOnClickListener(new RailClickListener(list4, position, 0));
                view.setOnFocusChangeListener(new FocusAnimator(2));
                position++;
            }

            // Only these six main entries go to the nav builder. Search and settings stay fixed
            // and are appended at the end of the focus chain.
            List list5 = CollectionsKt.listOf(new Integer[]{R.id.rail_home, R.id.rail_live, R.id.rail_movies, R.id.rail_series, R.id.rail_favourites, R.id.rail_recent});
            ArrayList railViews = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list5, 10));
            Iterator iterator = list5.iterator();
            while (iterator.hasNext()) {
                railViews.add(findViewById(((Number) iterator.next()).intValue()));
            }
            NavConfig navConfig = Utils.loadNavConfig(this, prefs.getUsername());
            List navItems = navConfig != null ? navConfig.items : null;
            // Builds extra rail entries from the saved per-user nav config; a missing config gives
            // an empty item list. The views it returns get a focus animation and their ids join
            // the focus chain.
            Iterable extraViews = AppUtils.buildNavMenu(this, NavLayout.RAIL, railViews, navItems == null ? CollectionsKt.emptyList() : navItems,
                    R.layout.nav_item_tv, ThemeColors.getDisabledColor(prefs.getSurfaceColor()), getDrawable(R.drawable.nav_tv_item),
                    new LiveActivityHandler(this, 9));
            for (Object view : extraViews) {
                ((View) view).setOnFocusChangeListener(new FocusAnimator(3));
            }

            ArrayList extraIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraViews, 10));
            for (Object view : extraViews) {
                extraIds.add(Integer.valueOf(((View) view).getId()));
            }

            // Chain D-pad focus up/down through the rail in display order.
            List focusOrder = CollectionsKt.plus((java.util.Collection) CollectionsKt.plus((java.util.Collection) list5, (Iterable) extraIds),
                    CollectionsKt.listOf(new Integer[]{R.id.rail_search, R.id.rail_settings}));
            // The focus order is the six main ids, then any extra entries, then search and
            // settings.
            int position2 = 0;
            for (Object id : focusOrder) {
                int next = position2 + 1;
                View view = findViewById(((Number) id).intValue());
                int up = position2 - 1;
                // The first entry's up target is itself, so pressing up at the top keeps focus
                // there.
                if (up < 0) {
                    up = 0;
                }
                view.setNextFocusUpId(((Number) focusOrder.get(up)).intValue());
                // Down is clamped to the last index. Example: with 10 ids, position 9 points down
                // to itself and position 3 points to position 4.
                int down = CollectionsKt.getLastIndex(focusOrder);
                if (next <= down) {
                    down = next;
                }
                view.setNextFocusDownId(((Number) focusOrder.get(down)).intValue());
                position2 = next;
            }
        } else {
            // Phone path: the six nav views get icons and labels by index, with entry 1
            // highlighted as the current screen.
            int backgroundColor = prefs.getBackgroundColor();

            List list = CollectionsKt.listOf(new View[]{
                findViewById(R.id.live_nav_home),
                findViewById(R.id.live_nav_live),
                findViewById(R.id.live_nav_movies),
                findViewById(R.id.live_nav_series),
                findViewById(R.id.live_nav_favourites),
                findViewById(R.id.live_nav_recent)});

            List list2 = CollectionsKt.listOf(new Integer[]{R.drawable.ic_home, R.drawable.ic_tv, R.drawable.ic_movie, R.drawable.ic_series, R.drawable.ic_star, R.drawable.ic_history});
            List labels = CollectionsKt.listOf(new Integer[]{R.string.home, R.string.live, R.string.movies, R.string.series, R.string.favourites, R.string.recent});

            // These destination keys line up by index with the phone nav views and are passed to
            // ClickHandler2 with the position.
            List list3 = CollectionsKt.listOf(new String[]{"home", "live", "movies", "series", "favourites", "recent"});

            int position3 = 0;
            for (Object obj3 : list) {
                View navView = (View) obj3;

                ImageView icon = (ImageView) navView.findViewById(R.id.nav_icon);
                icon.setImageResource(((Number) list2.get(position3)).intValue());

                int iconColor;
                if (position3 == 1) {
                    prefs.getAccentColor();
                    // Weighted brightness of the primary colour. Example: yellow (255,255,0)
                    // scores 0.299·255 + 0.587·255 ≈ 226 > 150, giving black; pure blue scores
                    // about 29, giving white.
                    int primary = ThemeColors.primaryColor;
                    // Black on light primary colors, white on dark ones.
                    iconColor = Color.blue(primary) * 0.114 + (Color.green(primary) * 0.587 + Color.red(primary) * 0.299) > 150.0 ? Color.BLACK : Color.WHITE;
                } else {
                    iconColor = ThemeColors.getDisabledColor(backgroundColor);
                }
                icon.setImageTintList(ColorStateList.valueOf(iconColor));

                TextView label = (TextView) navView.findViewById(R.id.nav_label);
                label.setText(((Number) labels.get(position3)).intValue());
                int labelColor;
                if (position3 == 1) {
                    prefs.getAccentColor();
                    int primary = ThemeColors.primaryColor;
                    labelColor = Color.blue(primary) * 0.114 + (Color.green(primary) * 0.587 + Color.red(primary) * 0.299) > 150.0 ? Color.BLACK : Color.WHITE;
                } else {
                    labelColor = ThemeColors.getDisabledColor(backgroundColor);
                }
                label.setTextColor(labelColor);

                navView.setContentDescription(getString(((Number) labels.get(position3)).intValue()));
                navView.setSelected(position3 == 1);
                // The handler gets the position and the destination key list, so a click resolves
                // its key by index.
                navView.setOnClickListener(new ClickHandler2(position3, this, list3));
                position3++;
            }

            // Landscape phones and the sidebar setting build a side menu with drawer items; other
            // phones use the bottom bar items.
            NavLayout navLayout = isSidebarMode() ? NavLayout.SIDE : NavLayout.PHONE;
            NavConfig navConfig = Utils.loadNavConfig(this, prefs.getUsername());
            List navItems = navConfig != null ? navConfig.items : null;
            AppUtils.buildNavMenu(this, navLayout, list, navItems != null ? navItems : CollectionsKt.emptyList(),
                    isSidebarMode() ? R.layout.nav_item_drawer : R.layout.nav_item, ThemeColors.getDisabledColor(backgroundColor), null,
                    new LiveActivityHandler(this, 8));

            if (isSidebarMode()) {
                View bottomNav = findViewById(R.id.live_bottom_nav);
                View scrim = findViewById(R.id.drawer_scrim);

                // The sidebar always starts collapsed, which matches drawerOpen starting false.
                NavLabelAnimations.resetToCollapsed(bottomNav, scrim);
            }
        }

        // Loading starts only after every view and adapter above is ready, because the load job
        // fills them.
        showLoadingState();
    }

    /**
     * Restarts resume work, refreshes the preview and the API client, and reapplies the category.
     */
    @Override
    public final void onResume() {
        super.onResume();

        PlayerSettings settings = this.prefs;
        // A changed icon size needs fresh layouts, so the activity is recreated and none of the
        // work below runs.
        if (settings != null && settings.getIconSize() != this.themeVersion) {
            recreate();
            return;
        }
        Job job = this.resumeJob;
        if (job != null) {
            job.cancel(null);
        }
        // Any earlier resume work is cancelled first, so at most one resume task is active.
        this.resumeJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeTask(this, null));

        View view = this.previewBox;
        if (view != null) {
            // The preview setting may have changed while away. When preview is not allowed the
            // player is stopped and the box hidden; otherwise the selected channel's preview
            // restarts.
            if (!canShowPreview()) {
                stopPreview();
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                ListItem currentChannel = this.currentChannel;
                if (currentChannel != null) {
                    startPreview(currentChannel);
                }
            }
        }
        // The client is rebuilt only with a non-blank host, so a missing host keeps the previous
        // client.
        if (this.prefs != null && !StringsKt.isBlank(this.prefs.getHost())) {
            this.api = new XtreamClient(
                this.prefs.getHost(),
                this.prefs.getUsername(),
                this.prefs.getPassword(),
                new CatalogCache(this, this.prefs.getUsername()),
                ThemeColors.makeSafeName(this, AppConfig.appName));
        }
        // Before the first catalog load there is nothing to rebuild, and the load job handles the
        // first category display.
        if (this.categoryAdapter != null && !this.allChannels.isEmpty()) {
            List buildCategoryItems = buildCategoryItems();
            this.categoryAdapter.differ.submitList(buildCategoryItems, null);
            String str = this.selectedCategoryId;
            String s;
            // Blank and special ids are never locked, so they are reapplied as they are.
            if (!(str == null || StringsKt.isBlank(str)) && !specialCategoryIds.contains(str)) {
                // A protected category that is no longer unlocked falls back to all channels.
                if (categoryLocks.isCategoryLocked(ContentType.LIVE, str) && !Intrinsics.areEqual(pinUnlockedCategoryId, str)) {
                    s = "";
                } else {
                    s = str;
                }
            } else {
                s = str;
            }
            // Falling back to all channels also forgets the unlocked id, so returning to the
            // protected category asks for the PIN again.
            if (!Intrinsics.areEqual(s, str)) {
                this.pinUnlockedCategoryId = "";
            }

            // Passed as not user-initiated, so on TV the list is not scrolled into focus on
            // resume.
            applyCategory(s, false);
        }
    }

    /**
     * Stops resume work and the live preview when the activity loses visibility.
     */
    @Override
    public final void onPause() {
        // Resume work is cancelled and cleared so it cannot keep running while the screen is
        // hidden.
        Job job = this.resumeJob;
        if (job != null) {
            job.cancel(null);
        }
        this.resumeJob = null;
        // Stopping a playing preview also records the stop time that playWithDelay waits on.
        stopPreview();
        super.onPause();
    }

    /**
     * Releases the preview player when the activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        // The view is detached before the player is released, so it does not render from a
        // released player.
        PlayerView playerView = this.previewView;
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            // The field is nulled after release so no later call can reach the released player.
            exoPlayer.release();
        }
        this.player = null;
        super.onDestroy();
    }

    /**
     * Wraps the base context before views are inflated.
     *
     * @param newBase original context
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        // The wrapped context is the one resources and views are created from for the rest of the
        // activity.
        super.attachBaseContext(AppUtils.safePassword(newBase));
    }

    /**
     * Handles Android TV play/pause, red and guide remote-control keys.
     *
     * @param keyCode Android key code reported by the framework
     * @param event key event metadata, used to ignore repeated red key presses
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Play/pause opens the selected channel in the full player. The key is consumed even when
        // no channel is selected.
        if (tvMode && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            ListItem currentChannel = this.currentChannel;
            if (currentChannel != null) {
                playWithDelay(currentChannel);
            }
            return true;
        }
        // A repeat count of 0 reacts only to the first press, so holding the red key does not
        // repeat the action. runWithFeedback ties the action to the refresh button's view.
        if (tvMode && keyCode == KeyEvent.KEYCODE_PROG_RED && event != null && event.getRepeatCount() == 0) {
            BaseHelper.runWithFeedback(this, findViewById(R.id.header_refresh), new LiveNavAction(this, 0));
            return true;
        }
        // The guide key opens the EPG for the current channel, or for the fallback channel chosen
        // in openGuideForCurrent.
        if (tvMode && keyCode == KeyEvent.KEYCODE_GUIDE) {
            openGuideForCurrent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the drawer first; on TV moves focus back to the rail before leaving.
     */
    @Override
    public final void onBackPressed() {
        // An open drawer is closed with animation and the back press stops there.
        if (this.drawerOpen) {closeDrawer(true); return;}

        // On TV, back from the channel or category lists first moves focus to the live rail entry.
        // Only a back press with focus already in the rail leaves the screen.
        if (tvMode && findViewById(R.id.nav_rail).findFocus() == null) {
            findViewById(R.id.rail_live).requestFocus();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds the category list from special rows and loaded Xtream categories.
     */
    public final List buildCategoryItems() {
        ArrayList arrayList = new ArrayList<>();

        arrayList.add(new Category("__guide__", "Guia TV", ""));

        List channels = this.allChannels;
        if (!channels.isEmpty()) {
            Iterator it = channels.iterator();
            while (it.hasNext()) {
                // One channel with archive days is enough to add the Catch-up row, so the scan
                // stops at the first hit.
                if (((ListItem) it.next()).archiveDays > 0) {
                    arrayList.add(new Category("__catchup__", "Rever TV", ""));
                    break;
                }
            }
        }
        // The all-channels row always exists, so applyCategory with the empty id always has a
        // matching row.
        arrayList.add(new Category("", "Todos", ""));

        ArrayList favourites = this.library.favourites();
        if (!favourites.isEmpty()) {
            for (Object obj : favourites) {
                ListItem listItem = (ListItem) obj;
                // The Favourites row appears only if at least one live favourite is not locked,
                // matching what channelsForCategory returns for that id.
                if (listItem.kind == ContentType.LIVE) {
                    if (!this.categoryLocks.isItemLocked(listItem)) {
                        arrayList.add(new Category("__favourites__", "Favoritos", ""));
                        break;
                    }
                }
            }
        }
        // Source categories follow the special rows in their loaded order.
        arrayList.addAll(this.categoryItems);
        return arrayList;
    }

    /**
     * Picks channels for one special or Xtream category.
     *
     * @param categoryId special id, empty string for all, or Xtream category id
     */
    public final ArrayList channelsForCategory(String categoryId) {
        ArrayList list;
        // The hash comparisons only narrow the branch and the equals check decides. Any id that
        // fails them, including the guide id, falls through to the plain category filter at the
        // end.
        int hashCode = categoryId.hashCode();
        if (hashCode != 0) {
            if (hashCode != 1109084438) {
                if (hashCode == 1964124714 && categoryId.equals("__favourites__")) {
                    // Favourites come from the local library rather than the loaded catalog, kept
                    // to live items that are not locked, in library order.
                    ArrayList favourites = this.library.favourites();
                    list = new ArrayList<>();
                    for (Object obj : favourites) {
                        ListItem listItem = (ListItem) obj;
                        if (listItem.kind == ContentType.LIVE) {
                            if (!this.categoryLocks.isItemLocked(listItem)) {
                                list.add(obj);
                            }
                        }
                    }
                    return list;
                }
            }
            else if (categoryId.equals("__catchup__")) {
                // Catch-up keeps loaded channels with at least one archive day that are not
                // locked.
                Iterable iterable = this.allChannels;
                list = new ArrayList<>();
                for (Object obj2 : iterable) {
                    ListItem listItem2 = (ListItem) obj2;
                    if (listItem2.archiveDays > 0) {
                        if (!this.categoryLocks.isItemLocked(listItem2)) {
                            list.add(obj2);
                        }
                    }
                }
                return list;
            }
        }
        else if (categoryId.equals("")) {
            // The all-channels view hides locked channels, so protected content only shows inside
            // its category after the PIN.
            Iterable iterable2 = this.allChannels;
            CompatHolder categoryLockStore3 = this.categoryLocks;
            list = new ArrayList<>();
            for (Object next2 : iterable2) {
                if (!categoryLockStore3.isItemLocked((ListItem) next2)) {
                    list.add(next2);
                }
            }
            return list;
        }

        // A source category is filtered by id alone, with no lock check, because selectCategory
        // asks for the PIN before this is reached.
        Iterable iterable = this.allChannels;
        list = new ArrayList<>();
        for (Object next3 : iterable) {
            if (Intrinsics.areEqual(((ListItem) next3).categoryId, categoryId)) {
                list.add(next3);
            }
        }
        return list;
    }

    /**
     * Tints the sort button to show whether a non-default sort order is active.
     */
    public final void updateSortTint() {
        // Any sort mode other than the default counts as active.
        boolean sorted = prefs.getSortMode("live") != SortOrder.DEFAULT;

        ImageView view = (ImageView) findViewById(R.id.header_sort);
        if (view != null) {
            int tint = Color.WHITE;
            // With an active sort the icon is tinted for the shared primary colour; otherwise it
            // is tinted for the background. Either way it turns black only when the colour's
            // weighted brightness exceeds 150.
            if (sorted) {
                prefs.getAccentColor();
                int primary = ThemeColors.primaryColor;
                // Black on light colors, white on dark ones.
                if (Color.blue(primary) * 0.114 + (Color.green(primary) * 0.587 + Color.red(primary) * 0.299) > 150.0) {
                    tint = Color.BLACK;
                }
            } else {
                // Example: a white background scores 255 and gives a black icon, a dark grey of
                // (40,40,40) scores 40 and keeps white.
                int background = prefs.getBackgroundColor();
                if (Color.blue(background) * 0.114 + (Color.green(background) * 0.587 + Color.red(background) * 0.299) > 150.0) {
                    tint = Color.BLACK;
                }
            }
            view.setImageTintList(ColorStateList.valueOf(tint));
        }
    }

    /**
     * Selects a category, asking for the PIN first when the category is protected.
     *
     * @param categoryId special id, empty string for all, or Xtream category id
     * @param fromUser true when the user explicitly selected the category row
     */
    public final void selectCategory(String categoryId, boolean fromUser) {
        // The guide row is an action, not a filter: it opens the EPG and leaves the selected
        // category unchanged.
        if (Intrinsics.areEqual(categoryId, "__guide__")) {
            openGuideForCurrent();
            return;
        }

        Category category = null;
        // Only source categories are searched, so special rows never find a match and skip the
        // lock check.
        for (Object obj : this.categoryItems) {
            if (Intrinsics.areEqual(((Category) obj).id, categoryId)) {
                category = (Category) obj;
                break;
            }
        }

        if (category != null) {
            // A category that was already unlocked and is still the remembered one opens without a
            // new prompt.
            if (this.categoryLocks.isCategoryLocked(ContentType.LIVE, categoryId)) {

                if (Intrinsics.areEqual(this.pinUnlockedCategoryId, categoryId)) {
                    applyCategory(categoryId, fromUser);
                }
                else {
                    PinPromptCallback listener = new PinPromptCallback(this, categoryId, fromUser);

                    EditText editText = new EditText(this);
                    // A numeric password field keeps the PIN digits hidden and brings up a number
                    // keypad.
                    editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    // The length filter caps input at 4 characters, matching the hint.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    editText.setHint("PIN de 4 d\u00edgitos");
                    editText.setSingleLine(true);
                    // Padding of 18dp in pixels. Example: at density 2.0 this is 36px on each
                    // side.
                    int dp = (int) (18 * editText.getResources().getDisplayMetrics().density);
                    editText.setPadding(dp, dp, dp, dp);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                            .setTitle("Categoria protegida \u00b7 " + category.title)
                            .setView(editText);

                    // Both buttons get null listeners here. What they do once the dialog shows is
                    // set by DialogShowListener, which gets the dialog, the PIN callback and the
                    // field.
                    dialog.setNegativeButton("Cancelar", null);

                    dialog.setPositiveButton("Desbloquear", null);
                    AlertDialog dialog2 = dialog.create();

                    // The show listener is attached before show() so it runs when the dialog first
                    // appears.
                    dialog2.setOnShowListener(new DialogShowListener(0, dialog2, this, listener, editText));

                    dialog2.show();
                }
                return;
            }
        }

        // Choosing any unprotected category forgets the unlocked one, so going back to the
        // protected category asks for the PIN again.
        this.pinUnlockedCategoryId = "";
        applyCategory(categoryId, fromUser);
    }

    /**
     * Requests EPG for visible rows (plus a few below) that have no guide data yet.
     */
    public final void prefetchVisibleEpg() {
        // The client is also required because the launched EPG jobs fetch through it.
        if (this.channelAdapter == null || this.api == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = this.channelsView.getLayoutManager();
        LinearLayoutManager linearLayoutManager;

        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        else {
            linearLayoutManager = null;
        }

        if (linearLayoutManager == null) {
            return;
        }

        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();

        // Runs only when at least one row is laid out.
        if (first >= 0 && last >= first) {
            long now = SystemClock.elapsedRealtime();
            LiveChannelAdapter adapter = this.channelAdapter;
            // Four rows below the visible ones are included so guide data is ready before they
            // scroll in. Example: visible 3..9 becomes 3..13, clamped to the last item.
            last += 4;

            Iterable missing;
            if (first < 0) {
                missing = CollectionsKt.emptyList();
            } else {
                // Clamping keeps the lookahead inside the adapter's current list.
                int end = Math.min(last, adapter.getItemCount() - 1);
                IntProgression range = new IntRange(first, end);
                ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                java.util.Iterator<Integer> iterator = range.iterator();
                while (iterator.hasNext()) {
                    int index = iterator.next();
                    ids.add(((ListItem) adapter.differ.getCurrentList().get(index)).id);
                }
                ArrayList withoutGuide = new ArrayList<>();
                for (Object id : ids) {
                    String streamId = (String) id;
                    // A channel counts as missing only if neither the adapter's map nor the
                    // persistent cache has a programme for it.
                    if (adapter.epgMap.get(streamId) == null && adapter.epgCache.getProgram(streamId) == null) {
                        withoutGuide.add(id);
                    }
                }
                missing = withoutGuide;
            }

            // Skip channels requested within the last ten minutes.
            ArrayList toRequest = new ArrayList<>();
            for (Object id : missing) {
                Long lastTime = (Long) this.epgRequestedAt.get((String) id);

                // Example: a request made 540000 ms ago is within the 600000 ms window and is
                // skipped; one made 11 minutes ago is requested again.
                if (lastTime != null && now - lastTime.longValue() <= 600000L) {
                    continue;
                }
                toRequest.add(id);
            }
            // requestEpg returns immediately when nothing is left.
            requestEpg(toRequest);
        }
    }

    /**
     * Launches one EPG request per channel and records the request time.
     *
     * @param streamIds Xtream stream ids to fetch
     */
    public final void requestEpg(Collection streamIds) {
        // An empty batch launches nothing and leaves the request timestamps untouched.
        if (streamIds.isEmpty()) {
            return;
        }

        // The generation is read once, so every job in this batch carries the same value even if a
        // category change raises it while they run.
        int generation = this.loadGeneration;
        long elapsed = SystemClock.elapsedRealtime();

        for (Object id : streamIds) {
            String streamId = (String) id;
            // The request time is stored before the job starts, so a scroll during the fetch does
            // not request the same channel again within ten minutes.
            epgRequestedAt.put(streamId, Long.valueOf(elapsed));

            // One coroutine per channel, all in the lifecycle scope, so they are cancelled when
            // the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EpgRefreshJob(this, generation, streamId, null));
        }
    }

    /**
     * Shows the loading indicator, resets the empty view and starts loading categories.
     */
    public final void showLoadingState() {
        // The empty view is reset to a hidden, non-clickable state so an earlier retry handler
        // cannot fire during loading.
        View view = this.loadingView;
        view.setVisibility(View.VISIBLE);

        View view2 = this.emptyView;
        view2.setVisibility(View.GONE);
        view2.setClickable(false);
        view2.setFocusable(false);
        view2.setOnClickListener(null);

        // Category and channel loading runs in its own coroutine that fills the lists when done.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CategoryLoadJob(this, null));
    }

    /**
     * Shows the channels of a category, selects the last watched or first channel and prefetches EPG.
     *
     * @param categoryId special id, empty string for all, or Xtream category id
     * @param fromUser true when the user explicitly selected the category row
     */
    public final void applyCategory(String categoryId, boolean fromUser) {
        // Raising the generation first marks guide work from the previous category as outdated
        // before new work starts.
        this.loadGeneration++;
        this.selectedCategoryId = categoryId;
        // Catch-up is never saved as the last category, so a later launch does not reopen it.
        if (!Intrinsics.areEqual(categoryId, "__catchup__")) {
            this.prefs.setLastLiveCategoryId(categoryId);
        }

        // The category row is highlighted before the channel list is replaced.
        this.categoryAdapter.select(categoryId);

        ArrayList channelsForCategory = channelsForCategory(categoryId);

        // The filtered channels are sorted with the saved live sort mode, and the result is stored
        // as visibleChannels, which the guide and player hand-offs share.
        List sorted = this.visibleChannels = ChannelListUtils.sorted(channelsForCategory, this.prefs.getSortMode("live"));

        this.channelAdapter.differ.submitList(sorted, null);

        TextView view = this.emptyView;
        view.setClickable(false);
        view.setFocusable(false);
        view.setOnClickListener(null);
        view.setBackground(null);
        // The empty view is visible exactly when the category has no channels.
        view.setVisibility(this.visibleChannels.isEmpty() ?
                View.VISIBLE :
                    View.GONE);

        // With no channels, the preview and the channel guide job stop and nothing stays selected,
        // so the play/pause key and the guide fall back to other channels.
        if (this.visibleChannels.isEmpty()) {
            view.setText("Sem canais nesta categoria.");
            stopPreview();
            Job job = this.epgJob;
            if (job != null) job.cancel(null);

            this.currentChannel = null;
            return;
        }

        // The last watched channel is reselected if it is in this category; otherwise the first
        // channel in sorted order is used.
        ListItem channel = null;
        for (Object obj : this.visibleChannels) {
            if (Intrinsics.areEqual(((ListItem) obj).id, this.prefs.getLastLiveChannelId())) {
                channel = (ListItem) obj;
                break;
            }
        }
        if (channel == null) {
            channel = (ListItem) CollectionsKt.first(this.visibleChannels);
        }
        // Forced, so the preview and guide refresh even when the same channel was already
        // selected.
        selectChannel(channel, true);

        this.channelAdapter.setSelectedId(channel.id);
        int i = 0;
        // indexOf cannot miss here since the channel came from this list; the fallback to 0 guards
        // the scroll anyway.
        int index = this.visibleChannels.indexOf(channel);
        if (index >= 0) {
            i = index;
        }

        // The list scrolls so the selected channel is on screen.
        this.channelsView.scrollToPosition(i);

        // Fetch EPG for the first rows that have no cached guide yet.
        int generation = this.loadGeneration;
        ArrayList missing = new ArrayList<>();
        // Only the first 12 rows are checked, so a large category does not start hundreds of guide
        // requests at once.
        for (Object obj : CollectionsKt.take(this.visibleChannels, 12)) {
            ListItem item = (ListItem) obj;
            if (this.epgCache.getProgram(item.id) == null) {
                missing.add(obj);
            }
        }

        for (Object obj : CollectionsKt.take(missing, 12)) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EpgLoadJob(generation, null, (ListItem) obj, this));
        }

        // Removing any pending run first means rapid category switches leave one EPG pass, 300 ms
        // after the last switch.
        Runnable runnable = this.epgScrollRunnable;
        this.channelsView.removeCallbacks(runnable);
        this.channelsView.postDelayed(runnable, 300L);

        // On TV a user pick also scrolls to the selected row after 70 ms, giving the list time to
        // lay out the new items.
        if (this.tvMode && fromUser) {
            this.channelsView.postDelayed(new ScrollToItemRunnable(this, i, 0), 70L);
        }
    }

    /**
     * Closes the sidebar drawer.
     *
     * @param animate true animates the transition
     */
    public final void closeDrawer(boolean animate) {
        // Does nothing on TV or bottom-bar layouts, or when the drawer is already closed.
        if (isSidebarMode() && this.drawerOpen) {
            this.drawerOpen = false;
            View bottomNav = findViewById(R.id.live_bottom_nav);
            View drawerScrim = findViewById(R.id.drawer_scrim);
            NavLabelAnimations.collapseNavigation(bottomNav, drawerScrim, animate);
        }
    }

    /**
     * Opens the full EPG screen for one channel in Guide or Catch-up mode.
     *
     * @param item channel to focus first in EPG
     * @param catchup true when EPG should show archived programmes
     */
    public final void openGuide(ListItem item, boolean catchup) {
        // The extras carry the channel, catch-up mode, archive depth, the category title and the
        // unlocked protected category, so the EPG screen can keep showing protected channels.
        Intent intent = new Intent(this, EpgActivity.class)
                .putExtra("catchup", catchup)
                .putExtra("unlockedLiveCategoryId", unlockedCategoryId())
                .putExtra("streamId", item.id)
                .putExtra("title", item.name)
                .putExtra("archiveDays", item.archiveDays)
                .putExtra("categoryTitle", currentCategoryTitle());

        List channels = visibleChannels;
        // The visible list is cached for next and previous channel moves; when it is empty the
        // single channel is cached so the EPG screen still has context.
        String token = ChannelContextCache.cacheChannels(this, channels.isEmpty() ? CollectionsKt.listOf(item) : channels);

        // A null or blank token means the cache did not store the list, and no token extra is
        // sent.
        if (token == null || StringsKt.isBlank(token)) {
            token = null;
        }
        if (token != null) {
            intent.putExtra("channelContextToken", token);
        }

        startActivity(intent);
    }

    /**
     * Opens the guide for the current channel, or the first visible or loaded one.
     */
    public final void openGuideForCurrent() {
        // Fallback order is the selected channel, then the first visible channel, then the first
        // loaded channel.
        ListItem currentChannel = this.currentChannel;
        if (currentChannel == null) {
            currentChannel = (ListItem) CollectionsKt.firstOrNull(this.visibleChannels);
            if (currentChannel == null) {
                currentChannel = (ListItem) CollectionsKt.firstOrNull(this.allChannels);
            }
        }
        // With no channels anywhere, a toast is shown instead of opening an empty guide.
        if (currentChannel == null) {
            Toast.makeText(this, "Sem canais para mostrar no guia", Toast.LENGTH_SHORT).show();
            return;
        }
        openGuide(currentChannel, false);
    }

    /**
     * Launches the full player and stores the visible channel list for next/previous navigation.
     *
     * @param listItem channel that was confirmed for playback
     * @param streamUrl generated stream URL with current credentials
     */
    public final void openPlayer(ListItem listItem, String streamUrl) {

        PlayLog.INSTANCE.logAsync("live opens player");

        PlayerSettings playerSettings = this.prefs;

        // The previous channel is updated only when a different channel was last watched, so
        // replaying the same channel keeps the older previous one.
        if (!StringsKt.isBlank(playerSettings.getLastLiveChannelId())) {
            if (!playerSettings.getLastLiveChannelId().equals(listItem.id)) {
                playerSettings.setPreviousLiveChannelId(playerSettings.getLastLiveChannelId());
            }
        }
        playerSettings.setLastLiveChannelId(listItem.id);

        // Every full-player launch is recorded in recents.
        this.library.addRecent(listItem);

        // The visible channel list is cached so the player can step through the same filtered and
        // sorted channels.
        String token = ChannelContextCache.cacheChannels(this, this.visibleChannels);

        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("channelContextToken", token);
        intent.putExtra("unlockedLiveCategoryId", unlockedCategoryId());
        intent.putExtra("channelContext", currentCategoryTitle());
        intent.putExtra("url", streamUrl);
        intent.putExtra("title", listItem.name);
        intent.putExtra("live", true);
        intent.putExtra("streamId", listItem.id);
        // The kind is sent by enum name and must match the constant names the player parses.
        intent.putExtra("kind", listItem.kind.name());
        intent.putExtra("icon", listItem.icon);
        intent.putExtra("archiveDays", listItem.archiveDays);
        startActivity(intent);
    }

    /**
     * Stops the preview and opens the full player, waiting until one second has passed since the last preview stop.
     *
     * @param item channel to play
     */
    public final void playWithDelay(ListItem item) {
        // The URL is built before the preview stops, using the current client's credentials.
        String url = this.api.buildStreamUrl(item);

        stopPreview();

        // The full player waits until one second has passed since the preview last stopped.
        // Example: when the preview stops just now the wait is about 1000 ms; if the last stop was
        // 5 s ago, 1000 − 5000 is clamped to 0.
        long delay = RangesKt.coerceIn(1000L - (SystemClock.elapsedRealtime() - lastStopElapsed), 0L, 1000L);

        // A positive wait opens the player from a coroutine after the delay; otherwise it opens at
        // once.
        if (delay > 0L) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChannelLoadJob(delay, this, item, url, null));
        } else {
            openPlayer(item, url);
        }
    }

    /**
     * Checks whether the layout has a preview and the settings allow it.
     */
    public final boolean canShowPreview() {
        // The preview setting defaults to on when never saved, and FocusHelper can still block it.
        return this.previewBox != null &&
            this.previewView != null &&
            prefs.prefs.getBoolean("live_preview", true) &&
            !FocusHelper.blocksPreview(this);
    }

    /**
     * Starts a preview for live channels outside the catch-up and guide rows.
     *
     * @param item currently selected channel
     */
    public final void startPreview(ListItem item) {
        if (!canShowPreview()) return;

        // Selecting the channel already in the preview keeps playback going when the player still
        // holds a media item.
        if (Intrinsics.areEqual(this.previewChannelId, item.id)) {
            Player exoPlayer = this.player;
            Integer mediaItemCount;
            if (exoPlayer != null) {
                mediaItemCount = exoPlayer.getMediaItemCount();
            } else {
                mediaItemCount = null;
            }
            if (mediaItemCount != null && mediaItemCount.intValue() > 0) {
                return;
            }
        }

        // Any other preview is stopped first, so at most one preview job is active.
        stopPreview();

        // Only live channels get a preview, and none while the catch-up or guide id is selected.
        if (item.kind == ContentType.LIVE
                && !Intrinsics.areEqual(this.selectedCategoryId, "__catchup__")
                && !Intrinsics.areEqual(this.selectedCategoryId, "__guide__")) {
            this.previewJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LivePlaybackCoroutine(this, item, null));
        }
    }

    /**
     * Stops preview playback and remembers when a playing preview was stopped.
     */
    public final void stopPreview() {
        Job job = this.previewJob;
        if (job != null) {
            job.cancel(null);
        }
        this.previewJob = null;
        // Clearing the channel id makes the next startPreview for any channel start playback
        // again.
        this.previewChannelId = "";

        Player exoPlayer = this.player;
        if (exoPlayer != null) {
            // The stop time is recorded only when something was loaded, so stopping an idle player
            // does not delay the full player.
            if (exoPlayer.getMediaItemCount() > 0) {
                this.lastStopElapsed = SystemClock.elapsedRealtime();
            }
            // Stopping and clearing media items leaves the player reusable for the next preview.
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        }
    }

    /**
     * Selects a channel, starts preview and refreshes the now/next panel.
     *
     * @param item channel currently focused or clicked
     * @param force true refreshes even when the same channel is already selected
     */
    public final void selectChannel(ListItem item, boolean force) {
        // Without force, reselecting the current channel is a no-op, so repeated focus events on
        // one row do not restart the preview and guide.
        if (!force) {
            ListItem currentChannel = this.currentChannel;
            if (Intrinsics.areEqual(currentChannel != null ? currentChannel.id : null, item.id)) {
                return;
            }
        }

        // The selection and highlighted row are set before the preview starts, so the preview and
        // later guide results refer to this channel.
        this.currentChannel = item;
        this.channelAdapter.setSelectedId(item.id);
        startPreview(item);

        // The incremented value is handed to the guide job, so results from a job started for an
        // earlier selection can be told apart.
        int currentEpgVersion = ++this.tuneCounter;

        // Show cached guide data right away.
        String id = item.id;
        EpgEntry cached = this.epgCache.getProgram(id);

        // Cached data fills the row and panel at once, before the network refresh finishes.
        if (cached != null) {
            this.channelAdapter.updateEpg(id, cached);
            updateNowNextViews(item, cached, null);
        }

        // Renders the panel again from the cache with no next programme; when nothing is cached
        // this shows the placeholder title and hides the progress bar.
        updateNowNextViews(item, this.epgCache.getProgram(id), null);

        // The previous channel's guide job is cancelled so at most one runs.
        Job job = this.epgJob;
        if (job != null) {
            job.cancel(null);
        }

        // The refresh gets the selection counter and the channel, so it can update the panel when
        // it finishes.
        this.epgJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EpgRefreshCoroutine(currentEpgVersion, null, item, this));
    }

    /**
     * Updates the now/next panel.
     *
     * @param now current programme, if any
     * @param next following programme, if any
     */
    public final void updateNowNextViews(ListItem item, EpgEntry now, EpgEntry next) {
        TextView name = (TextView) findViewById(R.id.tuned_name);
        // Layouts without a now/next panel have no name view, and the whole update is skipped.
        if (name == null) {
            return;
        }
        name.setText(item.name);

        TextView slot = (TextView) findViewById(R.id.tuned_slot);
        if (slot != null) {
            String timeRange = now != null ? now.timeRange() : null;
            // Without a current programme the time slot is cleared.
            slot.setText(timeRange == null ? "" : timeRange);
        }

        TextView title = (TextView) findViewById(R.id.tuned_now);
        if (title != null) {
            String nowTitle;
            // A missing programme or a programme with no title shows the "no information" text.
            if (now == null || (nowTitle = now.title) == null) {
                nowTitle = "Sem informa\u00e7\u00e3o";
            }
            title.setText(nowTitle);
        }

        TextView plot = (TextView) findViewById(R.id.tuned_plot);
        if (plot != null) {
            String description = now != null ? now.description : null;
            plot.setText(description == null ? "" : description);
        }

        TextView next2 = (TextView) findViewById(R.id.tuned_next);
        if (next2 != null) {
            // The next line reads "A seguir", its time range and its title, or is blank when no
            // next programme is given.
            next2.setText(next != null ?
                    "A seguir  " + next.timeRange() + "  " + next.title :
                        "");
        }

        ProgressBar progress = (ProgressBar) findViewById(R.id.tuned_progress);
        if (progress != null) {
            // Progress is a percentage on a 0..100 scale. Without a current programme the bar is
            // hidden but keeps its layout space.
            progress.setMax(100);
            progress.setProgress(now != null ? now.progressPercent() : 0);
            progress.setVisibility(now == null ?
                    View.INVISIBLE :
                        View.VISIBLE);
        }
    }

    /**
     * Adds or removes the channel from favourites and refreshes the category rows.
     *
     * @param item channel to toggle
     * @param categoryId source category stored with a new favourite
     */
    public final void toggleFavourite(ListItem item, String categoryId) {
        // A null item is ignored with no toast or refresh.
        if (item != null) {
            ActivityNavigator library = this.library;
            boolean isFav = library.isFavourite(item);

            // A favourite is removed; any other channel is added to the favourites list named by
            // categoryId (null or empty is the main list).
            if (isFav) {
                library.removeFavourite(item);
            } else {
                library.addFavourite(item, categoryId);
            }

            // The toast uses the state before the toggle, so a removed favourite reports removal.
            Toast.makeText(this, isFav ? "Removido dos favoritos" : "Adicionado aos favoritos", Toast.LENGTH_SHORT).show();
            LiveChannelAdapter channelAdapter = this.channelAdapter;
            // Every row gets the "favourite" payload, because a channel can appear in several rows
            // and each row's star must match.
            channelAdapter.notifyItemRangeChanged(0, channelAdapter.getItemCount(), "favourite");
            List buildCategoryItems = this.buildCategoryItems();
            // On the Favourites view the list itself changes, so the category is applied again
            // rather than only refreshing the rows.
            if (Intrinsics.areEqual(this.selectedCategoryId, "__favourites__")) {
                boolean hasFavourites = false;
                for (Object category : buildCategoryItems) {
                    if (Intrinsics.areEqual(((Category) category).id, "__favourites__")) {
                        hasFavourites = true;
                        break;
                    }
                }
                if (hasFavourites) {
                    // The category rows are resubmitted with a completion runnable, and Favourites
                    // is selected again so a removed channel leaves the list.
                    this.categoryAdapter.differ.submitList(buildCategoryItems,
                            new ScrollRunnable(this, 0));
                    selectCategory("__favourites__", false);
                } else {
                    // The favourites row is gone, so fall back to all channels.
                    this.categoryAdapter.differ.submitList(buildCategoryItems, null);
                    selectCategory("", false);
                }

            } else {
                // In other categories only the category rows change, for example the Favourites
                // row appearing or disappearing.
                this.categoryAdapter.differ.submitList(buildCategoryItems,
                    new ScrollRunnable(this, 1));
            }
        }
    }

    /**
     * Returns the unlocked protected category only while it is still selected and locked.
     */
    public final String unlockedCategoryId() {
        String str = this.pinUnlockedCategoryId;
        // A non-empty id is returned only for a remembered unlock that is still the selected
        // category and still locked. Example: unlocked "12" while "12" is selected and locked
        // gives "12"; selecting another category gives "".
        if ((str == null || StringsKt.isBlank(str)) || !Intrinsics.areEqual(str, this.selectedCategoryId) ||
                !this.categoryLocks.isCategoryLocked(ContentType.LIVE, str)) {
            str = null;
        }
        return str != null ? str : "";
    }

    /**
     * Builds a readable title for the selected category.
     */
    public final String currentCategoryTitle() {

        String categoryId = selectedCategoryId;

        // Special ids map to fixed titles, and the guide id falls through to the lookup, which
        // does not find it.
        int hash = categoryId.hashCode();
        if (hash != 0) {
            if (hash != 1109084438) {
                if (hash == 1964124714 && categoryId.equals("__favourites__")) {
                    return "Favoritos";
                }
            } else if (categoryId.equals("__catchup__")) {
                return "Rever TV";
            }
        } else if (categoryId.equals("")) {
            return "Todos os canais";
        }

        // A source category's own title is used when present; a null title or a missing category
        // gives the default.
        for (Object obj : categoryItems) {
            Category category = (Category) obj;
            if (Intrinsics.areEqual(category.id, selectedCategoryId)) {
                if (category.title != null) {
                    return category.title;
                }
                break;
            }
        }

        // Default title used for ids with no matching category or a category without a title.
        return "TV em direto";
    }

    /**
     * True on phones when the sidebar layout is configured or the screen is in landscape.
     */
    public final boolean isSidebarMode() {

        // Never true on TV, even with a sidebar setting or in landscape.
        return !tvMode && (Intrinsics.areEqual(AppConfig.navLayout, "sidebar") ||
                !tvMode && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Stores the selected main destination and opens MainActivity.
     *
     * @param destination home/live/movies/series/favourites/recent
     * @param searchQuery query passed to the search screen
     * @param showKeyboard true opens search
     */
    public final void openMainScreen(String destination, String searchQuery, boolean showKeyboard) {
        ContentType type;
        // Only movies and series are checked for a custom menu first.
        if (Intrinsics.areEqual(destination, "movies")) {
            type = ContentType.MOVIE;
        } else if (Intrinsics.areEqual(destination, "series")) {
            type = ContentType.SERIES;
        } else {
            type = null;
        }

        if (type != null) {
            // When a custom menu handles the destination, this screen stays open and the
            // destination is not saved.
            if (AppUtils.openMenuIfPresent(this, prefs.getUsername(), type)) {
                return;
            }
        }
        // The destination is saved before switching, so the main screen can reopen it later.
        prefs.setLastMainDestination(destination);
        Intent intent = new Intent(this, MainActivity.class)
                .putExtra("mainDestination", destination)
                .putExtra("openSearch", showKeyboard)
                .putExtra("searchQuery", searchQuery)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The flags reuse an existing main screen and clear the activities above it instead of
        // stacking a new one.
        startActivity(intent);
        // The live screen finishes so back from the main screen does not return here.
        finish();
    }
}
