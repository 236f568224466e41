/*
 * Plays several live channels at once in a grid of tiles, where each tile is a FrameLayout holding
 * its own ExoPlayer view, a title, a placeholder and a spinner. onCreate builds the settings, the
 * client and the view tree, then launches MultiViewRestore on the lifecycle scope. addTile appends
 * a tile, selects it and hands it to playInTile, which creates the player lazily, sets the volume
 * from selectedIndex and can persist the channel ids through saveChannels. The fields tiles,
 * selectedIndex and expandedIndex are shared state read by updateVolumes, updateBorders,
 * updateButtons and the lifecycle callbacks. showChannelPicker and filterChannels fill a search
 * dialog.
 */
package com.brivetor.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.InsetsControllerImpl;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.CommonUtils;
import unnamed.SortComparator;
import unnamed.MultiViewSwitchAction;
import unnamed.AppUtils;
import unnamed.CatalogCache;
import unnamed.BaseActivity;
import unnamed.CustomRenderersFactory;
import unnamed.Tile;
import unnamed.MultiViewGrid;
import unnamed.DispatchRunnable;
import unnamed.PlayerListener;
import unnamed.Closeables;
import unnamed.MultiViewRestore;
import unnamed.SearchTextWatcher;
import unnamed.FallbackDataSourceFactory;
import unnamed.ThemeColors;
import unnamed.HostCache;
import unnamed.PlayerSettings;
import androidx.appcompat.app.AlertDialog;
import unnamed.ValueHolder;
import unnamed.ChipMenuListener;
import unnamed.MultiViewItemClickListener;
import unnamed.XtreamClient;
import unnamed.AppConfig;
import unnamed.CompatHolder;
import unnamed.FontCallbackHolder;
import unnamed.KindLabel;
import unnamed.LegacyInsetsController;
import unnamed.Api26InsetsController;
import unnamed.ListItem;

/**
 * Ecrã Multi-View: reproduz vários canais em simultâneo numa grelha (até {@link #maxTiles}).
 * Apenas o tile selecionado tem áudio ativo; um tile pode ser expandido e o botão "voltar"
 * regressa à grelha.
 */
public final class MultiViewActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public PlayerSettings prefs;
    public XtreamClient api;
    public CompatHolder store;
    /**
     * channels and channelNames are read in parallel: filterChannels looks up channelNames[index]
     * for each index of channels, so both must keep the same length and order.
     */
    public List<ListItem> channels = CollectionsKt.emptyList();
    public String[] channelNames = new String[0];

    // ── Estado dos tiles ──────────────────────────────────────────────────────────────────────────
    /** Indice do tile selecionado (o único com áudio ativo). */
    public int selectedIndex;
    /** Indice do tile expandido; -1 quando em grelha. */
    public int expandedIndex = -1;
    /**
     * A tile's position in this list matches its position among the grid's children, and
     * selectedIndex, expandedIndex and the picker all refer to tiles by that position.
     */
    public final ArrayList<Tile> tiles = new ArrayList<>();
    /** Maximo de tiles na grelha. */
    public int maxTiles = 4;

    /**
     * Retry runnables are posted on the main looper here, and onDestroy clears every pending one.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    // ── Views ──────────────────────────────────────────────────────────────────────────────────────
    public MultiViewGrid grid;
    public TextView addButton;
    public TextView emptyHint;

    /**
     * Only intercepts key-down events while addButton is visible; otherwise, and for non-arrow
     * keys, the normal focus handling runs.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // D-pad navigation between tiles and the add button.
        if (event.getAction() != KeyEvent.ACTION_DOWN || addButton.getVisibility() != View.VISIBLE)
            return super.dispatchKeyEvent(event);
        // Zero marks a key that is not a D-pad arrow, since every View.FOCUS_* direction constant
        // is non-zero.
        int direction = 0;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
        }
        View focused = getCurrentFocus();
        if (direction == 0 || focused == null) return super.dispatchKeyEvent(event);
        // While addButton has focus, every arrow is consumed. LEFT or UP returns focus to the
        // selected tile, or to the last tile when selectedIndex is out of range: with 3 tiles and
        // selectedIndex 5, getOrNull gives null and the last tile is focused.
        if (focused == addButton) {
            // Foco em addButton: LEFT/UP re-foca o tile selecionado (ou o último).
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_UP) {
                Tile last = CollectionsKt.getOrNull(tiles, selectedIndex);
                if (last == null) last = CollectionsKt.lastOrNull((List<Tile>) tiles);
                if (last != null && last.layout != null) last.layout.requestFocus();
            }
            return true;  // Consome todas as setas enquanto o foco está em addButton
        }
        // Only handled while a tile is focused.
        boolean inTiles = false;
        // The tile is found by identity comparison of its layout with the focused view.
        for (Tile tile : tiles) {
            if (tile.layout == focused) { inTiles = true; break; }
        }
        if (!inTiles) return super.dispatchKeyEvent(event);
        // Dentro de tiles: DOWN/RIGHT sem vizinho passa o foco para addButton.
        if ((direction == View.FOCUS_DOWN || direction == View.FOCUS_RIGHT)
                && focused.focusSearch(direction) == null) {
            addButton.requestFocus();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.load(this);
        prefs = new PlayerSettings(this);
        // Dark mode is forced on the settings object before any colour is read from it.
        prefs.darkMode = true;
        ThemeColors.isTelevision(this);
        // Both the store and the catalog cache are keyed by the stored username, and the client
        // also uses the stored host and password.
        store = new CompatHolder(this, prefs.getUsername());
        api = new XtreamClient(prefs.getHost(), prefs.getUsername(), prefs.getPassword(),
            new CatalogCache(this, prefs.getUsername()), ThemeColors.makeSafeName(this, AppConfig.appName));

        // Keeps the screen on while the streams play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets content draw behind the system bars, which hideBars then hides.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        FontCallbackHolder keyboardController = new FontCallbackHolder(decorView);
        Closeables insetsController;
        // The insets controller is chosen by API level: 30 and above, 26 to 29, or the legacy one
        // below that. Only the API 30 variant gets its window field set after construction.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl controller = new InsetsControllerImpl(window.getInsetsController(), keyboardController);
            insetsController = controller;
            controller.window = window;
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new Api26InsetsController(window, keyboardController);
        } else {
            insetsController = new LegacyInsetsController(window, keyboardController);
        }
        insetsController.hideBars();
        insetsController.setBehaviorDefault();

        grid = new MultiViewGrid(this);

        // emptyHint: mensagem para canal vazio inicial.
        emptyHint = new TextView(this);
        emptyHint.setText("Adicionar canal");
        emptyHint.setTextColor(Color.WHITE);
        emptyHint.setTextSize(18f);
        emptyHint.setGravity(Gravity.CENTER);
        emptyHint.setFocusable(true);
        emptyHint.setClickable(true);
        emptyHint.setVisibility(View.GONE);
        // The padding is 24 dp converted to pixels; at density 2.0 that is 48 px on every side.
        int pad = (int) (24 * emptyHint.getResources().getDisplayMetrics().density);
        emptyHint.setPadding(pad, pad, pad, pad);
        // Both emptyHint and addButton start the same switch action with argument 0; onBackPressed
        // uses argument 1.
        emptyHint.setOnClickListener(v2 -> new MultiViewSwitchAction(this, 0).leaveTop());

        // addButton: botao circular + (D-pad / Enter).
        addButton = new TextView(this);
        addButton.setText("+");
        addButton.setTextSize(28f);
        addButton.setGravity(Gravity.CENTER);
        int accent = prefs.getAccentColor();
        // Contrast ratio between white and the accent colour, computed as (lighter luminance +
        // 0.05) / (darker luminance + 0.05). A white accent gives 1.0, below 3.0, so the plus sign
        // becomes black; a dark accent gives a high ratio and keeps it white.
        double contrastWhite = (Math.max(ThemeColors.relativeLuminance(Color.WHITE), ThemeColors.relativeLuminance(accent)) + 0.05) / (Math.min(ThemeColors.relativeLuminance(Color.WHITE), ThemeColors.relativeLuminance(accent)) + 0.05);
        addButton.setTextColor(contrastWhite >= 3.0 ? Color.WHITE : Color.BLACK);
        addButton.setFocusable(true);
        addButton.setClickable(true);
        addButton.setContentDescription("Adicionar canal");
        addButton.setVisibility(View.GONE);
        // Draws the unfocused circle first; the focus listener redraws it with or without the ring
        // on each focus change.
        styleCircleButton(addButton, this, false);
        addButton.setOnFocusChangeListener((v2, hasFocus) -> styleCircleButton(addButton, this, hasFocus));
        addButton.setOnClickListener(v3 -> new MultiViewSwitchAction(this, 0).leaveTop());

        // At density 3.0 the button is 168 px square with a 48 px margin, anchored bottom-end over
        // the grid.
        int buttonSize = (int) (56 * getResources().getDisplayMetrics().density);
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the grid fills the root and emptyHint is
        // centred at its own size.
        root.addView(grid, new FrameLayout.LayoutParams(-1, -1));
        root.addView(emptyHint, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END);
        fabParams.setMargins(margin, margin, margin, margin);
        root.addView(addButton, fabParams);
        setContentView(root);

        // Loads the channels and restores the saved tiles in the background.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MultiViewRestore(this, null));
    }

    /** Round background in the accent colour, with a white ring while focused. */
    public static final void styleCircleButton(TextView button, MultiViewActivity activity, boolean focused) {
        // Reads the accent from activity.prefs, so it must only run after onCreate has assigned
        // prefs.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(activity.prefs.getAccentColor());
        if (focused) bg.setStroke((int) (3 * button.getResources().getDisplayMetrics().density), Color.WHITE);
        button.setBackground(bg);
    }

    /** Creates a tile, selects it and plays the channel in it. */
    public final void addTile(ListItem channel, boolean save) {
        // The layout, not the PlayerView, is the focusable and clickable part of the tile, so
        // D-pad focus and border drawing both work on the layout.
        FrameLayout layout = new FrameLayout(this);
        layout.setFocusable(true);
        layout.setClickable(true);

        PlayerView playerView = new PlayerView(this);
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setShutterBackgroundColor(Color.BLACK);
        // Keeping the PlayerView unfocusable stops it from taking focus away from the tile layout.
        playerView.setFocusable(false);
        playerView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(11f);
        titleView.setShadowLayer(4f, 0f, 0f, Color.BLACK);
        // These paddings are raw pixels, not converted from dp like the other sizes.
        titleView.setPadding((int) (12), (int) (8), (int) (12), (int) (8));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        TextView placeholderView = new TextView(this);
        placeholderView.setTextColor(Color.parseColor("#B0B0B0"));
        placeholderView.setTextSize(14f);
        placeholderView.setGravity(Gravity.CENTER);
        placeholderView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        ProgressBar spinner = new ProgressBar(this);
        spinner.setVisibility(View.GONE);
        ThemeColors.tintProgressBar(spinner, prefs.getAccentColor());
        int spinnerSize = (int) (36 * spinner.getResources().getDisplayMetrics().density);
        spinner.setLayoutParams(new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));

        // The order of addView sets the stacking: the video is at the bottom, then the
        // placeholder, the spinner, and the title on top.
        layout.addView(playerView);
        layout.addView(placeholderView);
        layout.addView(spinner);
        layout.addView(titleView);

        Tile tile = new Tile(layout, playerView, titleView, placeholderView, spinner);
        // The position is looked up with indexOf at click time from the captured tile, so the
        // click uses the tile's current position rather than the one it had when it was created.
        layout.setOnClickListener(v -> showChannelPicker(tiles.indexOf(tile)));
        layout.setOnLongClickListener(new ChipMenuListener(this, tile, 5));
        layout.setOnFocusChangeListener((v2, hasFocus) -> updateBorders());

        tiles.add(tile);
        grid.addView(layout);
        // The new tile is selected before playInTile runs, so playInTile gives it volume 1;
        // updateVolumes then mutes the tile that was selected before.
        selectedIndex = tiles.size() - 1;
        playInTile(tiles.size() - 1, channel, save);
        updateVolumes();
        updateBorders();
        updateButtons();
        layout.requestFocus();
    }

    /** Only the selected tile is audible. */
    public final void updateVolumes() {
        // Tiles whose player has not been created yet are skipped; playInTile sets their volume
        // when it creates the player.
        for (int i = 0; i < tiles.size(); i++) {
            Player player = tiles.get(i).player;
            if (player != null) player.setVolume(i == selectedIndex ? 1f : 0f);
        }
    }

    /** Plays the channel in the given tile, creating the tile's player on first use. */
    public final void playInTile(int tileIndex, ListItem channel, boolean save) {
        // An out-of-range index returns without doing anything.
        Tile tile = CollectionsKt.getOrNull(tiles, tileIndex);
        if (tile == null) return;
        // A pending retry is cancelled and the retry count is reset, so an old retry cannot
        // restart the previous channel and the new channel starts with the full retry budget.
        if (tile.retryRunnable != null) handler.removeCallbacks(tile.retryRunnable);
        tile.channel = channel;
        tile.retryCount = 0;
        // With number 7 and name "News" the title is "7  News", with two spaces; a number of 0 or
        // less shows the name only.
        String displayName = channel.number > 0 ? channel.number + "  " + channel.name : channel.name;
        tile.titleView.setText(displayName);
        tile.placeholderView.setVisibility(View.GONE);

        ExoPlayer player = tile.player;
        if (player == null) {
            FallbackDataSourceFactory dataSourceFactory = HostCache.createDataSourceFactory(15000L, ThemeColors.makeSafeName(this, AppConfig.appName));
            // The buffers are kept short, with a 2500 ms minimum, an 8000 ms maximum, 500 ms
            // before playback starts and 1200 ms after a rebuffer, and time thresholds take
            // priority over size. This helps when several live streams load at once.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(2500, 8000, 500, 1200)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();
            DefaultRenderersFactory renderersFactory = new CustomRenderersFactory(this)
                .setEnableDecoderFallback(true);
            player = new ExoPlayer.Builder(this, renderersFactory)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(this)
                    .setDataSourceFactory(new DefaultDataSource.Factory(this, dataSourceFactory)))
                .build();
            AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build();
            // The second argument false turns off audio-focus handling, so the tiles do not take
            // audio focus from each other; which tiles are heard is controlled only by volume.
            player.setAudioAttributes(audioAttrs, false);
            // The listener is attached once, when the player is created, and is tied to this tile
            // and player.
            player.addListener(new PlayerListener(tile, player, this));
            tile.player = player;
            tile.playerView.setPlayer(player);
        }

        // Volume by selection index (single source of truth).
        player.setVolume(tileIndex == selectedIndex ? 1f : 0f);

        // Each call replaces the media item and prepares again, so changing the channel reuses the
        // tile's existing player.
        MediaItem mediaItem = MediaItem.fromUri(api.buildLiveUrl(channel.id));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        if (save) saveChannels();
    }

    /** Schedules another playback attempt for the tile, at most 4 times, waiting 3 s longer each time. */
    public static final void scheduleRetry(Tile tile, ExoPlayer player, MultiViewActivity activity) {
        // The delay grows with the attempt count: 3 s, 6 s, 9 s, then 12 s. A fifth failure
        // schedules nothing, and a tile with no channel never retries. Any earlier runnable is
        // removed, so a tile has at most one retry pending.
        int retryCount = tile.retryCount;
        if (retryCount < 4 && tile.channel != null) {
            tile.retryCount = retryCount + 1;
            DispatchRunnable retry = new DispatchRunnable(tile, player, 11);
            if (tile.retryRunnable != null) activity.handler.removeCallbacks(tile.retryRunnable);
            tile.retryRunnable = retry;
            activity.handler.postDelayed(retry, tile.retryCount * 3000L);
        }
    }

    /**
     * Stores the ids of the tiles in grid order under "multiview_channels", joined with commas;
     * tiles without a channel are skipped, and no tiles gives an empty string.
     */
    public final void saveChannels() {
        List<String> channelIds = new ArrayList<>();
        for (Tile tile : tiles) {
            String id = tile.channel != null ? tile.channel.id : null;
            if (id != null) channelIds.add(id);
        }
        prefs.prefs.edit().putString("multiview_channels", TextUtils.join(",", channelIds)).apply();
    }

    /**
     * A negative index asks for a new tile and is refused once tiles reaches maxTiles. A
     * non-negative index is passed on to the item click listener along with the dialog.
     */
    public final void showChannelPicker(int tileIndexToChange) {
        if (tileIndexToChange < 0 && tiles.size() >= maxTiles) return;
        // With no channels loaded, a toast is shown and no dialog opens.
        if (channels.isEmpty()) {
            Toast.makeText(this, "Sem canais. Abra primeiro os canais em Direto.", Toast.LENGTH_LONG).show();
            return;
        }

        float dp = getResources().getDisplayMetrics().density;
        EditText searchInput = new EditText(this);
        searchInput.setHint("Procurar canal");
        searchInput.setSingleLine(true);
        ListView listView = new ListView(this);
        listView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (300 * dp)));
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * dp);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(searchInput);
        container.addView(listView);

        // The holder is shared by filterChannels, the search watcher and the click listener, so a
        // clicked list position refers to the list that is currently shown.
        ValueHolder filtered = new ValueHolder();
        filtered.value = CollectionsKt.emptyList();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);

        // Fills the list once with an empty query before any text is typed.
        filterChannels(filtered, this, adapter, "");
        searchInput.addTextChangedListener(new SearchTextWatcher(filtered, this, adapter));

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setTitle("Escolher canal")
            .setView(container);
        builder.setNegativeButton("Cancelar", null);
        final AlertDialog dialog = builder.create();

        // The listener is attached after create() because it needs the dialog instance.
        listView.setOnItemClickListener(new MultiViewItemClickListener(filtered, dialog, tileIndexToChange, this));

        dialog.show();
    }

    /** Fills the picker with the first 120 channels, or with the best 120 matches of the query. */
    public static final void filterChannels(ValueHolder filtered, MultiViewActivity activity, ArrayAdapter adapter, String query) {
        // An empty token list means no real query, and the original order is kept.
        ArrayList tokens = CommonUtils.tokenize(query);
        List<ListItem> result;
        if (tokens.isEmpty()) {
            result = CollectionsKt.take(activity.channels, 120);
        } else {
            // For an empty channel list the range is 0..-1, which has no elements, so nothing is
            // scored.
            Iterable<Integer> indices = new IntRange(0, activity.channels.size() - 1);
            List<KindLabel> scored = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            for (int index : indices) {
                // A negative score from matchScore means no match; such entries are filtered out
                // below.
                Integer score = CommonUtils.matchScore(activity.channelNames[index], tokens);
                scored.add(new KindLabel(index, score));
            }
            List<KindLabel> matches = new ArrayList<>();
            for (KindLabel option : scored) {
                if (((Number) option.score).intValue() >= 0) matches.add(option);
            }
            // The remaining matches are sorted with SortComparator(14), and at most 120 are kept.
            Iterable<KindLabel> best = CollectionsKt.take(CollectionsKt.sortedWith(matches, new SortComparator(14)), 120);
            List<ListItem> picked = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(best, 10));
            for (KindLabel option : best) {
                picked.add(activity.channels.get(((Number) option.index).intValue()));
            }
            result = picked;
        }
        // The holder is updated before the adapter is refilled, so list positions and holder
        // entries line up one to one.
        filtered.value = result;
        adapter.clear();
        Iterable<ListItem> shown = (Iterable<ListItem>) filtered.value;
        List<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shown, 10));
        for (ListItem channel : shown) {
            String label = channel.name;
            // Uses the same "number, two spaces, name" format as the tile title.
            if (channel.number > 0) label = channel.number + "  " + label;
            labels.add(label);
        }
        adapter.addAll(labels);
        adapter.notifyDataSetChanged();
    }

    /** Focused tile: white border; selected tile with a channel: accent border; others: thin grey. */
    public final void updateBorders() {
        // Borders are rebuilt for every tile on each call. Focus wins over selection, and a
        // selected tile without a channel gets the thin grey border.
        int accent = prefs.getAccentColor();
        for (int i = 0; i < tiles.size(); i++) {
            Tile tile = tiles.get(i);
            // 3 dp converted to pixels; the fallback border is a fixed 1 px.
            int strokePx = (int) (3 * getResources().getDisplayMetrics().density);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#0E0E0E"));
            if (tile.layout.isFocused()) {
                gd.setStroke(strokePx, Color.WHITE);
            } else if (i == selectedIndex && tile.channel != null) {
                gd.setStroke(strokePx, accent);
            } else {
                gd.setStroke(1, Color.parseColor("#262626"));
            }
            tile.layout.setBackground(gd);
        }
    }

    /**
     * Clears the expanded state, shows and resumes every tile, then lets updateButtons show
     * addButton again if there is room.
     */
    public final void exitExpanded() {
        expandedIndex = -1;
        for (Tile tile : tiles) {
            tile.layout.setVisibility(View.VISIBLE);
            if (tile.player != null) tile.player.setPlayWhenReady(true);
        }
        updateButtons();
    }

    /**
     * With maxTiles 4, addButton is visible for 1 to 3 tiles in grid mode, hidden at 4 or while a
     * tile is expanded, and hidden with no tiles, when emptyHint is shown instead.
     */
    public final void updateButtons() {
        boolean canAdd = !tiles.isEmpty() && tiles.size() < maxTiles && expandedIndex < 0;
        addButton.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        emptyHint.setVisibility(tiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The base context is wrapped before the activity uses it, so font scaling applies to every
     * view built here.
     */
    @Override public final void attachBaseContext(Context base) { super.attachBaseContext(AppUtils.wrapWithFontScale(base)); }

    /**
     * When a tile is expanded, only that tile resumes; for example, with expandedIndex 2 the other
     * tiles stay paused.
     */
    @Override public final void onStart() {
        super.onStart();
        for (int i = 0; i < tiles.size(); i++) {
            Tile tile = tiles.get(i);
            if (expandedIndex < 0 || i == expandedIndex) {
                if (tile.player != null) tile.player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Pauses every player before super.onStop; the players are kept so that onStart can resume
     * them.
     */
    @Override public final void onStop() {
        for (Tile tile : tiles) {
            if (tile.player != null) tile.player.setPlayWhenReady(false);
        }
        super.onStop();
    }

    /**
     * Pending retries are removed first, so no retry runs on a released player; each player is
     * then released and set to null.
     */
    @Override public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        for (Tile tile : tiles) {
            if (tile.player != null) tile.player.release();
            tile.player = null;
        }
        super.onDestroy();
    }

    /**
     * While a tile is expanded, back starts the switch action with argument 1 instead of leaving
     * the screen.
     */
    @Override public final void onBackPressed() {
        if (expandedIndex >= 0) {
            new MultiViewSwitchAction(this, 1).leaveTop();
        } else {
            super.onBackPressed();
        }
    }

}
