/*
 * Groups stateless helpers in the companion object of an abstract callback base. The update path
 * starts in checkForUpdate. It queries the gate, stores min_code and checked_at in the app_update
 * preferences, and clears the update cache when nothing newer is offered; isUpdateRequired later
 * compares that stored min_code with getVersionCode. Reminders are saved as a JSON array under
 * tv_reminders by saveReminders, read back by loadReminders (keeping only future ones), and
 * scheduled as alarms whose request code comes from each reminder's unique key. The remaining
 * members are self-contained collection, header, hashing, parsing, channel and view utilities, and
 * pendingUpdate is the only mutable companion field.
 */
package unnamed

import android.app.Activity
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.ViewCompat
import com.brivetor.player.ReminderReceiver
import com.google.android.material.shape.MaterialShapeDrawable
import com.play.player.R
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.SortedSet
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSink
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext

/**
 * Subclasses supply the five abstract callbacks; the class itself holds no instance state, and all
 * shared logic lives in the companion object.
 */
abstract class AppUtils2 {
    abstract fun onSignal(sink: BufferedSink)

    abstract fun onMessage(event: Any?)

    abstract fun getDelayMillis(): Long

    abstract fun getScheduler(): MediaType?

    abstract fun onFailure(cause: Throwable)

    companion object {
        // Volatile so a write on one thread is visible to others; within this file only
        // clearUpdateCache assigns it, always to null.
        @JvmField
        @Volatile
        var pendingUpdate: Pair<Long, File>? = null

        // Compared by identity in findSegment: when a node's next link is this marker, the walk
        // stops and the marker object is returned instead of a segment.
        @JvmField
        val closedSentinel = CancelledMarker("CLOSED", 3)

        @JvmField
        val conditionFalseSentinel = CancelledMarker("CONDITION_FALSE", 3)

        // Both arguments are checked with requireNonNull, so a null fails here with its parameter
        // name rather than later inside PairSet.
        @JvmStatic
        fun pairSets(set1: Set<Any?>, set2: Set<Any?>): PairSet {
            java.util.Objects.requireNonNull(set1, "set1")
            java.util.Objects.requireNonNull(set2, "set2")
            return PairSet(set1, set2)
        }

        @JvmStatic
        fun isEndToEndHeader(field: String): Boolean {
            // Returns false for the eight listed hop-by-hop names, compared case-insensitively,
            // and true for every other name; for example "transfer-encoding" gives false and
            // "Cache-Control" gives true.
            return !"Connection".equals(field, ignoreCase = true) && !"Keep-Alive".equals(field, ignoreCase = true) && !"Proxy-Authenticate".equals(field, ignoreCase = true) && !"Proxy-Authorization".equals(field, ignoreCase = true) && !"TE".equals(field, ignoreCase = true) && !"Trailers".equals(field, ignoreCase = true) && !"Transfer-Encoding".equals(field, ignoreCase = true) && !"Upgrade".equals(field, ignoreCase = true)
        }

        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            // The SDK test runs first because the HARDWARE config only exists from API 26; below
            // that, any config, including null, gives false.
            return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // The returned list is immutable, always has size one, and keeps a null element as is.
            val singletonList = Collections.singletonList(element)
            return singletonList
        }

        @JvmStatic
        fun isUpdateRequired(context: Context): Boolean {
            // checkForUpdate writes min_code. When it was never written it defaults to 0, so any
            // installed version code of 0 or more yields false, including the 0 that
            // getVersionCode returns on failure.
            val prefs = context.applicationContext.getSharedPreferences("app_update", 0)
            val minCode = prefs.getLong("min_code", 0L)
            return minCode > getVersionCode(context)
        }

        @JvmStatic
        fun buildReminderPendingIntent(context: Context, b: ReminderInfo): PendingIntent {
            // The request code is the hash of the reminder's unique key, so scheduling the same
            // reminder again targets the same PendingIntent identity; two keys whose hashes
            // collide would share one as well.
            val reqCode = b.getUniqueKey().hashCode()
            val intent = Intent(context, ReminderReceiver::class.java)
                .putExtra("channelId", b.channelId)
                .putExtra("channelName", b.channelName)
                .putExtra("icon", b.icon)
                .putExtra("title", b.title)
                .putExtra("startTs", b.startTimestamp)
            val pendingIntent = PendingIntent.getBroadcast(context, reqCode, intent, 201326592)
            return pendingIntent
        }

        @JvmStatic
        fun checkEndpoint(url: String, label: String): String {
            // A new client with an 8-second whole-call timeout is built on each call, and use {}
            // closes the response without reading its body, so only reachability and latency are
            // measured.
            val base = OkHttpClient.Builder().callTimeout(8L, TimeUnit.SECONDS).build()
            val t0 = SystemClock.elapsedRealtime()
            return try {
                base.newCall(Request.Builder().url(url).method("GET", null).build()).execute().use { }
                val ms = SystemClock.elapsedRealtime() - t0
                // execute() throws only on transport failures, so any HTTP status counts as OK
                // here. The exact label "Verificação" selects that prefix, and any other label
                // gets the "Servidor" prefix.
                if (label == "Verificação") "Verificação: OK ($ms ms)" else "Servidor: OK ($ms ms)"
            } catch (e: Exception) {
                // Only the exception's simple class name is reported, e.g. "Servidor: sem resposta
                // (UnknownHostException)" when the host cannot be resolved.
                val what = e.javaClass.simpleName
                (if (label == "Verificação") "Verificação: sem resposta (" else "Servidor: sem resposta (") + what + ")"
            }
        }

        // Returns true if a changed. It picks the cheaper loop: look up each element of a in b, or
        // remove each element of b from a.
        @JvmStatic
        fun removeAllFrom(a: MutableSet<Any?>, b: Collection<Any?>): Boolean {
            var modified = false
            // Taken only when b is a Set larger than a; for example, a of size 3 against a Set of
            // 1000 costs 3 lookups instead of 1000 removal attempts.
            if (b is Set<*> && b.size > a.size) {
                val it = a.iterator()
                while (it.hasNext()) {
                    if (b.contains(it.next())) {
                        it.remove()
                        modified = true
                    }
                }
                return modified
            }
            val it2 = b.iterator()
            while (it2.hasNext()) {
                // The or keeps modified true once any removal has succeeded; a duplicate in b
                // simply removes nothing the second time.
                modified = modified or a.remove(it2.next())
            }
            return modified
        }

        @JvmStatic
        fun clearRange(a: Array<Any?>, start: Int, end: Int) {
            // Clears slots from start inclusive to end exclusive; start >= end does nothing, and
            // an index outside the array throws.
            for (i in start until end) {
                a[i] = null
            }
        }

        @JvmStatic
        fun collectNetworkDiagnostics(context: Context, ek: (String) -> Unit): ArrayList<String> {
            val lines = ArrayList<String>()

            fun add(text: String) {
                lines.add(text)
                ek.invoke(text)
            }

            val settings = PlayerSettings(context)
            val cm = context.getSystemService("connectivity") as ConnectivityManager
            val active = cm.getNetworkCapabilities(cm.activeNetwork)
            val vpnLink = active != null && active.hasTransport(4)
            // With no active network, or when it lacks the checked capability, only the
            // no-internet line is written; otherwise the transport checks run in order and the
            // first match wins.
            if (active != null && active.hasCapability(12)) {
                add(when {
                    active.hasTransport(1) -> "Ligação: Wi-Fi"
                    active.hasTransport(0) -> "Ligação: dados móveis"
                    active.hasTransport(3) -> "Ligação: cabo de rede"
                    else -> "Ligação: outra"
                })
            } else {
                add("Ligação: sem internet")
            }
            // Either the settings flag together with a live VpnConnection, or the transport check
            // on the active network alone, produces the "ligada" line.
            val managed = settings.isVpnManaged && VpnConnection.isConnected()
            add(if (managed) "VPN da app: ligada" else if (vpnLink) "VPN da app: ligada" else "VPN da app: desligada")
            // Any failure reading or parsing serversTxtUrl, including a malformed URL, leaves
            // verifyBase null, and both verification lines are skipped.
            val verifyBase = runCatching {
                val raw = AppConfig.serversTxtUrl.trim()
                try {
                    raw.toHttpUrl()
                } catch (e: IllegalArgumentException) {
                    null
                }
            }.getOrNull()
            if (verifyBase != null) {
                // DNS is resolved separately from the HTTP check so that a name-resolution failure
                // gets its own line; a lookup that throws counts as a failure.
                val dnsOk = runCatching { InetAddress.getAllByName(verifyBase.host).isNotEmpty() }.getOrDefault(false)
                add(if (dnsOk) "DNS da verificação: OK" else "DNS da verificação: falhou. Experimente outra rede ou o DNS privado one.one.one.one.")
                add(checkEndpoint(verifyBase.toString(), "Verificação"))
            }
            val host = settings.host.trim()
            if (host.isNotEmpty()) {
                add(checkEndpoint(if (host.startsWith("http", ignoreCase = true)) host else "http://" + host, "Servidor"))
            }
            // Same lookup as getVersionCode; any failure gives 0.
            val installed = try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                if (Build.VERSION.SDK_INT >= 28) info.getLongVersionCode() else info.versionCode.toLong()
            } catch (e: Throwable) {
                0L
            }
            add("Versão instalada: " + installed)
            // checkForUpdate sets this value: -1 during or after a failed check, 0 when the gate
            // offers no update, otherwise the offered code. Only positive values are printed.
            val published = DeviceGate.publishedVersionCode
            add(if (published > 0L) "Versão publicada: " + published else "Versão publicada: desconhecida")
            add("Aparelho: " + Build.MODEL + ", Android " + Build.VERSION.RELEASE)
            val visibleLog = try {
                // The log is read under PlayLog.lock, so it is not read mid-write. Read failures
                // yield no log lines.
                synchronized(PlayLog.lock) {
                    val f = File(context.applicationContext.filesDir, "playlog.txt")
                    // Blank lines are dropped before the tail is taken, so the 120 kept lines all
                    // have content.
                    if (f.exists()) f.readLines().filterNot { it.isBlank() } else emptyList()
                }
            } catch (e: Throwable) {
                emptyList()
            }
            // Only the last 120 lines are appended, each prefixed with "log ".
            for (line in visibleLog.takeLast(120)) {
                add("log " + line)
            }
            return lines
        }

        @JvmStatic
        fun toIntClamped(value: Long): Int {
            return when {
                value > 2147483647L -> Integer.MAX_VALUE
                value < -2147483648L -> Integer.MIN_VALUE
                else -> value.toInt()
            }
        }

        @JvmStatic
        fun saveReminders(context: Context, list: ArrayList<ReminderInfo>) {
            // Each call replaces the whole stored array. apply() writes asynchronously, and
            // loadReminders reads back the same five keys.
            val arr = JSONArray()
            list.forEach { r ->
                arr.put(JSONObject()
                    .put("channelId", r.channelId)
                    .put("channelName", r.channelName)
                    .put("icon", r.icon)
                    .put("title", r.title)
                    .put("startTs", r.startTimestamp))
            }
            val prefs = context.applicationContext.getSharedPreferences("tv_reminders", 0)
            prefs.edit().putString("list", arr.toString()).apply()
        }

        @JvmStatic
        fun scheduleReminder(context: Context, b: ReminderInfo) {
            val am = context.getSystemService("alarm") as AlarmManager
            // startTimestamp is in seconds; the alarm is set 60 seconds earlier and converted to
            // milliseconds, e.g. a start of 1000 gives 940000 ms.
            val triggerMs = (b.startTimestamp - 60L) * 1000L
            val nowMs = System.currentTimeMillis()
            // A start that is already past, or less than about 61 seconds away, is moved to one
            // second from now, so the alarm is never set in the past.
            val safeTrigger = triggerMs.coerceAtLeast(nowMs + 1000L)
            try {
                // Any exception from the alarm service is ignored, and the method returns
                // normally.
                am.setAndAllowWhileIdle(0, safeTrigger, buildReminderPendingIntent(context, b))
            } catch (e: Throwable) {
            }
        }

        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun checkForUpdate(context: Context): UpdateInfo? {
            // Reset first: if this call throws, the value stays -1 and the diagnostics report the
            // published version as unknown.
            DeviceGate.publishedVersionCode = -1L
            val updateUrl = try {
                // If no URL can be built, the gate is skipped entirely. chosen then stays null,
                // min_code is stored as 0, and the cache is cleared.
                DeviceGate.buildGateUrl(AppConfig.serversTxtUrl.trim(), "update")
            } catch (e: Throwable) {
                null
            }
            var chosen: DownloadTarget? = null
            if (updateUrl != null) {
                var answered = false
                var attempts = 0
                // At most two requests are made. A non-200 response with reason "replay" retries,
                // any other error throws, and two replays in a row end with "attempts exhausted".
                while (attempts < 2) {
                    val builder = updateUrl.newBuilder()
                    // The current time is added as the "_" parameter, so each attempt's URL is
                    // different from the last.
                    builder.addQueryParameter("_", System.currentTimeMillis().toString())
                    val check = DeviceGate.callGate(context, builder.build().toString(), "update", "", "", null)
                    // The signature check comes before the status check, so an unsigned response
                    // throws even when its code is 200.
                    if (!check.signatureValid) {
                        throw IOException("gate response without a valid signature (" + check.code + ")")
                    }
                    if (check.code != 200) {
                        if (DeviceGate.errorReason(check) == "replay") {
                            attempts++
                            continue
                        }
                        throw IOException("gate: " + DeviceGate.errorReason(check))
                    }
                    answered = true
                    val info = JSONObject(check.body as String)
                    if (!info.optBoolean("update", false)) {
                        DeviceGate.publishedVersionCode = 0L
                        break
                    }
                    val sha = info.optString("sha256").lowercase(Locale.ROOT)
                    val offered = info.optLong("versionCode", 0L)
                    DeviceGate.publishedVersionCode = offered
                    // An offer is accepted only with a positive version code, a 64-character
                    // sha256 string (lower-cased above) and a non-empty token; otherwise the
                    // published code is still recorded, but nothing is chosen.
                    if (offered > 0L && sha.length == 64 && info.optString("token").isNotEmpty()) {
                        chosen = DownloadTarget(version = offered, name = info.optString("versionName"), notes = info.optString("notes"), minCode = info.optLong("minVersionCode", 0L), sizeBytes = info.optLong("size", 0L), sha256 = sha, token = info.optString("token"))
                    }
                    break
                }
                if (!answered) {
                    throw IOException("gate: attempts exhausted")
                }
            }
            val currentCode = getVersionCode(context)
            // Written on every path that does not throw, so min_code drops back to 0 whenever no
            // offer is accepted.
            context.applicationContext.getSharedPreferences("app_update", 0)
                .edit()
                .putLong("checked_at", System.currentTimeMillis())
                .putLong("min_code", chosen?.minCode ?: 0L)
                .apply()
            // An offer at or below the installed version is treated like no offer: the cache is
            // cleared and null is returned. For example, installed 42 with offered 42 returns
            // null.
            return if (chosen != null && chosen.version > currentCode) UpdateInfo(chosen, currentCode) else {
                clearUpdateCache(context)
                null
            }
        }

        @JvmStatic
        fun checkAppPermission(context: Context, permission: String): Int {
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var pkg: String? = context.packageName
            val result = context.checkPermission(permission, myPid, myUid)
            if (result == -1) return -1
            // A permission with no associated op is decided by the runtime check alone.
            val op = AppOpsCompat.permissionToOp(permission)
            if (op != null) {
                if (pkg == null) {
                    val pkgs = context.packageManager.getPackagesForUid(myUid) ?: return -1
                    if (pkgs.size <= 0) return -1
                    pkg = pkgs[0]
                }
                val self = Process.myUid() == myUid && java.util.Objects.equals(context.packageName, pkg)
                val mode = if (self) {
                    // On API 29 and later, the op is checked for the calling uid first and, only
                    // if that allows it, for this process's uid and op package name. Below 29, or
                    // when not self, a proxy note is made through AppOpsCompat.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val manager = context.getSystemService(AppOpsManager::class.java)
                        val m = manager.checkOpNoThrow(op, Binder.getCallingUid(), pkg!!)
                        if (m == 0) manager.checkOpNoThrow(op, myUid, context.opPackageName) else m
                    } else {
                        AppOpsCompat.noteProxyOpNoThrow(AppOpsCompat.getService(context, AppOpsManager::class.java), op, pkg!!)
                    }
                } else {
                    AppOpsCompat.noteProxyOpNoThrow(AppOpsCompat.getService(context, AppOpsManager::class.java), op, pkg!!)
                }
                // Any mode other than 0 counts as not allowed.
                if (mode != 0) return -2
            }
            return 0
        }

        @JvmStatic
        fun toIntExact(value: Long): Int {
            val result = value.toInt()
            require(result.toLong() == value) { String.format("Out of range: %s", value) }
            return result
        }

        @JvmStatic
        fun clearUpdateCache(context: Context) {
            pendingUpdate = null
            try {
                val base = context.externalCacheDir ?: context.cacheDir
                File(base, "updates").deleteRecursively()
            } catch (e: Throwable) {
            }
            try {
                File(context.cacheDir, "updates").deleteRecursively()
            } catch (e: Throwable) {
            }
        }

        @JvmStatic
        fun mergeHeaders(requestHeaders: Headers, responseHeaders: Headers): Headers {
            val result = Headers.Builder()
            run {
                var i = 0
                val size = requestHeaders.size
                while (i < size) {
                    val fieldName = requestHeaders.name(i)
                    val value = requestHeaders.value(i)
                    // A field from the first set is dropped if it is a Warning whose value starts
                    // with "1", or if it is an end-to-end field, other than the three Content-
                    // fields, that the second set also has. For example, an ETag in both sets
                    // keeps only the second one's.
                    if ((!"Warning".equals(fieldName, ignoreCase = true) || !value.startsWith("1")) && ("Content-Length".equals(fieldName, ignoreCase = true) || "Content-Encoding".equals(fieldName, ignoreCase = true) || "Content-Type".equals(fieldName, ignoreCase = true) || !isEndToEndHeader(fieldName) || responseHeaders.get(fieldName) == null)) {
                        result.add(fieldName, value)
                    }
                    i++
                }
            }
            var i = 0
            val size2 = responseHeaders.size
            while (i < size2) {
                val fieldName2 = responseHeaders.name(i)
                // The three Content- fields and hop-by-hop fields are never taken from the second
                // set, so the first set's copies of those fields are the ones that remain.
                if (!"Content-Length".equals(fieldName2, ignoreCase = true) && !"Content-Encoding".equals(fieldName2, ignoreCase = true) && !"Content-Type".equals(fieldName2, ignoreCase = true) && isEndToEndHeader(fieldName2)) {
                    result.add(fieldName2, responseHeaders.value(i))
                }
                i++
            }
            return result.build()
        }

        @JvmStatic
        fun clampToMaxCapacity(curr: Int, maxCapacity: Int): Int {
            require(maxCapacity <= 1073741823) { "min ($maxCapacity) must be less than or equal to max (1073741823)" }
            return Math.min(Math.max(curr, maxCapacity), 1073741823)
        }

        @JvmStatic
        fun createBuffer(channelType: Int): Channel<Any?> {
            return when (channelType) {
                // Every type other than 1 gets a conflated channel.
                0 -> Channel(Channel.CONFLATED)
                // Channel() with no capacity is a rendezvous channel: each send suspends until a
                // receiver takes the element.
                1 -> Channel()
                else -> Channel(Channel.CONFLATED)
            }
        }

        @JvmStatic
        suspend fun consumeChannel(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean): Any {
            try {
                val cursor = channel.iterator()
                while (cursor.hasNext()) {
                    // next() hands over the element hasNext() received; a closed channel ends the
                    // loop, or throws its close cause.
                    val element = cursor.next()
                    collector.emit(element)
                }
            } catch (exception: Throwable) {
                if (consume) {
                    // A CancellationException is used directly as the cause. Any other failure is
                    // wrapped, because cancel takes only a CancellationException, and the original
                    // error is kept as the wrapper's cause.
                    var cause: CancellationException? = exception as? CancellationException
                    if (cause == null) {
                        val newCause = CancellationException("Channel was consumed, consumer had failed")
                        newCause.initCause(exception)
                        cause = newCause
                    }
                    channel.cancel(cause)
                }
                // The original exception is rethrown, not the wrapper.
                throw exception
            }
            if (consume) {
                channel.cancel(null)
            }
            return Unit
        }

        @JvmStatic
        fun setEquals(a: Set<Any?>, b: Any?): Boolean {
            if (a === b) return true
            return if (b is Set<*>) {
                try {
                    a.size == b.size && a.containsAll(b)
                } catch (ex: NullPointerException) {
                    false
                } catch (ex2: ClassCastException) {
                    false
                }
            } else {
                false
            }
        }

        @JvmStatic
        fun filterSet(a: Set<Any?>, predicate: Predicate): FilteredSet {
            return if (a is SortedSet<*>) {
                val b = a as SortedSet<Any?>
                if (b is FilteredSet) {
                    val combinedPredicate = b.predicate
                    FilteredSortedSet(b.unfiltered as SortedSet<Any?>, AndPredicate(Arrays.asList(combinedPredicate, predicate)))
                } else {
                    FilteredSortedSet(java.util.Objects.requireNonNull(b), predicate)
                }
            } else if (a is FilteredSet) {
                val combinedPredicate = a.predicate
                FilteredSet(a.unfiltered as Set<Any?>, AndPredicate(Arrays.asList(combinedPredicate, predicate)))
            } else {
                FilteredSet(java.util.Objects.requireNonNull(a), predicate)
            }
        }

        // Walks the segment list from tc, appending missing segments, until one with at least the given id is reached.
        @JvmStatic
        fun findSegment(tc: SemaphoreSegmentBase, id: Long, sk: SegmentFactory): Any {
            var s = tc
            // Cancelled segments are also passed over. Unless the closed marker is met first, the
            // result has an id of at least the target and is not cancelled.
            while (s.id < id || s.isCancelled()) {
                val next = LinkedNode.nextUpdater.get(s)
                val closed = closedSentinel
                if (next === closed) {
                    return closed
                }
                var curr = next as SemaphoreSegmentBase?
                if (curr == null) {
                    // The new segment takes the id after s and is only offered for linking; it is
                    // discarded if another thread links a successor first.
                    curr = sk.create(s.id + 1L, s) as SemaphoreSegmentBase
                    var linked = false
                    do {
                        // The CAS from null publishes curr only if s still has no successor. If s
                        // was cancelled in the meantime, it is removed now that it has one.
                        if (LinkedNode.nextUpdater.compareAndSet(s, null, curr)) {
                            if (s.isCancelled()) {
                                s.remove()
                            }
                            linked = true
                            break
                        }
                    } while (LinkedNode.nextUpdater.get(s) == null)
                    if (!linked) {
                        // Starts the outer loop again from the same s, which now reads the
                        // successor the other thread linked.
                        continue
                    }
                }
                s = curr
            }
            return s
        }

        @JvmStatic
        fun readIntBigEndian(buf: ByteArray): Int {
            require(buf.size >= 4) { "array too small: ${buf.size} < 4" }
            return (buf[0].toInt() shl 24) or ((buf[1].toInt() and 255) shl 16) or ((buf[2].toInt() and 255) shl 8) or (buf[3].toInt() and 255)
        }

        @JvmStatic
        fun getBitmapSize(value: Bitmap): Int {
            check(!value.isRecycled) { "Cannot obtain size for recycled bitmap: " + value + " [" + value.width + " x " + value.height + "] + " + value.config }
            try {
                return value.allocationByteCount
            } catch (e: Exception) {
                // The fallback is width times height times bytes per pixel: 1 for ALPHA_8, 2 for
                // RGB_565 and ARGB_4444, 8 for RGBA_F16 on API 26 and later, otherwise 4. For
                // example, a 100 x 50 RGB_565 bitmap gives 10000.
                val value2 = value.width * value.height
                val config = value.config
                val bytesPerPixel = when (config) {
                    Bitmap.Config.ALPHA_8 -> 1
                    Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                    else -> if (Build.VERSION.SDK_INT >= 26 && config === Bitmap.Config.RGBA_F16) 8 else 4
                }
                return value2 * bytesPerPixel
            }
        }

        @JvmStatic
        fun getParentIntent(sourceActivityName: Activity): Intent? {
            val parentActivityIntent = sourceActivityName.parentActivityIntent
            if (parentActivityIntent != null) {
                return parentActivityIntent
            }
            val parentActivity: String = try {
                // A missing manifest entry for this activity is rethrown as
                // IllegalArgumentException, while an activity with no declared parent returns
                // null.
                getParentActivityName(sourceActivityName, sourceActivityName.componentName) ?: return null
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalArgumentException(e)
            }
            val parentComponent = ComponentName(sourceActivityName, parentActivity)
            return try {
                // A parent with no parent of its own gets a main-activity intent; otherwise only
                // the component is set. A parent name that cannot be resolved is logged and yields
                // null.
                if (getParentActivityName(sourceActivityName, parentComponent) == null) {
                    Intent.makeMainActivity(parentComponent)
                } else {
                    Intent().setComponent(parentComponent)
                }
            } catch (e2: PackageManager.NameNotFoundException) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest")
                null
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntent(sourceActivityName: Context, targetActivityName: ComponentName): Intent? {
            // Unlike the Activity overload, NameNotFoundException reaches the caller here, and the
            // parent component is built in the target's package rather than the context's.
            val parentActivity = getParentActivityName(sourceActivityName, targetActivityName) ?: return null
            val parentComponent = ComponentName(targetActivityName.packageName, parentActivity)
            return if (getParentActivityName(sourceActivityName, parentComponent) == null) {
                Intent.makeMainActivity(parentComponent)
            } else {
                Intent().setComponent(parentComponent)
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(sourceActivityName: Context, targetActivityName: ComponentName): String? {
            val pm = sourceActivityName.packageManager
            val activityInfo = pm.getActivityInfo(targetActivityName, if (Build.VERSION.SDK_INT >= 29) 269222528 else if (Build.VERSION.SDK_INT >= 24) 787072 else 640)
            // The manifest parentActivityName attribute wins; the support meta-data key is read
            // only when that attribute is absent.
            val parentActivity = activityInfo.parentActivityName
            if (parentActivity != null) {
                return parentActivity
            }
            if (activityInfo.metaData == null) {
                return null
            }
            val metaData = activityInfo.metaData?.getString("android.support.PARENT_ACTIVITY") ?: return null
            // A value starting with '.' is relative and gets the caller's package name prefixed,
            // e.g. ".MainActivity" in package a.b becomes "a.b.MainActivity".
            return if (metaData[0] == '.') {
                sourceActivityName.packageName + metaData
            } else {
                metaData
            }
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
            for (callback in ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader)) {
                try {
                    callback.handleException(context, e)
                } catch (innerThrowable: Throwable) {
                    // A handler that throws is reported to the thread's handler as well. If it
                    // rethrew e itself, e is passed as is; otherwise a wrapper carries the
                    // handler's error as its cause and e as a suppressed exception.
                    val cause = if (e === innerThrowable) {
                        e
                    } else {
                        val ex = RuntimeException("Exception while trying to handle coroutine exception", innerThrowable)
                        ex.addSuppressed(e)
                        ex
                    }
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), cause)
                }
            }
            try {
                // The coroutine context's text is attached as a suppressed exception for
                // diagnostics; any failure to attach it is ignored.
                e.addSuppressed(RuntimeException(context.toString()))
            } catch (th: Throwable) {
            }
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e)
        }

        @JvmStatic
        fun hasReminder(context: Context, channelId: String, startTimestamp: Long): Boolean {
            val reminders = loadReminders(context)
            if (!reminders.isEmpty()) {
                val target = channelId + ":" + startTimestamp
                return reminders.any { it.getUniqueKey() == target }
            }
            return false
        }

        @JvmStatic
        fun hashSetOf(c: Set<*>): Int {
            var hash = 0
            val it = c.iterator()
            while (it.hasNext()) {
                val value = it.next()
                hash += value?.hashCode() ?: 0
            }
            return hash
        }

        @JvmStatic
        fun indexOfInt(value: Int, fromIndex: Int, toIndex: Int, xs: IntArray): Int {
            for (i in fromIndex until toIndex) {
                if (xs[i] == value) {
                    return i
                }
            }
            return -1
        }

        @JvmStatic
        fun listOf(vararg ints: Int): List<Int> {
            // A non-empty array is wrapped with start 0 and end ints.size, which is exactly the
            // range toIntArray copies back out; an empty argument gets Collections.emptyList().
            return if (ints.isEmpty()) Collections.emptyList() else IntCollectionView(0, ints.size, ints)
        }

        @JvmStatic
        fun markClosed(qp: Request2): Request2 {
            if (qp.delegate != null) {
                throw IllegalStateException()
            }
            qp.finish()
            qp.closed = true
            return if (qp.size > 0) qp else Request2.EMPTY
        }

        @JvmStatic
        fun getLongProperty(name: String, default: Long, min: Long, max: Long): Long {
            var value: Long
            val raw = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }
            if (raw != null) {
                value = raw.toLongOrNull() ?: throw IllegalStateException("System property '" + name + "' has unrecognized value '" + raw + "'")
                if (min > value || value > max) {
                    throw IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + value + "'")
                }
            } else {
                value = default
            }
            return value
        }

        @JvmStatic
        fun getIntProperty(name: String, default: Int, min: Int, max: Int, flags: Int): Int {
            // Flag bit 4 replaces min with 1, and flag bit 8 replaces max with Int.MAX_VALUE; for
            // example, flags 12 with min 0 and max 10 allow 1..2147483647.
            return getLongProperty(name, default.toLong(), if (flags and 4 != 0) 1L else min.toLong(), if (flags and 8 != 0) Int.MAX_VALUE.toLong() else max.toLong()).toInt()
        }

        @JvmStatic
        fun toIntArray(collection: Collection<Any?>): IntArray {
            if (collection is IntCollectionView) {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            val boxedArray = collection.toTypedArray()
            val len = boxedArray.size
            val array = IntArray(len)
            for (i in 0 until len) {
                array[i] = (boxedArray[i] as Number).toInt()
            }
            return array
        }

        @JvmStatic
        fun parseIntOrNull(s: String): Int? {
            var parsed: Long? = null
            if (s.isNotEmpty()) {
                val start = if (s[0] == '-') 1 else 0
                if (start != s.length) {
                    var index = start
                    val first = s[index++]
                    val firstDigit = if (first < '\u0080') Character.digit(first, 36) else -1
                    if (firstDigit >= 0 && firstDigit < 10) {
                        // Digits are accumulated as a negative value so that Long.MIN_VALUE stays representable.
                        var accumulator = -firstDigit.toLong()
                        val limit = Long.MIN_VALUE / 10L
                        var valid = true
                        while (index < s.length) {
                            val next = s[index++]
                            val digit = if (next < '\u0080') Character.digit(next, 36) else -1
                            // accumulator < limit means the next multiplication by 10 would pass
                            // Long.MIN_VALUE.
                            if (digit < 0 || digit >= 10 || accumulator < limit) {
                                valid = false
                                break
                            }
                            val scaled = accumulator * 10L
                            // Ensures that subtracting digit keeps the value at or above
                            // Long.MIN_VALUE.
                            if (scaled < digit + Long.MIN_VALUE) {
                                valid = false
                                break
                            }
                            accumulator = scaled - digit
                        }
                        if (valid) {
                            // A negative input keeps the accumulator as is. A positive one is
                            // negated, except Long.MIN_VALUE, which has no positive counterpart
                            // and gives null.
                            if (start != 0) {
                                parsed = accumulator
                            } else if (accumulator != Long.MIN_VALUE) {
                                parsed = -accumulator
                            }
                        }
                    }
                }
            }
            // The Long is accepted only if it survives an Int round trip: "2147483648" parses as a
            // Long but returns null, while "-2147483648" returns Int.MIN_VALUE.
            return if (parsed != null && parsed == parsed.toInt().toLong()) parsed.toInt() else null
        }

        @JvmStatic
        fun loadReminders(context: Context): ArrayList<ReminderInfo> {
            // In seconds, to match startTimestamp.
            val nowSec = System.currentTimeMillis() / 1000L
            // Unreadable or malformed JSON yields no reminders instead of an error; a missing key
            // falls back to "[]".
            val all = try {
                val json = context.applicationContext.getSharedPreferences("tv_reminders", 0).getString("list", "[]")
                val arr = JSONArray(json ?: "[]")
                (0 until arr.length()).map { arr.getJSONObject(it) }.map { obj ->
                    ReminderInfo(obj.optString("channelId"), obj.optString("channelName"), obj.optString("icon"), obj.optString("title"), obj.optLong("startTs"))
                }
            } catch (e: Throwable) {
                Collections.emptyList<ReminderInfo>()
            }
            val result = ArrayList<ReminderInfo>()
            val it = all.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                // Only strictly later starts are kept, so a reminder starting this very second is
                // dropped. The filtered list is not written back to storage.
                if (entry.startTimestamp > nowSec) {
                    result.add(entry)
                }
            }
            return result
        }

        @JvmStatic
        fun setLifecycleOwner(view: View, yp: ValueSupplier?) {
            // Stores yp in the view's tag under the lifecycle-owner id; passing null clears the
            // tag.
            view.setTag(R.id.view_tree_lifecycle_owner, yp)
        }

        @JvmStatic
        fun updateScrollElevation(view: View, gt1: MaterialShapeDrawable) {
            if (!gt1.isElevationOverlayEnabled) {
                return
            }
            var elevation = 0.0f
            var parent = view.parent
            while (true) {
                if (parent is View) {
                    elevation += ViewCompat.getElevation(parent as View)
                    parent = parent.parent
                } else {
                    // The drawable is updated only when the summed value differs from the one it
                    // already holds.
                    if (gt1.parentAbsoluteElevation != elevation) {
                        gt1.setParentAbsoluteElevation(elevation)
                        return
                    }
                    return
                }
            }
        }

        @JvmStatic
        fun setTooltipText(view: View, sequence: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                view.tooltipText = sequence
                return
            }
            // The pending and active tooltip holders live inside appcompat; its TooltipCompat
            // clears this view's pending holder, hides its active one for empty text (detaching
            // long-click and hover handling) or installs a new holder.
            if (TextUtils.isEmpty(sequence)) {
                TooltipCompat.setTooltipText(view, null)
                // Long-click and hover listeners are removed and long-click is disabled here as
                // well, so any other listener on those events is dropped too.
                view.setOnLongClickListener(null)
                view.setLongClickable(false)
                view.setOnHoverListener(null)
                return
            }
            TooltipCompat.setTooltipText(view, sequence)
        }

        @JvmStatic
        fun mixHash(value: Int): Int {
            return Integer.rotateLeft(value * -862048943, 15) * 461845907
        }

        @JvmStatic
        fun hashOf(any: Any?): Int {
            return mixHash(if (any != null) any.hashCode() else 0)
        }

        @JvmStatic
        fun getVersionCode(context: Context): Long {
            return try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                if (Build.VERSION.SDK_INT >= 28) info.getLongVersionCode() else info.versionCode.toLong()
            } catch (e: Throwable) {
                0L
            }
        }
    }
}
