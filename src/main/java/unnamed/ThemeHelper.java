/*
 * Holds nine fixed colour palettes and applies the one chosen in settings to an activity's theme.
 * It records, per activity, the palette key in effect so that a later call can detect a change.
 * applyTheme applies styles in order, each forced over the previous one, then reads the resulting
 * ink colour to choose the status-bar style.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.brivetor.player.ui.MultiViewActivity;
import com.brivetor.player.ui.PlayerActivity;
import com.brivetor.player.ui.VlcPlayerActivity;
import com.play.player.R;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThemeHelper {

    public static final List palettes;

    /**
     * The map holds activities as weak keys, so it does not keep finished activities alive, and
     * their entries disappear once they are collected.
     */
    public static final WeakHashMap activityPalettes;

    static {
        Palette[] paletteArray = new Palette[9];
        paletteArray[0] = new Palette("preto", R.style.Palette_Preto, "Preto", "#FFFFFF", "#000000", "#0F0F10");
        paletteArray[1] = new Palette("azul", R.style.Palette_Azul, "Azul", "#4C8DFF", "#070B16", "#101728");
        paletteArray[2] = new Palette("vermelho", R.style.Palette_Vermelho, "Vermelho", "#E5253A", "#0C0809", "#181012");
        paletteArray[3] = new Palette("verde", R.style.Palette_Verde, "Verde", "#2FD27A", "#060E0A", "#0E1A13");
        paletteArray[4] = new Palette("roxo", R.style.Palette_Roxo, "Roxo", "#A070FF", "#0C0816", "#171126");
        paletteArray[5] = new Palette("laranja", R.style.Palette_Laranja, "Laranja", "#FF8C1A", "#0E0905", "#1B130B");
        paletteArray[6] = new Palette("turquesa", R.style.Palette_Turquesa, "Turquesa", "#1CC8D8", "#051113", "#0C1E21");
        paletteArray[7] = new Palette("rosa", R.style.Palette_Rosa, "Rosa", "#FF4FA3", "#12080E", "#1F1119");
        paletteArray[8] = new Palette("claro", R.style.Palette_Claro, "Claro", "#1F6FEB", "#F4F5F7", "#FFFFFF");
        // All nine keys are distinct, so findPalette can match at most one palette.
        palettes = ArraysKt.asList(paletteArray);
        activityPalettes = new WeakHashMap();
    }

    /**
     * Applies the palette chosen in Settings, then the player and status-bar overlays.
     */
    public static final void applyTheme(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        PlayerSettings settings = new PlayerSettings(activity);
        String palette = settings.getPalette();
        Palette match = findPalette(palette);
        // An unknown key applies no palette style, but the key is still recorded below, so
        // checkIfThemeChanged compares against it.
        if (match != null) {
            activity.getTheme().applyStyle(match.style, true);
        }

        activityPalettes.put(activity, palette);
        PlayerSettings settings5 = new PlayerSettings(activity);
        // darkMode is set on a fresh settings object before the surface colour is read. That
        // colour is then stored in the shared ThemeColors.primaryColor.
        settings5.darkMode = isPlayerActivity(activity);
        PlayerSettings settings6 = settings5;
        int surfaceColor = settings6.getSurfaceColor();
        ThemeColors.primaryColor = surfaceColor;

        if (isPlayerActivity(activity)) {
            // Player screens get the video overlay style.
            activity.getTheme().applyStyle(R.style.Palette_Video, true);
        }
        // The ink colour is resolved after the palette and video styles, so it reflects whichever
        // style applied last.
        int ink = resolveColorAttr(activity, R.attr.cInk);
        // The weighted sum runs from 0 to 255. A grey ink with every channel at 200 scores 200 and
        // counts as light; every channel at 100 scores 100 and counts as dark.
        boolean light = ((Color.green(ink) * 0.587d) + (Color.red(ink) * 0.299d) + (Color.blue(ink) * 0.114d)) > 155.0d;
        // Bright ink picks the LightBars style; player screens always use DarkBars.
        int status_bar_icons = (light && !isPlayerActivity(activity))
                ? R.style.Palette_LightBars
                : R.style.Palette_DarkBars;
        // Because applyStyle is called with force true, this call overrides attributes from the
        // earlier styles, so it has to come last.
        activity.getTheme().applyStyle(status_bar_icons, true);
    }

    /**
     * True when the palette recorded for the activity at creation differs from the one chosen
     * now; false when none was recorded.
     */
    public static final boolean checkIfThemeChanged(Activity activity) {
        Object recorded = activityPalettes.get(activity);
        return recorded != null && !Intrinsics.areEqual(recorded, new PlayerSettings(activity).getPalette());
    }

    public static final Palette findPalette(String str) {
        Iterator it = palettes.iterator();
        while (true) {
            Object obj = null;
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            // areEqual handles a null argument, and no key is null, so a null or unknown str
            // reaches the end of the list and returns null.
            if (Intrinsics.areEqual(((Palette) next).key, str)) {
                obj = next;
            }
            if (obj != null) {
                return (Palette) next;
            }
        }
    }

    /**
     * True for the player screens.
     */
    public static final boolean isPlayerActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return (activity instanceof PlayerActivity) || (activity instanceof VlcPlayerActivity) || (activity instanceof MultiViewActivity);
    }

    /**
     * Resolve an attribute (e.g. [cInk]) to its value in the current theme.
     */
    public static final int resolveColorAttr(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, attribute references are followed. The method returns the final
        // data field, which is a colour only when the attribute ends at a colour value.
        context.getTheme().resolveAttribute(i, typedValue, true);
        return typedValue.data;
    }
}
