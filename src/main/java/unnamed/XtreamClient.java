/*
 * Talks to an Xtream-style player API over OkHttp and turns its JSON answers into catalog
 * snapshots, EPG entries, account and VOD details, and stream addresses. Catalog reads go through
 * loadCategories, which returns a CatalogCache snapshot when one exists and otherwise calls
 * loadFromRemote. loadFromRemote fetches categories and items with fetchList, writes a gzipped
 * JSON snapshot through a temp file, and updates the shared memory cache. A second constructor
 * reuses the same fields for a subtitle search flow that runs searchSubtitlesFor, then
 * showSearchDialog, then searchSubtitles, with reportSubtitleError turning failures into messages.
 * The no-argument constructor stores drawable id groups that getTintList reads; each role casts
 * the fields to its own types, so it only works on an instance built by the matching constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LifecycleOwnerKt;

import com.play.player.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Three constructors give the same fields different types, so every method must be called only on
 * an instance built for its role, or its casts throw ClassCastException.
 */
public final class XtreamClient {
    // The fields are shared by three roles: the Xtream API client, the subtitle search UI
    // (activity, settings, callbacks, language, job) and the drawable tint lookup (drawable groups).
    public final Object host;
    /**
     * API role: the account name as a String. Subtitle role: the PlayerSettings, read for the
     * online-subtitles switch. Tint role: ids that getTintList tints with colorControlNormal.
     */
    public final Object username;
    /**
     * API role: the account password as a String, placed in both query strings and URL paths.
     * Subtitle role: the result callback. Tint role: a drawable id group.
     */
    public final Object password;
    /**
     * API role: a CatalogCache that may be null, in which case every catalog load goes to the
     * server. Subtitle role: the onClosed provider handed to each DismissListener. Tint role: a
     * drawable id group.
     */
    public final Object cache;
    /**
     * Serializable because it holds a String User-Agent (API role), a language code shown on the
     * dialog's language button (subtitle role), or an int[] of ids tinted with abc_tint_default
     * (tint role).
     */
    public Serializable userAgent;
    /**
     * API role: the OkHttpClient. Subtitle role: null until searchSubtitles stores the launched
     * coroutine Job here. Tint role: ids of checkable buttons tinted with abc_tint_btn_checkable.
     */
    public Object httpClient;

    // The state sets of AppCompat's ThemeUtils, which keeps its own package-private.
    private static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    private static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
    private static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    private static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    /**
     * An empty set matches every state, so it must come last in each list; ColorStateList returns
     * the color of the first entry that matches.
     */
    private static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * Tint role: only the username, userAgent and httpClient groups are read, by getTintList,
     * which tests membership with contains.
     */
    public XtreamClient() {
        this.host = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha,
                R.drawable.abc_textfield_default_mtrl_alpha,
                R.drawable.abc_ab_share_pack_mtrl_alpha};
        this.username = new int[]{
                R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                R.drawable.abc_seekbar_tick_mark_material,
                R.drawable.abc_ic_menu_share_mtrl_alpha,
                R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                R.drawable.abc_ic_menu_cut_mtrl_alpha,
                R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        };
        this.password = new int[]{
                R.drawable.abc_textfield_activated_mtrl_alpha,
                R.drawable.abc_textfield_search_activated_mtrl_alpha,
                R.drawable.abc_cab_background_top_mtrl_alpha,
                R.drawable.abc_text_cursor_material,
                R.drawable.abc_text_select_handle_left_mtrl,
                R.drawable.abc_text_select_handle_middle_mtrl,
                R.drawable.abc_text_select_handle_right_mtrl
        };
        this.cache = new int[]{R.drawable.abc_popup_background_mtrl_mult,
                R.drawable.abc_cab_background_internal_bg,
                R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        this.userAgent = new int[]{R.drawable.abc_tab_indicator_material,
                R.drawable.abc_textfield_search_material};
        this.httpClient = new int[]{R.drawable.abc_btn_check_material,
                R.drawable.abc_btn_radio_material,
                R.drawable.abc_btn_check_material_anim,
                R.drawable.abc_btn_radio_material_anim};
    }

    /**
     * Keeps year, season and episode and only replaces the title, trimmed, so "  Dune " becomes
     * "Dune".
     */
    public static SubtitleQuery withTrimmedTitle(SubtitleQuery query, String title) {
        return new SubtitleQuery(StringsKt.trim((CharSequence) title).toString(), (Integer) query.year, (Integer) query.season, (Integer) query.episode);
    }

    /**
     * A CancellationException means the search coroutine was cancelled, for example when the
     * progress dialog is dismissed, so no message is shown.
     */
    public static final void reportSubtitleError(XtreamClient client, Throwable t) {
        if (t instanceof CancellationException) {
            return;
        }
        // Only a SubtitleException carries an ErrorKind. Any other throwable, and any kind without
        // a case below, gets the generic "could not get the subtitle" text.
        SubtitleException e = t instanceof SubtitleException ? (SubtitleException) t : null;
        ErrorKind kind = e == null ? null : e.kind;
        String message;
        if (kind == null) {
            message = "Não foi possível obter a legenda";
        } else {
            switch (kind) {
                case NOT_CONFIGURED:
                    message = "Configure a conta do OpenSubtitles em Definições › Legendas online";
                    break;
                case BAD_ACCOUNT:
                    message = "A chave ou a conta do OpenSubtitles não são válidas";
                    break;
                case QUOTA:
                    message = "Limite diário de transferências atingido";
                    break;
                case NETWORK:
                    message = "Sem ligação ao serviço de legendas";
                    break;
                default:
                    message = "Não foi possível obter a legenda";
                    break;
            }
        }
        // showMessage does nothing when the activity is finishing, so an error that arrives late
        // is dropped.
        client.showMessage(message);
    }

    /**
     * Reads the next value as a string; if it is not a string, the value is skipped
     * and an empty string is returned.
     */
    public static final String readStringOrEmpty(XtreamClient client, JsonReader reader) throws IOException {
        Object value;
        try {
            // Android's JsonReader also returns numbers as strings. A JSON null, boolean, object
            // or array makes nextString throw, and the error is kept as a Result.Failure.
            value = reader.nextString();
        } catch (Throwable e) {
            value = ResultKt.createFailure(e);
        }
        if (value instanceof Result.Failure) {
            // Skipping the rejected value keeps the reader at the next token, so a caller looping
            // over an array or object can go on.
            reader.skipValue();
            value = "";
        }
        return (String) value;
    }

    /**
     * Linear scan; an empty array gives false.
     */
    public static boolean contains(int[] values, int element) {
        for (int it : values) {
            if (it == element) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order decides which color wins: disabled comes before pressed and focused, so a disabled
     * button keeps the disabled color even when pressed. Pressed and focused both composite
     * colorControlHighlight over baseColor; with baseColor 0, as for borderless buttons, that is
     * the highlight over a transparent background.
     */
    public static ColorStateList createButtonTint(Context context, int baseColor) {
        int highlightColor = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        int[] stateColors = new int[4];
        stateColors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
        stateColors[1] = ColorUtils.compositeColors(highlightColor, baseColor);
        stateColors[2] = ColorUtils.compositeColors(highlightColor, baseColor);
        stateColors[3] = baseColor;
        int[][] stateArray = new int[][]{
                DISABLED_STATE_SET,
                PRESSED_STATE_SET,
                FOCUSED_STATE_SET,
                EMPTY_STATE_SET
        };
        return new ColorStateList(stateArray, stateColors);
    }

    // Returns the trimmed Base64-decoded text, or the input itself when it cannot be decoded.
    public static String decodeBase64(String s) {
        Object result;
        try {
            byte[] bytes = Base64.decode(s, 0);
            result = StringsKt.trim((CharSequence) new String(bytes, Charsets.UTF_8)).toString();
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return (String) (!(result instanceof Result.Failure) ? result : s);
    }

    /**
     * A null info object gives an empty VodInfo. Every other field defaults to the empty string
     * through optString, which also returns the text "null" for a JSON null.
     */
    public static VodInfo parseVodInfo(JSONObject info) {
        if (info == null) return new VodInfo();
        String runtimeValue = info.optString("episode_run_time");
        // The text "null" is checked because optString turns a JSON null into that word.
        if (StringsKt.isBlank(runtimeValue) || runtimeValue.equals("null")) {
            runtimeValue = null;
        }
        if (runtimeValue == null) {
            String durationValue = info.optString("duration");
            // Without a colon the duration field cannot be read as hours and minutes, so the
            // runtime stays unknown.
            if (!StringsKt.contains((CharSequence) durationValue, (CharSequence) ":", false)) {
                durationValue = null;
            }
            if (durationValue != null) {
                // "HH:MM" is converted to a total number of minutes
                List parts = StringsKt.split((CharSequence) durationValue, new String[]{":"}, false, 0);
                // Only the first two parts are used, so "01:45" and "01:45:00" both give 60 + 45 =
                // 105 minutes. A part that is not a number counts as 0, so "x:30" gives 30.
                if (parts.size() >= 2) {
                    Integer hoursValue = StringsKt.toIntOrNull((String) parts.get(0));
                    int hourMinutes = (hoursValue != null ? hoursValue.intValue() : 0) * 60;
                    Integer minutesValue = StringsKt.toIntOrNull((String) parts.get(1));
                    runtimeValue = String.valueOf(hourMinutes + (minutesValue != null ? minutesValue.intValue() : 0));
                }
            }
        }
        String plotValue = info.optString("plot");
        // A blank plot falls back to the description field.
        String plot = StringsKt.isBlank(plotValue) ? info.optString("description") : plotValue;

        String cast = info.optString("cast");

        String director = info.optString("director");

        String genre = info.optString("genre");

        String releaseDate = info.optString("releasedate");
        // The first four characters are taken as the year; a shorter value is kept whole, and a
        // blank one sends the lookup to the camel-case "releaseDate" key.
        String year = StringsKt.take(releaseDate, 4);

        if (StringsKt.isBlank(year)) {
            String altReleaseDate = info.optString("releaseDate");

            year = StringsKt.take(altReleaseDate, 4);
        }

        String ratingValue = info.optString("rating");

        // A rating of exactly "0" counts as missing and ends up as an empty string.
        if (StringsKt.isBlank(ratingValue) || ratingValue.equals("0")) {
            ratingValue = null;
        }

        String youtubeTrailerResult = "";

        if (ratingValue == null) {
            ratingValue = "";
        }

        String duration;
        Integer durationInt;
        // Whole minutes only: 105 gives "1h 45m", 120 gives "2h 0m" and 59 gives "59m". A
        // non-numeric runtime gives an empty duration.
        if (runtimeValue != null && (durationInt = StringsKt.toIntOrNull(runtimeValue)) != null) {
            int totalMinutes = durationInt.intValue();
            StringBuilder builder;
            if (totalMinutes >= 60) {
                int hours = totalMinutes / 60;
                totalMinutes %= 60;
                builder = new StringBuilder();
                builder.append(hours);
                builder.append("h ");
            } else {
                builder = new StringBuilder();
            }
            duration = builder.append(totalMinutes).append("m").toString();
        } else {
            duration = null;
        }

        if (duration == null) {
            duration = "";
        }

        // Only the first backdrop is used. optString on an empty array returns "", so the path is
        // null only when the key is absent or not an array.
        JSONArray backdropArray = info.optJSONArray("backdrop_path");
        String backdropPath = backdropArray != null ? backdropArray.optString(0) : null;

        if (backdropPath == null) {
            backdropPath = "";
        }

        // movie_image is used first, and cover when movie_image is blank.
        String cover = info.optString("movie_image");
        if (StringsKt.isBlank(cover)) {
            cover = info.optString("cover");
        }

        String trailer = info.optString("youtube_trailer");

        trailer = StringsKt.trim((CharSequence) trailer).toString();

        // An empty or literal "null" trailer leaves the result empty.
        if (trailer.length() != 0 && !trailer.equalsIgnoreCase("null")) {
            boolean isAlreadyUrl = StringsKt.startsWith(trailer, "http://", true) || StringsKt.startsWith(trailer, "https://", true);

            if (isAlreadyUrl) {
                Object result;
                try {
                    // The host is compared in lower case under Locale.ROOT, so "YouTube.com"
                    // matches. A parse failure leaves an empty host, which matches nothing.
                    String rawHost = Uri.parse(trailer).getHost();
                    result = (rawHost == null ? "" : rawHost).toLowerCase(Locale.ROOT);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                String hostname = (String) (result instanceof Result.Failure ? "" : result);

                if (hostname.equals("youtu.be") || hostname.equals("youtube.com") || StringsKt.endsWith(hostname, ".youtube.com", false)) {
                    youtubeTrailerResult = trailer;
                }
            } else {
                // A bare value is treated as a YouTube video id
                Pattern pattern = Pattern.compile("[A-Za-z0-9_-]{6,20}");

                // The whole value must match, so an id with spaces or other punctuation, or
                // shorter than 6 characters, gives no trailer.
                if (pattern.matcher(trailer).matches()) {
                    youtubeTrailerResult = "https://www.youtube.com/watch?v=".concat(trailer);
                }
            }
        }

        return new VodInfo(plot, cast, director, genre, year, ratingValue, duration, backdropPath, cover, youtubeTrailerResult);
    }

    /**
     * Builds the three-layer drawable a RatingBar draws. The ids set at the end are the ones
     * ProgressBar looks up to clip the secondary progress and progress layers.
     */
    public static LayerDrawable createRatingStars(ResourceManagerInternal drawableProvider, Context context, int starSizeRes) {
        int starSize = context.getResources().getDimensionPixelSize(starSizeRes);

        Drawable starEmptyDrawable = drawableProvider.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable starHalfDrawable = drawableProvider.getDrawable(context, R.drawable.abc_star_half_black_48dp);

        BitmapDrawable starEmpty;
        BitmapDrawable starFull;
        // The resource bitmap is reused only when its intrinsic size already equals starSize.
        // Otherwise the drawable is drawn into a new starSize-square ARGB_8888 bitmap.
        if (starEmptyDrawable instanceof BitmapDrawable &&
                starEmptyDrawable.getIntrinsicWidth() == starSize &&
                starEmptyDrawable.getIntrinsicHeight() == starSize) {
            starEmpty = (BitmapDrawable) starEmptyDrawable;
            // The full-star layer wraps the same bitmap as the empty-star background, as a
            // separate drawable so it can get its own tile mode.
            starFull = new BitmapDrawable(starEmpty.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            starEmptyDrawable.setBounds(0, 0, starSize, starSize);
            starEmptyDrawable.draw(canvas);
            starEmpty = new BitmapDrawable(bitmap);
            starFull = new BitmapDrawable(bitmap);
        }

        // Repeating along X lets one star bitmap fill the whole width of the progress layer, one
        // star per tile.
        starFull.setTileModeX(Shader.TileMode.REPEAT);

        BitmapDrawable starHalf;
        if (starHalfDrawable instanceof BitmapDrawable &&
                starHalfDrawable.getIntrinsicWidth() == starSize &&
                starHalfDrawable.getIntrinsicHeight() == starSize) {
            starHalf = (BitmapDrawable) starHalfDrawable;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starHalfDrawable.setBounds(0, 0, starSize, starSize);
            starHalfDrawable.draw(canvas);
            starHalf = new BitmapDrawable(bitmap);
        }

        LayerDrawable layers = new LayerDrawable(new Drawable[]{starEmpty, starHalf, starFull});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);

        return layers;
    }

    public static void tintDrawable(Drawable drawable, int color) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        // mutate() gives this drawable its own state, so the color filter does not recolor other
        // drawables loaded from the same resource. SRC_IN keeps the drawable's alpha shape and
        // replaces its color.
        drawable.mutate().setColorFilter(ResourceManagerInternal.getPorterDuffColorFilter(color, mode));
    }

    public void searchSubtitles(SubtitleQuery query) {
        // With no title there is nothing to search for, so the user is asked to enter one first.
        if (StringsKt.isBlank((String) query.title)) {
            showSearchDialog(query);
            return;
        }
        AlertDialog busy = createProgressDialog("A procurar legendas…");
        // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed. Its Job is kept in httpClient and this client is handed to the
        // cancel listener below.
        httpClient = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((BaseActivity) host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SubtitleSearchCoroutine(busy, this, query).run(continuation));
        // The listener is attached after launch, so cancelling the progress dialog happens after
        // the job exists.
        busy.setOnCancelListener(new CancelListener(1, this));
    }

    /**
     * Streams a JSON array without loading it all at once. mapper is called once per element with
     * the reader at that element, so it must consume exactly one value or hasNext and endArray
     * lose their place. Null results are dropped.
     */
    public List fetchList(String action, Function1 mapper) {
        try {
            // The credentials and action are joined into the query string exactly as given.
            String url = (String) host + "/player_api.php?username=" + (String) username + "&password=" + (String) password
                    + "&action=" + action;

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("User-Agent", (String) userAgent);
            Request request = requestBuilder.build();

            Response response = ((OkHttpClient) httpClient).newCall(request).execute();

            List result;
            try {
                if (!response.isSuccessful()) {
                    // A non-2xx status aborts with the code in the message, for example "servidor
                    // respondeu 401".
                    throw new IllegalStateException("servidor respondeu " + response.code());
                }

                ResponseBody body = response.body();

                if (body == null) {
                    // A response without a body gives an empty list instead of an error.
                    result = CollectionsKt.emptyList();
                } else {
                    Reader reader = body.charStream();

                    JsonReader parser = new JsonReader(reader);

                    ArrayList list;
                    try {
                        list = new ArrayList<>();

                        parser.beginArray();

                        while (parser.hasNext()) {
                            Object mapped = mapper.invoke(parser);

                            if (mapped != null) {
                                list.add(mapped);
                            }
                        }

                        parser.endArray();
                    } catch (Throwable e) {
                        // The parser is closed on both paths, which closes the body reader. The
                        // outer closeFinally also closes the Response, so the connection is
                        // released even when parsing fails.
                        CloseableKt.closeFinally(parser, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(parser, null);
                    result = list;
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(response, e);
                throw e;
            }

            CloseableKt.closeFinally(response, null);

            return result;
        } catch (Throwable e) {
            // Checked IOExceptions and JSON errors reach the caller unchanged, without a throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    public String buildStreamUrl(ListItem item) {
        int ordinal = item.kind.ordinal();
        String pass = (String) this.password;
        String user = (String) this.username;
        String base = (String) this.host;
        String itemId = item.id;
        String url;
        if (ordinal != 0) {
            String extension = item.extension;
            StringBuilder builder;
            String segment;
            if (ordinal != 1) {
                builder = new StringBuilder();
                builder.append(base);
                segment = "/series/";
            } else {
                builder = new StringBuilder();
                builder.append(base);
                segment = "/movie/";
            }
            url = builder.append(segment).append(user).append("/").append(pass).append("/").append(itemId).append(".")
                    .append(extension).toString();
        } else {
            url = base + "/live/" + user + "/" + pass + "/" + itemId + ".ts";
        }
        return url;
    }

    public String buildTimeshiftUrl(int durationMinutes, long startSeconds, String streamId) {
        // startSeconds is Unix time in seconds, so it is multiplied by 1000 for Date. The pattern
        // is formatted in the device's default time zone. A new formatter is made per call because
        // SimpleDateFormat is not thread-safe.
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(startSeconds * 1000));

        // Query-string form of the timeshift request; buildTimeshiftPath below puts the same
        // values in path segments.
        return (String) host + "/streaming/timeshift.php?username=" + (String) username + "&password=" + (String) password
                + "&stream=" + streamId + "&start=" + start + "&duration=" + durationMinutes;
    }

    public String buildTimeshiftPath(int durationMinutes, long startSeconds, String streamId) {
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(startSeconds * 1000));

        return (String) host + "/timeshift/" + (String) username + "/" + (String) password + "/" + durationMinutes + "/"
                + start + "/" + streamId + ".ts";
    }

    public Account fetchAccountInfo() {
        try {
            // An empty action makes a plain player_api.php request, which is read here as the
            // object holding user_info.
            String raw = requestApi("", "");

            JSONObject userInfo = new JSONObject(raw).optJSONObject("user_info");

            if (userInfo == null) {
                throw new IllegalStateException("resposta invalida");
            }

            String status = userInfo.optString("status");

            String expValue = userInfo.optString("exp_date");
            Long expParsed = StringsKt.toLongOrNull(expValue);
            // A missing or non-numeric expiry becomes 0. The connection counts also become 0, and
            // is_trial is true only for the exact string "1".
            long exp = expParsed != null ? expParsed.longValue() : 0L;

            boolean isTrial = Objects.equals(userInfo.optString("is_trial"), "1");

            String activeValue = userInfo.optString("active_cons");
            Integer activeParsed = StringsKt.toIntOrNull(activeValue);
            int activeCons = activeParsed != null ? activeParsed.intValue() : 0;

            String maxValue = userInfo.optString("max_connections");
            Integer maxParsed = StringsKt.toIntOrNull(maxValue);
            int maxConnections = maxParsed != null ? maxParsed.intValue() : 0;

            return new Account((String) username, status, exp, isTrial, activeCons, maxConnections);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void showSearchDialog(SubtitleQuery query) {
        Activity activity = (BaseActivity) host;
        // No dialog is built for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }

        EditText inputSearch = new EditText(activity);
        inputSearch.setText((String) query.title);
        inputSearch.setSelection(inputSearch.getText().length());
        // 1 is InputType.TYPE_CLASS_TEXT and 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard
        // shows a search key that the editor action listener below handles.
        inputSearch.setInputType(1);
        inputSearch.setSingleLine(true);
        inputSearch.setImeOptions(3);

        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(dpToPx(22), dpToPx(8), dpToPx(22), 0);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layout.addView(inputSearch, new LinearLayout.LayoutParams(-1, -2));

        Integer season = (Integer) query.season;
        Integer episode;
        String detail;
        // Episode details take priority: season 2 and episode 5 give "T2 E5". Otherwise the year
        // is used, or an empty string.
        if (season != null && (episode = (Integer) query.episode) != null) {
            detail = "T" + season + " E" + episode;
        } else {
            Integer year = (Integer) query.year;
            if (year != null) {
                detail = year.toString();
            } else {
                detail = null;
            }

            if (detail == null) {
                detail = "";
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Procurar legendas online");

        Iterable parts = CollectionsKt.listOf(new String[]{"Título a procurar", detail});

        ArrayList nonBlank = new ArrayList<>();

        // Blank parts are dropped, so with no detail the message is just the prompt, and with one
        // it reads "Título a procurar · T2 E5".
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                nonBlank.add(part);
            }
        }

        String message = CollectionsKt.joinToString(nonBlank, " · ", "", "", -1, "...", null);
        builder.setMessage(message);

        AlertDialog.Builder withView = builder.setView(layout);

        // The last argument of DialogClickListener tells the search button (0) from the language
        // button (1); both get the same query and input field.
        withView.setPositiveButton("Procurar", new DialogClickListener(this, query, inputSearch, 0));

        // userAgent holds the language code chosen in the subtitle constructor, shown through its
        // label.
        String label = "Idioma · ".concat(PlayerOptions.labelFor((String) userAgent));
        DialogClickListener languageListener = new DialogClickListener(this, query, inputSearch, 1);

        withView.setNeutralButton(label, languageListener);

        withView.setNegativeButton("Cancelar", null);
        withView.setOnDismissListener(new DismissListener(0, cache));

        AlertDialog dialog = withView.create();

        // The dialog is created before show() so the keyboard search action can act on it.
        inputSearch.setOnEditorActionListener(new EditorActionListener(dialog, this, query, inputSearch));
        dialog.show();
    }

    public String requestApi(String action, String extra) throws IOException {
        // An empty action leaves out the action parameter. extra is appended as is, so callers
        // pass it starting with "&", such as "&stream_id=…".
        String actionParam = action.length() == 0 ? "" : "&action=".concat(action);
        String url = (String) host + "/player_api.php?username=" + (String) username
                + "&password=" + (String) password + actionParam + extra;

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header("User-Agent", (String) userAgent);
        Request request = requestBuilder.build();

        Response response = ((OkHttpClient) httpClient).newCall(request).execute();

        String body;
        try {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("servidor respondeu " + response.code());
            }

            ResponseBody responseBody = response.body();
            // A missing body becomes an empty string rather than null.
            body = responseBody != null ? responseBody.string() : null;
        } catch (Throwable e) {
            // The Response is closed on failure as well as on success, and errors propagate as
            // they are.
            CloseableKt.closeFinally(response, e);
            throw e;
        }

        String result = body != null ? body : "";
        CloseableKt.closeFinally(response, null);
        return result;
    }

    // Returns the cached catalog when available, otherwise loads it from the server,
    // falling back to the cache when the remote load fails.
    public CatalogSnapshot loadCategories(ContentType kind) {
        try {
            CatalogCache catalogCache = (CatalogCache) this.cache;
            if (catalogCache != null) {
                CatalogSnapshot cached = catalogCache.get(kind);
                if (cached != null) {
                    return cached;
                }
            }

            Object fallback;
            if (catalogCache != null) {
                fallback = catalogCache.get(kind);
            } else {
                fallback = null;
            }

            Object result;
            try {
                result = loadFromRemote(kind);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }

            // A remote failure is rethrown only when there is no snapshot to fall back on; a
            // successful remote load replaces the fallback.
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error == null) {
                fallback = result;
            } else if (fallback == null) {
                throw error;
            }
            return (CatalogSnapshot) fallback;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public List getItems(ContentType kind) {
        // Returns the snapshot's category list, not its items.
        return loadCategories(kind).categories;
    }

    public int dpToPx(int dp) {
        // Truncates toward zero: 22 dp at density 2.75 is 60.5, giving 60 px.
        return (int) (dp * ((BaseActivity) host).getResources().getDisplayMetrics().density);
    }

    public List fetchEpg(String streamId) {
        try {
            // Full EPG table for one stream, unlike the limited list of fetchShortEpg.
            String response = requestApi("get_simple_data_table", "&stream_id=".concat(streamId));
            JSONArray listings = new JSONObject(response).optJSONArray("epg_listings");

            if (listings == null) {
                return CollectionsKt.emptyList();
            }

            IntRange indices = RangesKt.until(0, listings.length());

            ArrayList output = new ArrayList<>();

            IntIterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                JSONObject listing = listings.getJSONObject(iterator.nextInt());
                String rawTitle = listing.optString("title");
                // Titles and descriptions are decoded with the fallback in decodeBase64, so plain
                // text that is not valid Base64 passes through unchanged.
                String title = decodeBase64(rawTitle);
                EpgEntry entry;

                // Entries whose decoded title is blank are skipped; missing or non-numeric
                // timestamps become 0.
                if (StringsKt.isBlank(title)) {
                    entry = null;
                } else {
                    String rawDesc = listing.optString("description");
                    String description = decodeBase64(rawDesc);
                    Long startValue = StringsKt.toLongOrNull(listing.optString("start_timestamp"));
                    long startTime = startValue != null ? startValue.longValue() : 0L;
                    Long stopValue = StringsKt.toLongOrNull(listing.optString("stop_timestamp"));
                    long stopTime = stopValue != null ? stopValue.longValue() : 0L;

                    // Archive availability accepts either the string "1" or the number 1.
                    boolean hasArchive = Objects.equals(listing.optString("has_archive"), "1") || listing.optInt("has_archive") == 1;

                    entry = new EpgEntry(title, description, startTime, stopTime, hasArchive);
                }

                if (entry != null) {
                    output.add(entry);
                }
            }

            // Unlike fetchShortEpg, the result is sorted with SortComparator case 19 before
            // returning.
            return CollectionsKt.sortedWith(output, new SortComparator(19));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null for any id not handled below, which means no tint for that drawable.
     */
    public ColorStateList getTintList(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            int[][] thumbStates = new int[3][];
            int[] thumbColors = new int[3];

            // When the theme's thumb color is already a stateful list, its own disabled and
            // default colors are used. Otherwise the disabled color is derived from the plain
            // color.
            ColorStateList resolvedThumb = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            if (resolvedThumb != null && resolvedThumb.isStateful()) {
                thumbStates[0] = DISABLED_STATE_SET;
                thumbColors[0] = resolvedThumb.getColorForState(thumbStates[0], 0);

                thumbStates[1] = CHECKED_STATE_SET;
                thumbColors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);

                thumbStates[2] = EMPTY_STATE_SET;
                thumbColors[2] = resolvedThumb.getDefaultColor();
            } else {
                thumbStates[0] = DISABLED_STATE_SET;
                thumbColors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);

                thumbStates[1] = CHECKED_STATE_SET;
                thumbColors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);

                thumbStates[2] = EMPTY_STATE_SET;
                thumbColors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            }

            return new ColorStateList(thumbStates, thumbColors);
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTint(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            return createButtonTint(context, 0);
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonTint(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
        }
        // The spinner ids skip this block and get abc_tint_spinner at the end; every other id goes
        // through the group lookups in order.
        if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            if (contains((int[]) username, resId)) {
                return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
            }
            if (contains((int[]) userAgent, resId)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_default);
            }
            if (contains((int[]) httpClient, resId)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
        return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner);
    }

    public List filterByCategory(ContentType kind, String categoryId) {
        CatalogSnapshot snapshot = loadCategories(kind);
        // A blank category id returns the snapshot's item list itself, unfiltered.
        boolean blank = StringsKt.isBlank(categoryId);
        List items = snapshot.items;
        if (!blank) {
            ArrayList filtered = new ArrayList<>();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                // Exact, case-sensitive match; an item with a null categoryId never matches a
                // non-blank id.
                if (Objects.equals(((ListItem) element).categoryId, categoryId)) {
                    filtered.add(element);
                }
            }
            items = filtered;
        }
        return items;
    }

    public String buildLiveUrl(String streamId) {
        // Same address as the live branch of buildStreamUrl, taking only the stream id.
        return (String) host + "/live/" + (String) username + "/" + (String) password + "/" + streamId + ".ts";
    }

    // Names the VLC player uses for the stream addresses above.
    public String streamUrl(ListItem item) {
        return buildStreamUrl(item);
    }

    public String liveUrl(String streamId) {
        return buildLiveUrl(streamId);
    }

    public String catchupUrl(int durationMinutes, long startSeconds, String streamId) {
        // Catch-up uses the path form of timeshift, not the query form of buildTimeshiftUrl.
        return buildTimeshiftPath(durationMinutes, startSeconds, streamId);
    }

    public String login() {
        try {
            // Success needs auth 1 and status exactly "Active", and then returns exp_date, or ""
            // when it is missing.
            String raw = requestApi("", "");

            JSONObject user = new JSONObject(raw).optJSONObject("user_info");
            if (user == null) {
                throw new IllegalStateException("resposta invalida");
            }

            String message = StringsKt.trim((CharSequence) user.optString("message")).toString();

            if (user.optInt("auth", 0) == 1 && Objects.equals(user.optString("status"), "Active")) {
                return user.optString("exp_date", "");
            }

            // With no server message, auth 1 with status "Expired" gives "Linha Expired.", a blank
            // status gives "Linha recusada.", and any other auth value reports bad credentials.
            if (StringsKt.isBlank(message)) {
                if (user.optInt("auth", 0) == 1) {
                    String status = user.optString("status");
                    message = "Linha " + (StringsKt.isBlank(status) ? "recusada" : status) + ".";
                } else {
                    message = "Utilizador ou palavra-passe inválidos.";
                }
            }

            // Thrown inside the try, so it leaves through sneakyThrow unchanged.
            throw new LoginException(message);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void showMessage(String message) {
        Activity activity = (BaseActivity) host;

        if (activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);

        builder.setPositiveButton("Fechar", null);

        builder.setOnDismissListener(new DismissListener(0, cache));

        builder.show();
    }

    public void searchSubtitlesFor(String title, String seriesTitle) {
        // The online-subtitles setting must be on before any search.
        if (!((PlayerSettings) username).isOnlineSubtitlesEnabled()) {
            showMessage("Ligue as legendas online em Definições › Legendas online");
            return;
        }
        // Episode titles look like "T<season> E<episode>"
        MatchResult match = new Regex("^T(\\d+)\\s*E(\\d+)").find(StringsKt.trim((CharSequence) title).toString(), 0);
        SubtitleQuery query;
        // The pattern is anchored and case-sensitive. "T2 E05 Pilot" with series title "Show"
        // searches for the parsed series name with season 2 and episode 5. Without a match or a
        // series title, the whole title is parsed and no season or episode is set.
        if (match != null && !StringsKt.isBlank(seriesTitle)) {
            Pair parsed = TitleParser.parse(seriesTitle);
            String name = (String) parsed.getFirst();
            Integer year = (Integer) parsed.getSecond();
            query = new SubtitleQuery(
                    name,
                    year,
                    StringsKt.toIntOrNull((String) match.getGroupValues().get(1)),
                    StringsKt.toIntOrNull((String) match.getGroupValues().get(2))
            );
        } else {
            Pair parsed = TitleParser.parse(title);
            String name = (String) parsed.getFirst();
            Integer year = (Integer) parsed.getSecond();
            query = new SubtitleQuery(name, year, null, null);
        }

        showSearchDialog(query);
    }

    public AlertDialog createProgressDialog(String message) {
        BaseActivity activity = (BaseActivity) host;
        LinearLayout root = new LinearLayout(activity);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(
                dpToPx(24),
                dpToPx(20),
                dpToPx(24),
                dpToPx(20)
        );
        ProgressBar progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        root.addView(progress, new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32)));

        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextSize(16F);
        text.setPadding(dpToPx(16), 0, 0, 0);

        root.addView(text);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity).setView(root);

        // Cancellable, so back or an outside tap fires the cancel listener that searchSubtitles
        // attaches.
        dialogBuilder.setCancelable(true);

        // show() returns the dialog already on screen, so callers dismiss it rather than show it.
        return dialogBuilder.show();
    }

    public CatalogSnapshot loadFromRemote(ContentType kind) {
        int ordinal = kind.ordinal();
        // Two requests in a row, categories then items, picked by the kind's ordinal in the same
        // order as buildStreamUrl: 0 live, 1 VOD, otherwise series.
        List categories = fetchList(ordinal != 0 ? ordinal != 1 ? "get_series_categories" : "get_vod_categories"
                : "get_live_categories", new CaseFunction(8, this));

        int itemsOrdinal = kind.ordinal();
        List items = fetchList(itemsOrdinal != 0 ? itemsOrdinal != 1 ? "get_series" : "get_vod_streams" : "get_live_streams",
                new ItemMapper(this, kind, 4));

        // An empty remote list must not replace a non-empty cached catalog
        if (items.isEmpty()) {
            CatalogCache cached = (CatalogCache) this.cache;
            if (cached != null) {
                CatalogSnapshot previous = cached.get(kind);
                if (previous != null) {
                    Collection previousItems = previous.items;
                    if (previousItems != null && !previousItems.isEmpty()) {
                        // Throwing here makes loadCategories fall back to the cached snapshot
                        // instead of saving an empty one over it.
                        throw new IllegalStateException("catálogo remoto temporariamente vazio");
                    }
                }
            }
        }

        CatalogCache catalogCache = (CatalogCache) this.cache;
        if (catalogCache != null) {
            // Locking the cache serializes writers of the same file.
            synchronized (catalogCache) {
                long updatedAt = System.currentTimeMillis();
                CatalogSnapshot snapshot = new CatalogSnapshot(updatedAt, categories, items);

                File file = catalogCache.cacheFile(kind);
                // The snapshot is written to a ".tmp" sibling first, so a failed write leaves the
                // previous cache file in place until the final swap.
                File tmpFile = new File(file.getParentFile(), file.getName() + ".tmp");

                Object outcome;
                try {
                    FileOutputStream fileStream = new FileOutputStream(tmpFile);
                    GZIPOutputStream gzipStream = new GZIPOutputStream(fileStream, 65536);
                    OutputStreamWriter streamWriter = new OutputStreamWriter(gzipStream, Charsets.UTF_8);
                    BufferedWriter bufferedWriter = new BufferedWriter(streamWriter, 8192);
                    JsonWriter json = new JsonWriter(bufferedWriter);

                    try {
                        json.beginObject();
                        json.name("updated_at").value(updatedAt);

                        json.name("categories").beginArray();

                        for (Category category : (List<Category>) categories) {
                            json.beginObject().name("id").value(category.id).name("name").value(category.name);
                            // A blank logo is left out of the JSON instead of being written as
                            // empty.
                            if (!StringsKt.isBlank(category.logo)) {
                                json.name("logo").value(category.logo);
                            }
                            json.endObject();
                        }
                        json.endArray();
                        json.name("items").beginArray();

                        for (ListItem it : (List<ListItem>) items) {
                            json.beginObject();
                            json.name("id").value(it.id);
                            json.name("name").value(it.name);
                            json.name("icon").value(it.icon);
                            json.name("extension").value(it.extension);
                            json.name("archive_days").value(it.archiveDays);
                            json.name("added").value(it.addedAt);
                            json.name("category_id").value(it.categoryId);
                            json.name("number").value(it.number);
                            json.endObject();
                        }

                        json.endArray();
                        json.endObject();
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(json, e);
                        throw e;
                    }

                    // Closing the writer chain finishes the gzip stream; the file only becomes a
                    // complete archive at this point.
                    CloseableKt.closeFinally(json, null);
                    // The old file is deleted first so the rename targets an absent path. If the
                    // rename fails, a copy without overwrite is used, which also needs the path to
                    // be free.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!tmpFile.renameTo(file)) {
                        FilesKt.copyTo(tmpFile, file, false, 8192);

                        tmpFile.delete();
                    }
                    // The memory cache is updated only after the file is written, so both hold the
                    // same snapshot.
                    Map memory = CatalogCache.memoryCache;
                    synchronized (memory) {
                        memory.put(catalogCache.cacheKey(kind), snapshot);
                    }
                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }

                // A write failure is not reported: the temp file is removed and the freshly
                // fetched snapshot is still returned below.
                if (outcome instanceof Result.Failure) {
                    tmpFile.delete();
                }
            }
        }

        long updatedAt = System.currentTimeMillis();

        // The returned snapshot gets its own timestamp, which can differ by a few milliseconds
        // from the one written to disk.
        return new CatalogSnapshot(updatedAt, categories, items);
    }

    public List searchStreams(String query, List types, int max) {
        ArrayList tokens = CommonUtils.tokenize(query);
        if (!tokens.isEmpty()) {
            // soma os tamanhos de todos os tokens (chars)
            int totalTokenLength = 0;
            for (String token : (ArrayList<String>) tokens) {
                totalTokenLength += token.length();
            }
            // Queries whose tokens total fewer than 2 characters return nothing, as do queries
            // with no tokens.
            if (totalTokenLength >= 2) {
                ArrayList out = new ArrayList<>();

                for (ContentType type : (List<ContentType>) types) {
                    CatalogSnapshot snapshot = loadCategories(type);

                    // The search index is expected to line up with snapshot.items by position,
                    // since a match index is used directly as an item index.
                    String[] index = (String[]) snapshot.searchIndex.getValue();

                    ArrayList matches = new ArrayList<>();

                    int length = index.length;
                    for (int i = 0; i < length; i++) {
                        int score = CommonUtils.matchScore(index[i], tokens);

                        // A negative score means no match.
                        if (score >= 0) {
                            // empacota (pontuação << 32) | i => long único
                            matches.add(Long.valueOf((long) score << 32 | i));
                        }
                    }

                    // Score in the high 32 bits and index in the low bits make a plain numeric
                    // sort order by score ascending, then index. For example, score 3 at index 7
                    // packs to 12884901895. This holds because scores are non-negative and indices
                    // fit in 31 bits.
                    java.util.Collections.sort(matches);

                    // The limit applies per content type, so the result can hold up to max times
                    // the number of types.
                    for (Number packed : (List<Number>) CollectionsKt.take(matches, max)) {
                        // The low 32 bits give back the item index.
                        int idx = (int) (packed.longValue() & 0xffffffffL);
                        out.add(snapshot.items.get(idx));
                    }
                }
                return out;
            }
        }
        return CollectionsKt.emptyList();
    }

    public Pair fetchSeriesInfo(String seriesId) {
        try {
            JSONObject json = new JSONObject(requestApi("get_series_info", "&series_id=".concat(seriesId)));
            VodInfo info = parseVodInfo(json.optJSONObject("info"));
            JSONObject episodesObj = json.optJSONObject("episodes");
            // A series without an episodes object yields its info and an empty episode list.
            if (episodesObj == null) {
                return new Pair(info, CollectionsKt.emptyList());
            }
            Iterator<String> keysIter = episodesObj.keys();
            // The keys iterator can be walked only once, so the sequence is sorted and mapped in a
            // single pass.
            Sequence onceKeys = SequencesKt.asSequence(keysIter);
            SortComparator seasonOrder = new SortComparator(20);
            Sequence seasons = SequencesKt.sortedWith(onceKeys, seasonOrder);
            CaseFunction episodeMapper = new CaseFunction(9, episodesObj);
            // One list element per season key, ordered by SortComparator case 20; CaseFunction
            // case 9 reads each key's entries from episodesObj.
            List episodes = SequencesKt.toList(SequencesKt.map(seasons, episodeMapper));
            return new Pair(info, episodes);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public List fetchShortEpg(int limit, String streamId) {
        try {
            // limit is passed to the server as is; the server decides how many entries come back.
            String response = requestApi("get_short_epg", "&stream_id=" + streamId + "&limit=" + limit);
            JSONArray listings = new JSONObject(response).optJSONArray("epg_listings");

            if (listings == null) {
                return CollectionsKt.emptyList();
            }

            IntRange indices = RangesKt.until(0, listings.length());

            ArrayList output = new ArrayList<>();

            IntIterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                JSONObject listing = listings.getJSONObject(iterator.nextInt());
                String rawTitle = listing.optString("title");
                String title = decodeBase64(rawTitle);
                EpgEntry entry;

                if (StringsKt.isBlank(title)) {
                    entry = null;
                } else {
                    String rawDesc = listing.optString("description");
                    String description = decodeBase64(rawDesc);
                    Long startValue = StringsKt.toLongOrNull(listing.optString("start_timestamp"));
                    long startTime = startValue != null ? startValue.longValue() : 0L;
                    Long stopValue = StringsKt.toLongOrNull(listing.optString("stop_timestamp"));
                    long stopTime = stopValue != null ? stopValue.longValue() : 0L;

                    // The short EPG never marks archive availability, and entries stay in server
                    // order.
                    entry = new EpgEntry(title, description, startTime, stopTime, false);
                }

                if (entry != null) {
                    output.add(entry);
                }
            }

            return output;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Subtitle role: host is the activity, username the settings, password the result callback and
     * cache the onClosed provider. httpClient stays null until a search starts.
     */
    public XtreamClient(BaseActivity activity, PlayerSettings prefs, Function1 onResult, LeaveTopProvider onClosed) {
        this.host = activity;
        this.username = prefs;
        this.password = onResult;
        this.cache = onClosed;

        // Use the saved subtitle language when it is a known one other than "auto"/"off",
        // otherwise the device language when known, otherwise English.
        String language = prefs.getSubtitleLanguage();
        List languages = PlayerOptions.LANGUAGES;
        boolean savedKnown = false;
        for (Object entry : languages) {
            if (Objects.equals(((Pair) entry).getFirst(), language)) {
                savedKnown = true;
                break;
            }
        }
        // "auto" and "off" are listed languages but not searchable ones, so they fall through to
        // the device language.
        if (savedKnown && !language.equals("auto") && !language.equals("off")) {
            userAgent = language;
            return;
        }

        language = Locale.getDefault().getLanguage();
        boolean localeKnown = false;
        for (Object entry : languages) {
            if (Objects.equals(((Pair) entry).getFirst(), language)) {
                localeKnown = true;
                break;
            }
        }
        // For example, a saved "off" with a device language that LANGUAGES lists uses that
        // language; an unlisted device language gives "en".
        userAgent = localeKnown ? language : "en";
    }

    public XtreamClient(String host, String user, String pass, CatalogCache cache, String userAgent) {
        this.host = host;
        this.username = user;
        this.password = pass;
        this.cache = cache;
        this.userAgent = userAgent;
        // All API clients share one OkHttpClient, so connections and threads are pooled across
        // instances.
        this.httpClient = (OkHttpClient) HttpClients.SHARED.getValue();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
