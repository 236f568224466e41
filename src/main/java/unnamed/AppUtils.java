package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Small app-wide helpers: the text-size wrapper every screen applies in attachBaseContext, the
 * kotlin.Result helpers the Java code uses, and a few lookups.
 */
public final class AppUtils {
    /** The favourites/history store the detail screen opened last (read by the poster badges). */
    public static ActivityNavigator favoritesStore;

    private AppUtils() {}

    // ---- text size ----

    /**
     * Returns base with the font scale the app uses: the larger of the system scale and the
     * text-size factor chosen in the settings (index 0 = system scale alone).
     */
    public static Context wrapWithFontScale(Context base) {
        int idx = new PlayerSettings(base).getTextScale();
        if (idx == 0) {
            return base;
        }
        float factor = Math.max(Resources.getSystem().getConfiguration().fontScale, PlayerSettings.textScaleFactors[idx]);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        if (Math.abs(config.fontScale - factor) <= 0.01f) {
            return base;
        }
        config.fontScale = factor;
        return base.createConfigurationContext(config);
    }

    /** The same wrapper under the name LiveActivity uses. */
    public static Context safePassword(Context base) {
        return wrapWithFontScale(base);
    }

    // ---- kotlin.Result from Java ----

    /** The kotlin.Result failure value holding exception. */
    public static Object wrapFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Throws the exception held by a kotlin.Result failure value; does nothing otherwise. */
    public static void throwIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    // ---- VPN ----

    /**
     * The text of a config-file VPN profile (a wg-quick config), fetched from its URL with the
     * app's HTTP client. Throws IOException when the server does not answer 2xx or sends nothing.
     */
    public static String downloadProfile(Context context, VpnProfile profile) throws java.io.IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(profile.url)
                .header("User-Agent", ThemeColors.makeSafeName(context, AppConfig.appName)).build();
        try (okhttp3.Response response = HttpClients.SHARED.getValue().newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful() || text.trim().isEmpty()) {
                throw new java.io.IOException("HTTP " + response.code() + " for VPN profile " + profile.slot);
            }
            return text;
        }
    }

    // ---- lookups ----

    public static ColorStateList get(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** One step of a data-class hash: (hash + value.hashCode()) * factor, null hashing as 0. */
    public static int combineHash(int hash, int factor, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    /**
     * Whether a past programme can still be watched as catch-up: the channel keeps archiveDays
     * days and the programme started within them (times in epoch seconds).
     */
    public static boolean isEntryFresh(EpgEntry entry, int archiveDays) {
        return archiveDays > 0 && entry.start >= System.currentTimeMillis() / 1000 - archiveDays * 86400L;
    }

    /** Poster badges: seen shows for a watched item, progress for one with a resume point. */
    public static void bindVisibility(View seen, View progress, ListItem item) {
        ActivityNavigator store = favoritesStore;
        if (seen != null) {
            seen.setVisibility(store != null && store.isWatched(item) ? View.VISIBLE : View.GONE);
        }
        if (progress != null) {
            progress.setVisibility(store != null && store.resumePositionOf(item) > 0L ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the user's custom menu at its first section of the given type when config.json has
     * one; returns whether it did.
     */
    public static boolean openMenuIfPresent(Activity activity, String username, ContentType type) {
        return AppUtilsExtKt.openCustomMenuSection(activity, username, type);
    }

    // ---- custom navigation entries (added by liveA for the live screen) ----

    /**
     * Adds one navigation entry per {@link MenuSection} of the user's custom menu, built from
     * itemLayout (with nav_icon and nav_label), right after the last of anchors in their parent:
     * so on the TV rail they come after the built-in entries and before search and settings.
     * Icon and label take tint; background (a fresh copy per entry) is set when not null; a
     * click passes the section to onClick. Returns the new views in menu order (each has its own
     * generated id, for the focus chain).
     */
    public static java.util.List<View> buildNavMenu(Activity activity, NavLayout layout, java.util.List anchors, java.util.List items,
                                                    int itemLayout, int tint, android.graphics.drawable.Drawable background,
                                                    final SingleArgFunction onClick) {
        java.util.ArrayList<View> built = new java.util.ArrayList<>();
        if (items.isEmpty() || anchors.isEmpty()) {
            return built;
        }
        View last = (View) anchors.get(anchors.size() - 1);
        if (!(last.getParent() instanceof android.view.ViewGroup)) {
            return built;
        }
        android.view.ViewGroup parent = (android.view.ViewGroup) last.getParent();
        int at = parent.indexOfChild(last) + 1;
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
        for (Object item : items) {
            final MenuSection section = (MenuSection) item;
            View entry = inflater.inflate(itemLayout, parent, false);
            entry.setId(View.generateViewId());
            if (background != null && background.getConstantState() != null) {
                entry.setBackground(background.getConstantState().newDrawable().mutate());
            }
            android.widget.ImageView icon = entry.findViewById(com.play.player.R.id.nav_icon);
            if (icon != null) {
                if (section.imageUrl.trim().isEmpty()) {
                    icon.setImageResource(com.play.player.R.drawable.ic_tv);
                    icon.setImageTintList(ColorStateList.valueOf(tint));
                } else {
                    ThemeColors.imageLoader(activity).enqueue(new coil.request.ImageRequest.Builder(activity)
                            .data(section.imageUrl).target(icon).build());
                }
            }
            android.widget.TextView label = entry.findViewById(com.play.player.R.id.nav_label);
            if (label != null) {
                // The node's glyph, when it has one, goes before its title.
                label.setText(section.icon.trim().isEmpty() ? section.title : section.icon + " " + section.title);
                label.setTextColor(tint);
            }
            entry.setContentDescription(section.title);
            entry.setFocusable(true);
            entry.setOnClickListener(v -> onClick.invoke(section));
            parent.addView(entry, at++);
            built.add(entry);
        }
        return built;
    }
}
