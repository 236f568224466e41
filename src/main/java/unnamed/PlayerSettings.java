/*
 * Reads and writes the player's settings in two SharedPreferences stores: the main "player" file
 * and, from API 24, a device-protected "player_boot" file for the start-on-boot flag. Most getters
 * fall back to a default and clamp or check stored values against fixed option lists, so
 * out-of-range or unknown values are replaced. Search history keys depend on the current profile
 * id, and the color getters derive colors from the darkMode flag and the chosen palette, with a
 * fixed color when parsing fails. Setters write through apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class PlayerSettings {
   /**
    * Keys of settings kept per profile; this class only builds the set and does not read it.
    */
   public static final Set profileSettingKeys;
   /**
    * Accepted engine names; getPlayerEngine turns any other stored value into "auto".
    */
   public static final List playerEngines;
   /**
    * Device-protected store from API 24; on older versions it is the same object as prefs.
    */
   public final SharedPreferences bootPrefs;
   public final SharedPreferences prefs;
   /**
    * When true, background and surface colors ignore the palette and use fixed dark values; the
    * accent color does not check it.
    */
   public boolean darkMode;
   /** Set by PlayerApplication on resume: the palette changed since the screen was themed. */
   public boolean themeChanged;
   /**
    * Three entries, matching the 0 to 2 range that getTextScale returns.
    */
   public static final float[] textScaleFactors = new float[]{1.0F, 1.15F, 1.3F};

   public PlayerSettings(final Context context) {
      super();
      Context appCtx = context.getApplicationContext();
      // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
      this.prefs = appCtx.getSharedPreferences("player", 0);
      SharedPreferences bootStore;
      // Device-protected storage contexts only exist from API 24.
      if (Build.VERSION.SDK_INT >= 24) {
         bootStore = appCtx.createDeviceProtectedStorageContext().getSharedPreferences("player_boot", 0);
      } else {
         bootStore = this.prefs;
      }

      this.bootPrefs = bootStore;
      // Copy the boot flag into device-protected storage once, so it can be read before the user unlocks.
      if (Build.VERSION.SDK_INT >= 24 && !this.bootPrefs.contains("start_on_boot")) {
         try {
            // The copy only happens when the main store has the key; otherwise bootPrefs stays
            // without it and this check runs again on the next construction.
            if (this.prefs.contains("start_on_boot")) {
               // commit writes synchronously, so the flag is stored before the constructor
               // returns.
               this.bootPrefs.edit().putBoolean("start_on_boot", this.prefs.getBoolean("start_on_boot", false)).commit();
            }
         } catch (Throwable throwable) {
            // The failure is wrapped and dropped, so an error during the copy does not escape the
            // constructor.
            ResultKt.createFailure(throwable);
         }
      }

   }

   public final String getProfileId() {
      Object value = this.prefs.getString("profile_id", "");
      // A null from getString fails the instanceof check and becomes an empty string; the same
      // pattern is used by the other string getters.
      String result = value instanceof String ? (String)value : "";
      return result;
   }

   public final String getHost() {
      Object value = this.prefs.getString("host", "");
      String result = value instanceof String ? (String)value : "";
      return result;
   }

   public final String getUsername() {
      Object value = this.prefs.getString("username", "");
      String result = value instanceof String ? (String)value : "";
      return result;
   }

   public final String getLastLiveChannelId() {
      Object value = this.prefs.getString("last_live_channel_id", "");
      String result = value instanceof String ? (String)value : "";
      return result;
   }

   public final int getIconSize() {
      // Out-of-range stored values are pulled into 0..2, e.g. 5 becomes 2 and -1 becomes 0.
      return RangesKt.coerceIn(this.prefs.getInt("icon_size", 0), 0, 2);
   }

   public final String getPlayerEngine() {
      Object value = this.prefs.getString("player_engine", "auto");
      String engine = (value instanceof String ? (String)value : "auto");
      // A stored name outside playerEngines, such as "x", is nulled here and then replaced by
      // "auto".
      if (!playerEngines.contains(engine)) {
         engine = null;
      }

      if (engine == null) {
         engine = "auto";
      }

      return engine;
   }

   public final String getPassword() {
      Object value = this.prefs.getString("password", "");
      String result = value instanceof String ? (String)value : "";
      return result;
   }

   public final boolean hasCredentials() {
      // Both the username and the password must be non-empty.
      return this.getUsername().length() > 0 && this.getPassword().length() > 0;
   }

   public final ArrayList getSearchHistory() {
      String key;
      // A blank profile id, whitespace included, uses the shared key; profile "p1" reads
      // "search_history_p1".
      if (StringsKt.isBlank(this.getProfileId())) {
         key = "search_history";
      } else {
         key = "search_history_".concat(this.getProfileId());
      }

      Object stored = this.prefs.getString(key, "");
      if (!(stored instanceof String)) {
         stored = "";
      }

      // Splitting on '\n' with limit 0 keeps every piece.
      Iterable lines = StringsKt.split((String)stored, new char[]{'\n'}, false, 0);
      ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
      for (Object line : lines) {
         trimmed.add(StringsKt.trim((CharSequence)line).toString());
      }

      ArrayList history = new ArrayList();
      for (Object entry : trimmed) {
         // Trimming then dropping empty lines turns "a\n\n b " into ["a", "b"].
         if (((String)entry).length() > 0) {
            history.add(entry);
         }
      }

      return history;
   }

   public final String getSubtitleLanguage() {
      Object value = this.prefs.getString("subtitle_language", "auto");
      String language = value instanceof String ? (String)value : "auto";
      // Only languages offered by the player options are accepted.
      for (Object option : PlayerOptions.languages) {
         // Each option is a pair whose first element is compared with the stored code; an
         // unmatched code falls back to "auto".
         if (Intrinsics.areEqual(((kotlin.Pair)option).getFirst(), language)) {
            return language;
         }
      }

      return "auto";
   }

   public final boolean isOnlineSubtitlesEnabled() {
      // Without credentials from AppConfig the stored flag is ignored and the result is false.
      return AppConfig.hasOsCredentials() && this.prefs.getBoolean("online_subtitles", false);
   }

   public final int getSubtitleSize() {
      int size = this.prefs.getInt("subtitle_size", 1);
      // Default 1, clamped to the valid indices of PlayerOptions.sizes.
      return RangesKt.coerceIn(size, 0, CollectionsKt.getLastIndex(PlayerOptions.sizes));
   }

   public final int getSubtitleStyle() {
      int style = this.prefs.getInt("subtitle_style", 0);
      return RangesKt.coerceIn(style, 0, CollectionsKt.getLastIndex(PlayerOptions.styles));
   }

   public final int getTextScale() {
      return RangesKt.coerceIn(this.prefs.getInt("text_scale", 0), 0, 2);
   }

   public final List getProfiles() {
      Object result;
      try {
         // A missing key reads as "[]", giving an empty list.
         JSONArray array = new JSONArray(this.prefs.getString("profiles", "[]"));
         IntRange indices = RangesKt.until(0, array.length());
         ArrayList objects = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
         IntIterator indexIterator = indices.iterator();
         while (indexIterator.hasNext()) {
            // getJSONObject throws when an element is not an object, which lands in the catch
            // below.
            objects.add(array.getJSONObject(indexIterator.nextInt()));
         }

         ArrayList profiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(objects, 10));
         result = profiles;
         for (Object item : objects) {
            JSONObject object = (JSONObject)item;
            // optString yields "" and optBoolean yields false for missing fields.
            String id = object.optString("id");
            String name = object.optString("name");
            boolean kids = object.optBoolean("kids");
            profiles.add(new Profile(id, name, kids));
         }
      } catch (Throwable throwable) {
         // Any error, including one bad element, discards every profile rather than keeping those
         // read so far.
         result = ResultKt.createFailure(throwable);
      }

      // A failed parse yields an empty list.
      return (List)(result instanceof Result.Failure ? CollectionsKt.emptyList() : result);
   }

   public final boolean isVideoSoftware() {
      return this.prefs.getBoolean("video_software", false);
   }

   public final boolean isVpnManaged() {
      // An explicitly stored value wins even when it is false; only a missing key uses
      // AppConfig.vpnEnabled.
      return this.prefs.contains("vpn_managed") ? this.prefs.getBoolean("vpn_managed", false) : AppConfig.vpnEnabled;
   }

   public final String getPalette() {
      Object value = this.prefs.getString("palette", "");
      String palette = value instanceof String ? (String)value : "";
      // A name that findPalette does not resolve is returned as an empty string.
      if (ThemeHelper.findPalette(palette) == null) {
         palette = null;
      }

      if (palette == null) {
         palette = "";
      }

      return palette;
   }

   public final int getBackgroundColor() {
      Object result;
      try {
         String color;
         if (this.darkMode) {
            color = "#000000";
         } else {
            Palette palette = ThemeHelper.findPalette(this.getPalette());
            if (palette != null) {
               color = palette.background;
               // A palette without its own background uses the app-wide background color.
               if (color == null) {
                  color = AppConfig.backgroundColor;
               }
            } else {
               color = AppConfig.backgroundColor;
            }
         }

         // parseColor throws for a string it cannot parse, which is caught below.
         result = Color.parseColor(color);
      } catch (Throwable throwable) {
         result = ResultKt.createFailure(throwable);
      }

      if (result instanceof Result.Failure) {
         // Any failure, such as a malformed color string, returns this fixed color instead of
         // throwing.
         result = -16053493;
      }

      return ((Number)result).intValue();
   }

   public final int getSurfaceColor() {
      Object result;
      try {
         String color;
         if (this.darkMode) {
            color = "#0F0F10";
         } else {
            Palette palette = ThemeHelper.findPalette(this.getPalette());
            if (palette != null) {
               color = palette.surface;
               if (color == null) {
                  color = AppConfig.surfaceColor;
               }
            } else {
               color = AppConfig.surfaceColor;
            }
         }

         result = Color.parseColor(color);
      } catch (Throwable throwable) {
         result = ResultKt.createFailure(throwable);
      }

      if (result instanceof Result.Failure) {
         // Same fallback rule as getBackgroundColor, with its own fixed color.
         result = -15329770;
      }

      return ((Number)result).intValue();
   }

   public final int getAccentColor() {
      Object result;
      try {
         Palette palette = ThemeHelper.findPalette(this.getPalette());
         String color;
         // Either no matching palette or a palette without an accent uses the app-wide accent.
         if (palette == null || (color = palette.accent) == null) {
            color = AppConfig.accentColor;
         }

         result = Color.parseColor(color);
      } catch (Throwable throwable) {
         result = ResultKt.createFailure(throwable);
      }

      if (result instanceof Result.Failure) {
         result = -1;
      }

      return ((Number)result).intValue();
   }

   public final int getCatalogRefreshHours() {
      int hours = this.prefs.getInt("catalog_refresh_hours", 6);
      // Only 1, 3 and 6 are accepted; any other stored value, such as 12, becomes 6.
      return hours == 1 || hours == 3 ? hours : 6;
   }

   public final Profile getActiveProfile() {
      Object profile;
      Iterator iterator = this.getProfiles().iterator();

      // Linear search for the profile whose id equals the current profile id; no match, or an
      // empty list, returns null.
      do {
         if (!iterator.hasNext()) {
            profile = null;
            break;
         }

         profile = iterator.next();
      } while(!Intrinsics.areEqual(((Profile)profile).id, this.getProfileId()));

      return (Profile)profile;
   }

   public final SortOrder getSortMode(final String screenKey) {
      // The key is per screen; a missing key reads as null, and a stored key matching no SortOrder
      // gives DEFAULT.
      String stored = this.prefs.getString("sort_".concat(screenKey), (String)null);
      SortOrder found = null;
      for (SortOrder order : SortOrder.values()) {
         if (Intrinsics.areEqual(order.key, stored)) {
            found = order;
            break;
         }
      }

      return found == null ? SortOrder.DEFAULT : found;
   }

   public final void setProfiles(final ArrayList list) {
      try {
         JSONArray arr = new JSONArray();
         for (Object item : list) {
            Profile profile = (Profile)item;
            // Writes the same three fields that getProfiles reads back.
            arr.put((new JSONObject()).put("id", profile.id).put("name", profile.name).put("kids", profile.kids));
         }

         this.prefs.edit().putString("profiles", arr.toString()).apply();
      } catch (Throwable throwable) {
         // JSONObject.put declares a checked JSONException; rethrow passes it on unchanged, and no
         // write happens.
         throw rethrow(throwable);
      }

   }

   public final void setHost(final String value) {
      this.prefs.edit().putString("host", value).apply();
   }

   public final void setLastLiveCategoryId(final String value) {
      this.prefs.edit().putString("last_live_category_id", value).apply();
   }

   public final void setLastLiveChannelId(final String value) {
      this.prefs.edit().putString("last_live_channel_id", value).apply();
   }

   public final void setLastMainDestination(final String value) {
      this.prefs.edit().putString("last_main_destination", value).apply();
   }

   public final void setNotifyBaseline(final long value) {
      this.prefs.edit().putLong("notify_baseline", value).apply();
   }

   public final void setPassword(final String value) {
      this.prefs.edit().putString("password", value).apply();
   }

   public final void setPreviousLiveChannelId(final String value) {
      this.prefs.edit().putString("previous_live_channel_id", value).apply();
   }

   public final void setSearchHistory(final List list) {
      String key;
      // Uses the same key as getSearchHistory, so both follow the profile id current at call time.
      if (StringsKt.isBlank(this.getProfileId())) {
         key = "search_history";
      } else {
         key = "search_history_".concat(this.getProfileId());
      }

      // Keeps the last 8 entries, one per line.
      this.prefs.edit().putString(key, CollectionsKt.joinToString(CollectionsKt.takeLast(list, 8), "\n", "", "", -1, "...", null)).apply();
   }

   public final void setSortMode(final String screenKey, final SortOrder mode) {
      // Stores the order's key, which getSortMode matches against on read.
      this.prefs.edit().putString("sort_".concat(screenKey), mode.key).apply();
   }

   public final void setSubtitleLanguage(final String value) {
      this.prefs.edit().putString("subtitle_language", value).apply();
   }

   public final void setUsername(final String value) {
      this.prefs.edit().putString("username", value).apply();
   }

   static {
      profileSettingKeys = SetsKt.setOf(new String[]{"live_preview", "online_subtitles", "icon_size", "text_scale", "player_resize_index", "player_speed_index", "subtitle_size", "subtitle_style", "subtitle_language", "player_engine", "multiview_channels", "search_history", "notify_new", "video_software"});
      playerEngines = CollectionsKt.listOf(new String[]{"auto", "exo", "vlc"});
   }

   public static String getHostOverride() {
      // Returns the app name only when AppConfig.showAppName is set, otherwise an empty string.
      return AppConfig.showAppName ? AppConfig.appName : "";
   }

   public static boolean hasAccess() {
      // True when a VPN is enabled or at least one VPN profile is configured.
      return VpnGateClient.isVpnEnabled() || !AppConfig.vpnProfiles.isEmpty();
   }

   // Rethrows any throwable, checked ones included, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so it never fails and the original throwable
      // propagates; the return type only lets callers write throw.
      throw (T)thrown;
   }
}
