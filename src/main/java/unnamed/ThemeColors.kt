package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.ThemeUtils
import androidx.core.graphics.ColorUtils
import coil.Coil
import coil.ImageLoader

/**
 * Colour, size and TV helpers shared by the screens. The app's palette colour last applied is kept
 * in [primaryColor]; the image loader comes from the application (see [ImageLoaderProvider]).
 */
object ThemeColors {
    /** Surface colour of the palette applied last (set by ThemeHelper and the screens). */
    @JvmField
    var primaryColor: Int = Color.parseColor("#161616")

    /** Surface colour the splash read from the settings. */
    @JvmField
    var surfaceColor: Int = Color.parseColor("#161616")

    /** Theme mode the VLC screen read from its settings. */
    @JvmField
    var themeMode: Any? = null

    /** Colour of a saved favourite (star and button). */
    @JvmField
    val favouriteColor: Int = Color.parseColor("#FFC107")

    /**
     * The stored icon size (PlayerSettings.getIconSize: 0 normal, 1 small, 2 large) of each choice
     * the dialogs list (small, normal, large), and the scale of each stored size.
     */
    @JvmField
    val iconSizes: IntArray = intArrayOf(1, 0, 2)
    private val iconScales = floatArrayOf(1.0f, 0.85f, 1.2f)

    /** Poster layout variant: a poster 8 rows of text tall is sized by [scaleLayoutParams]. */
    const val POSTER_8: Int = 8

    @JvmField val EMPTY_STATE_SET: IntArray = IntArray(0)
    @JvmField val DISABLED_STATE_SET: IntArray = intArrayOf(-android.R.attr.state_enabled)
    @JvmField val CHECKED_STATE_SET: IntArray = intArrayOf(android.R.attr.state_checked)
    @JvmField val PRESSED_STATE_SET: IntArray = intArrayOf(android.R.attr.state_pressed)
    @JvmField val FOCUSED_STATE_SET: IntArray = intArrayOf(android.R.attr.state_focused)

    private val locks = HashMap<Any, Any>()

    @Volatile
    internal var loader: ImageLoader? = null

    // ---- TV ----

    /** True on a TV: UI mode television, or the leanback / television feature. */
    @JvmStatic
    fun isTelevision(context: Context): Boolean {
        val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        val pm = context.packageManager
        return uiMode?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
    }

    // ---- colour maths ----

    /** WCAG relative luminance, 0 (black) to 1 (white). */
    @JvmStatic
    fun relativeLuminance(color: Int): Double = ColorUtils.calculateLuminance(color or -0x1000000)

    @JvmStatic
    fun luminance(color: Int): Double = relativeLuminance(color)

    private fun contrast(a: Int, b: Int): Double {
        val la = relativeLuminance(a)
        val lb = relativeLuminance(b)
        return (maxOf(la, lb) + 0.05) / (minOf(la, lb) + 0.05)
    }

    /** White or black, whichever stands out more on [background]. */
    @JvmStatic
    fun contrastingBaseColor(background: Int): Int =
        if (contrast(Color.WHITE, background) >= contrast(Color.BLACK, background)) Color.WHITE else Color.BLACK

    @JvmStatic
    fun getContrastingBase(background: Int): Int = contrastingBaseColor(background)

    /** Text colour on a fill of [color]. */
    @JvmStatic
    fun contrastingTextColor(color: Int): Int = contrastingBaseColor(color)

    /** Text colour on a surface. */
    @JvmStatic
    fun textColorFor(surface: Int): Int = contrastingBaseColor(surface)

    /** Secondary text on [background]: the contrasting base at 70 %. */
    @JvmStatic
    fun readableTextColor(background: Int): Int = withAlpha(contrastingBaseColor(background), 0xB3)

    /** Dimmed (unselected / disabled) colour on [background]: the contrasting base at 54 %. */
    @JvmStatic
    fun getDisabledColor(background: Int): Int = withAlpha(contrastingBaseColor(background), 0x8A)

    /** [color] when it reads on [background] (contrast at least 3:1), else white or black. */
    @JvmStatic
    fun ensureContrast(color: Int, background: Int): Int =
        if (contrast(color, background) >= 3.0) color else contrastingBaseColor(background)

    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha.coerceIn(0, 255))

    // ---- theme attributes (AppCompat tint tables) ----

    @JvmStatic
    fun getThemeAttrColor(context: Context, attr: Int): Int = ThemeUtils.getThemeAttrColor(context, attr)

    @JvmStatic
    fun getDisabledThemeAttrColor(context: Context, attr: Int): Int = ThemeUtils.getDisabledThemeAttrColor(context, attr)

    @JvmStatic
    fun getThemeAttrColorStateList(context: Context, attr: Int): ColorStateList? =
        ThemeUtils.getThemeAttrColorStateList(context, attr)

    /** A context themed with the style resource [styleRes]. */
    @JvmStatic
    fun fromStyleRes(context: Context, styleRes: Int): Context = ContextThemeWrapper(context, styleRes)

    // ---- drawables and colour lists ----

    private fun dp(context: Context, value: Float): Float = value * context.resources.displayMetrics.density

    private fun rounded(context: Context, fill: Int, strokeColor: Int = Color.TRANSPARENT, strokeDp: Float = 0f): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = dp(context, 8f)
            setColor(fill)
            if (strokeDp > 0f) setStroke(dp(context, strokeDp).toInt().coerceAtLeast(1), strokeColor)
        }

    /** Row background: solid accent when focused, faint accent when selected or pressed. */
    @JvmStatic
    fun createSelectorDrawable(context: Context, accent: Int, surface: Int): StateListDrawable =
        StateListDrawable().apply {
            addState(FOCUSED_STATE_SET, rounded(context, ensureContrast(accent, surface)))
            addState(PRESSED_STATE_SET, rounded(context, withAlpha(accent, 0x55)))
            addState(intArrayOf(android.R.attr.state_selected), rounded(context, withAlpha(accent, 0x40)))
            addState(intArrayOf(android.R.attr.state_activated), rounded(context, withAlpha(accent, 0x40)))
            addState(EMPTY_STATE_SET, ColorDrawable(Color.TRANSPARENT))
        }

    /** Text colours matching [createSelectorDrawable]: readable on the accent when focused. */
    @JvmStatic
    fun createTextColorList(base: Int, accent: Int, surface: Int, alpha: Int): ColorStateList {
        val onAccent = contrastingTextColor(ensureContrast(accent, surface))
        return ColorStateList(
            arrayOf(FOCUSED_STATE_SET, EMPTY_STATE_SET),
            intArrayOf(withAlpha(onAccent, alpha), withAlpha(base, alpha)),
        )
    }

    /** Transparent background that lights up when pressed or focused on [color]. */
    @JvmStatic
    fun createPressedDrawable(context: Context, color: Int): StateListDrawable {
        val highlight = withAlpha(contrastingBaseColor(color), 0x33)
        return StateListDrawable().apply {
            addState(PRESSED_STATE_SET, rounded(context, highlight))
            addState(FOCUSED_STATE_SET, rounded(context, highlight, contrastingBaseColor(color), 2f))
            addState(EMPTY_STATE_SET, ColorDrawable(Color.TRANSPARENT))
        }
    }

    /** Tab/chip background: filled with the accent when selected, outlined otherwise. */
    @JvmStatic
    fun createToggleBackground(context: Context, accent: Int, selected: Boolean, background: Int): StateListDrawable {
        val fill = if (selected) ensureContrast(accent, background) else Color.TRANSPARENT
        val outline = withAlpha(contrastingBaseColor(background), 0x55)
        return StateListDrawable().apply {
            addState(FOCUSED_STATE_SET, rounded(context, fill, contrastingBaseColor(background), 2f))
            addState(EMPTY_STATE_SET, rounded(context, fill, outline, 1f))
        }
    }

    @JvmStatic
    fun createChipBackground(context: Context, accent: Int, selected: Boolean, surface: Int): StateListDrawable =
        createToggleBackground(context, accent, selected, surface)

    /** Track behind a strip of progress/tabs: [background] lifted a little towards its contrast. */
    @JvmStatic
    fun createProgressDrawable(context: Context, background: Int): Drawable =
        rounded(context, ColorUtils.blendARGB(background, contrastingBaseColor(background), 0.06f))

    @JvmStatic
    fun tintProgressBar(bar: ProgressBar, color: Int) {
        val tint = ColorStateList.valueOf(color)
        bar.indeterminateTintList = tint
        bar.progressTintList = tint
    }

    @JvmStatic
    fun tintProgress(bar: ProgressBar, color: Int) = tintProgressBar(bar, color)

    /** Accent-filled button with readable text. */
    @JvmStatic
    fun styleButton(button: Button, accent: Int) {
        val context = button.context
        button.backgroundTintList = null
        button.background = StateListDrawable().apply {
            addState(DISABLED_STATE_SET, rounded(context, withAlpha(accent, 0x66)))
            addState(FOCUSED_STATE_SET, rounded(context, accent, contrastingBaseColor(accent), 2f))
            addState(EMPTY_STATE_SET, rounded(context, accent))
        }
        button.setTextColor(contrastingTextColor(accent))
    }

    // ---- sizes ----

    /** Text-size factor chosen in the settings (1.0 / 1.15 / 1.3). */
    @JvmStatic
    fun getTextScale(context: Context): Float =
        PlayerSettings.textScaleFactors[PlayerSettings(context).getTextScale()]

    /** Icon/poster size factor chosen in the settings. */
    @JvmStatic
    fun getSizeScale(context: Context): Float = iconScales[PlayerSettings(context).getIconSize()]

    /** Multiplies the fixed heights of [row] and [inner] by [scale]. */
    @JvmStatic
    fun adjustHeights(row: View, inner: View, scale: Float) {
        for (v in listOf(row, inner).distinct()) {
            val lp = v.layoutParams ?: continue
            if (lp.height > 0) {
                lp.height = (lp.height * scale).toInt()
                v.layoutParams = lp
            }
        }
    }

    /** Multiplies the fixed width/height of [view] by [scale]; [variant] names the layout sized. */
    @JvmStatic
    fun scaleLayoutParams(variant: Int, view: View, scale: Float) {
        val lp = view.layoutParams ?: return
        if (lp.width > 0) lp.width = (lp.width * scale).toInt()
        if (lp.height > 0) lp.height = (lp.height * scale).toInt()
        view.layoutParams = lp
    }

    // ---- names and user agent ----

    /** [name], or the app's label when blank. */
    @JvmStatic
    fun getBrandName(context: Context, name: String?): String =
        if (!name.isNullOrBlank()) name else context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * User-Agent for the panel and streams: config.json's user_agent when set, else
     * "<name>/<version> (Linux; Android <release>)" with the name kept to printable ASCII.
     */
    @JvmStatic
    fun makeSafeName(context: Context, name: String?): String {
        if (AppConfig.userAgent.isNotBlank()) return AppConfig.userAgent
        val safe = getBrandName(context, name).map { if (it in ' '..'~') it else '_' }.joinToString("").trim()
            .ifEmpty { "Player" }
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: "1.0"
        return "$safe/$version (Linux; Android ${Build.VERSION.RELEASE})"
    }

    @JvmStatic
    fun userAgent(context: Context, profile: Any?): String = makeSafeName(context, AppConfig.appName)

    // ---- images and caches ----

    /** The app's coil loader (built by the application, see [ImageLoaderProvider]). */
    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader = Coil.imageLoader(context).also { loader = it }

    @JvmStatic
    fun imageLoader(context: Context): ImageLoader = getImageLoader(context)

    /** Frees image memory: drops everything when [disposing], else halves the memory cache. */
    @JvmStatic
    fun trimCache(disposing: Boolean) {
        val cache = loader?.memoryCache ?: return
        // Coil halves its strong cache at the RUNNING_LOW level (and clears it from BACKGROUND).
        if (disposing) cache.clear() else cache.trimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
    }

    /** One lock object per key, for work that must not run twice at once for the same key. */
    @JvmStatic
    fun lockFor(key: Any): Any = synchronized(locks) { locks.getOrPut(key) { Any() } }
}
