package com.brivetor.player

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.UiModeManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.media3.common.util.Log
import com.brivetor.player.ui.MultiViewActivity
import com.brivetor.player.ui.PlayerActivity
import com.brivetor.player.ui.SplashActivity
import com.brivetor.player.ui.VlcPlayerActivity
import com.play.player.R
import java.util.Locale
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CrashHandler
import unnamed.FocusHelper
import unnamed.IdleCheckTask
import unnamed.ImageLoaderProvider
import unnamed.PlayLog
import unnamed.PlayLogWatcher
import unnamed.PlayerSettings
import unnamed.TaskRunnable
import unnamed.ThemeColors
import unnamed.ThemeHelper

/**
 * Counts live activities and schedules the idle check when the last one is destroyed. It also
 * applies the theme, recreates screens after palette or text-size changes, insets TV screens and
 * enforces the expiry clock.
 */
class PlayerApplication : Application(), Application.ActivityLifecycleCallbacks, ImageLoaderProvider {
    var activityCount = 0
    val mainHandler = Handler(Looper.getMainLooper())
    val idleCheckTask = IdleCheckTask(this, 0)

    // Font scale each Activity class was last recreated for.
    val fontScales = LinkedHashMap<String, Float>()

    // Apply the locale from the bundled config.json's "app_language" unless it is blank or "pt".
    override fun attachBaseContext(base: Context) {
        // Any failure to open or parse config.json leaves the tag empty, so the base context is
        // used unchanged.
        val tag = runCatching {
            base.assets.open("config.json").bufferedReader().use { JSONObject(it.readText()).optString("app_language") }
        }.getOrDefault("")
        val ctx = if (tag.isNullOrBlank() || tag == "pt") {
            base
        } else {
            val locale = Locale.forLanguageTag(tag)
            // This changes the default locale for the whole process, not only for resources.
            Locale.setDefault(locale)
            base.createConfigurationContext(Configuration(base.resources.configuration).apply {
                setLocale(locale)
                setLayoutDirection(locale)
            })
        }
        super.attachBaseContext(ctx)
    }

    override fun onCreate() {
        super.onCreate()

        runCatching {
            // Silence media3's internal logging.
            Log.setLogLevel(Log.LOG_LEVEL_OFF)
        }
        PlayLog.appContext = applicationContext
        PlayLog.info("app start pid=${Process.myPid()}")

        // Log how previous processes of this app ended (API 30+).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            runCatching {
                val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                // Passing 0 as pid and 0 as the maximum asks for every record kept for this
                // package.
                for (info in am.getHistoricalProcessExitReasons(packageName, 0, 0)) {
                    val reason = when (info.reason) {
                        android.app.ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
                        android.app.ApplicationExitInfo.REASON_CRASH -> "CRASH"
                        android.app.ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
                        android.app.ApplicationExitInfo.REASON_ANR -> "ANR"
                        android.app.ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
                        android.app.ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
                        android.app.ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
                        android.app.ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
                        android.app.ApplicationExitInfo.REASON_OTHER -> "OTHER"
                        else -> "reason=${info.reason}"
                    }
                    // Integer division truncates, so an exit 90 500 ms ago is logged as 90s.
                    val agosec = (System.currentTimeMillis() - info.timestamp) / 1000
                    PlayLog.info("previous process pid=${info.pid} ended: $reason status=${info.status} importance=${info.importance} ${agosec}s ago")
                }
            }
        }

        val sampler = Thread(PlayLogWatcher(0), "playlog-watch")
        // As a daemon, the watcher thread does not keep the process alive on its own.
        sampler.isDaemon = true
        sampler.start()

        // The previous handler is read before the replacement. Reading it afterwards would return
        // the CrashHandler itself.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, defaultHandler))

        AppConfig.load(this)
        // The background catalogue refresh, at the interval chosen in the settings.
        unnamed.CatalogRefreshAction.schedule(this)

        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(activity)
        PlayLog.info("${activity.javaClass.simpleName} created restored=${savedInstanceState != null}")
        // A new activity cancels any idle check queued by the last destroy.
        activityCount++
        mainHandler.removeCallbacks(idleCheckTask)
    }

    override fun onActivityResumed(activity: Activity) {
        PlayLog.info("${activity.javaClass.simpleName} resumed")

        // Update ThemeColors with current palette primary
        val settings = PlayerSettings(activity)
        settings.themeChanged = ThemeHelper.checkIfThemeChanged(activity)
        ThemeColors.primaryColor = settings.getSurfaceColor()

        // BaseActivity caches its palette name; a mismatch means a palette switch occurred → recreate (player activities exempt).
        if (activity is BaseActivity) {
            // With no palette recorded for this activity, cached is null and nothing is recreated.
            val cached = ThemeHelper.activityPalettes[activity]
            if (cached != null && cached != PlayerSettings(activity).getPalette() &&
                activity !is PlayerActivity && activity !is VlcPlayerActivity && activity !is MultiViewActivity) {
                PlayLog.info("${activity.javaClass.simpleName} recreated: palette changed")
                activity.recreate()
                return
            }
        }

        // Recreate a BaseActivity when its font scale differs from the effective scale
        // (max of the system font scale and the app's text-size factor). The scale is remembered
        // per Activity class so one change recreates only once.
        if (activity is BaseActivity) {
            val sysScale = Resources.getSystem().configuration.fontScale
            val idx = PlayerSettings(this).getTextScale()
            // Index 0 means the system scale alone; otherwise the larger value wins. With system
            // 1.0 and factor 1.3 the result is 1.3; with system 1.5 it is 1.5.
            val factor = if (idx != 0) maxOf(sysScale, PlayerSettings.textScaleFactors[idx]) else sysScale
            val key = activity.javaClass.name
            // 0.01 ε so float noise between two reads can't re-fire it.
            if (kotlin.math.abs(activity.resources.configuration.fontScale - factor) > 0.01f) {
                // If the recreated activity still does not get this scale, the stored value
                // matches and it is not recreated again. This prevents a recreate loop.
                if (fontScales[key] != factor) {
                    fontScales[key] = factor
                    PlayLog.info("${activity.javaClass.simpleName} recreated: text size changed")
                    activity.recreate()
                    return
                }
            } else {
                // Forgetting the key on a match lets a later size change trigger one more
                // recreate.
                fontScales.remove(key)
            }
        }

        // Every non-splash screen goes back to the splash once the clock reaches the expiry time.
        // The highest time seen is stored, so setting the system clock back does not undo expiry.
        if (activity !is SplashActivity) {
            val vp = applicationContext.getSharedPreferences("license_clock", Context.MODE_PRIVATE)
            val maxSeen = vp.getLong("max_seen", 0L)
            // Times are in seconds. max_seen starts at 0, so the first read simply records the
            // current clock.
            val now = maxOf(System.currentTimeMillis() / 1000, maxSeen)
            if (now > maxSeen) vp.edit().putLong("max_seen", now).apply()
            if (now >= 1824026084L) {
                // Started from the application context, so NEW_TASK is required. CLEAR_TASK drops
                // the rest of the task as well.
                startActivity(
                    Intent(this, SplashActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        PlayLog.info("${activity.javaClass.simpleName} started")

        // On TV devices, inset content into the safe area once per activity (splash and players keep full screen).
        if (activity in FocusHelper.tvActivities) return
        val uiMode = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val pm = activity.packageManager
        val isTv = uiMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
        if (!isTv) return
        // The activity is marked before the content lookup, so a missing content view is not
        // retried on the next start.
        FocusHelper.tvActivities[activity] = true

        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (activity !is PlayerActivity && activity !is VlcPlayerActivity && activity !is SplashActivity) {
            val res = activity.resources
            val h = res.getDimensionPixelSize(R.dimen.tv_safe_horizontal)
            val v = res.getDimensionPixelSize(R.dimen.tv_safe_vertical)
            val navRail = content.findViewById<View>(R.id.nav_rail)
            val parentRow = navRail?.parent as? LinearLayout
            if (navRail != null && parentRow != null && parentRow.orientation == LinearLayout.HORIZONTAL) {
                // The rail takes the left inset (widened by it) plus top/bottom insets.
                val rlp = navRail.layoutParams
                // Only fixed widths are widened. MATCH_PARENT and WRAP_CONTENT are negative and
                // are left as they are.
                if (rlp.width > 0) rlp.width += h
                navRail.layoutParams = rlp
                navRail.setPadding(
                    navRail.paddingLeft + h,
                    navRail.paddingTop + v,
                    navRail.paddingRight,
                    navRail.paddingBottom + v,
                )
                // The other children of the row take the top/bottom and right insets.
                for (i in 0 until parentRow.childCount) {
                    val sib = parentRow.getChildAt(i)
                    if (sib !== navRail) {
                        sib.setPadding(
                            sib.paddingLeft,
                            sib.paddingTop + v,
                            sib.paddingRight + h,
                            sib.paddingBottom + v,
                        )
                    }
                }
            } else {
                // No horizontal row with a nav rail: plain inset on the content view.
                content.setPadding(
                    maxOf(content.paddingLeft, h),
                    maxOf(content.paddingTop, v),
                    maxOf(content.paddingRight, h),
                    maxOf(content.paddingBottom, v),
                )
                // Fill the padded border with the first child's background color.
                val bg = content.getChildAt(0)?.background
                if (bg is ColorDrawable) content.setBackgroundColor(bg.color)
            }
        }
        // Posted for every TV activity that reaches here, including splash and player screens.
        content.post(TaskRunnable(5, content))
    }

    override fun onActivityPaused(activity: Activity) {
        PlayLog.info("${activity.javaClass.simpleName} paused finishing=${activity.isFinishing}")
    }

    override fun onActivityStopped(activity: Activity) {
        PlayLog.info("${activity.javaClass.simpleName} stopped")
    }
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(activity)
    }
    override fun onActivityDestroyed(activity: Activity) {
        PlayLog.info("${activity.javaClass.simpleName} destroyed finishing=${activity.isFinishing} config=${activity.isChangingConfigurations}")
        activityCount--
        if (activityCount < 0) activityCount = 0
        // Skipped during a configuration change, because a replacement activity is about to be
        // created.
        if (activityCount == 0 && !activity.isChangingConfigurations) {
            // Delayed so an activity created within 500 ms cancels the idle check.
            mainHandler.removeCallbacks(idleCheckTask)
            mainHandler.postDelayed(idleCheckTask, 500L)
        }
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // RUNNING_LOW/CRITICAL and BACKGROUND or above trim without disposing;
        // UI_HIDDEN up to BACKGROUND trims with a full dispose.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) PlayLog.info("low memory level=$level")
        // With levels RUNNING_LOW 10, RUNNING_CRITICAL 15, UI_HIDDEN 20 and BACKGROUND 40: levels
        // 10–15 and 40+ trim, 20–39 dispose, and RUNNING_MODERATE (5) does nothing.
        if (level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW..ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL ||
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            ThemeColors.trimCache(disposing = false)
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ThemeColors.trimCache(disposing = true)
        }
    }

    companion object {
        const val ZERO = 0
    }
}
