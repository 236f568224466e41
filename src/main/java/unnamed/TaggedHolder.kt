/*
 * Bundles several helpers into one holder whose kind, set by the constructor used, decides what
 * the three untyped slots hold and which methods apply; methods cast the slots for their own kind
 * and can throw a cast exception on an instance of another kind. Kind 0 deletes WorkProgress rows,
 * kind 1 creates and caches startup initializers depth-first behind a singleton, and kind 4 serves
 * per-stream guide snapshots from memory or from gzipped JSON files valid for a day. Kind 6 prints
 * a name with a chain of values, kind 8 reads styled attributes until recycled, kind 9 fetches or
 * creates view models, and kind 7 turns image requests into decode options.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.startup.Initializer
import androidx.startup.StartupException
import androidx.work.Data
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkProgress
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.request.Options
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.SizeResolver
import coil.target.ViewTarget
import kotlin.reflect.KClass

import com.play.player.R

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

import org.json.JSONObject

class TaggedHolder {
    // Selects the role of this instance; the meaning of the three slots below depends on it.
    val kind: Int
    /**
     * By kind: 0 the database, 1 the map of created components, 3 a Method, 4 the cache directory,
     * 5 the runnable, 6 the printed name, 7 the image loader, 8 the context, 9 the view model
     * store.
     */
    var first: Any? = null
    /**
     * By kind: 0 the single-spec delete, 1 the discovered initializer classes, 3 a Method, 4 the
     * hex file-name prefix, 5 a copy-on-write list, 6 the head of the value chain, 7 the network
     * callbacks, 8 the typed array, 9 the factory.
     */
    var second: Any? = null
    /**
     * By kind: 0 the delete-all statement, 1 the application context, 3 a Method, 4 the in-memory
     * snapshot map, 5 a hash map, 6 the same head node as second, 7 the hardware bitmap policy, 8
     * a TypedValue made lazily by getFont, 9 the creation extras.
     */
    var third: Any? = null

    /**
     * Kind 2 leaves all three slots null.
     */
    constructor() {
        kind = 2
    }

    /**
     * Kind 0 only: binds the key, or SQL NULL when it is null, to the statement's one placeholder;
     * under SQL's = comparison a NULL matches no row.
     */
    fun deleteByKey(key: String?) {
        val db = first as WorkDatabase
        db.assertNotSuspendingTransaction()
        val statement = second as SharedSQLiteStatement
        // acquire hands out the shared compiled statement, so it is handed back with release in
        // the finally block even when the delete throws.
        val stmt = statement.acquire()
        if (key == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, key)
        }
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            // Without this mark, endTransaction rolls the delete back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.release(stmt)
        }
    }

    /**
     * Kind 7: below API 26 hardware bitmaps are refused outright, API 26 and 27 get the
     * descriptor-counting policy, and newer levels always allow them because no device is blocked.
     */
    constructor(loader: ImageLoader, callbacks: NetworkCallbacks) {
        kind = 7
        first = loader
        second = callbacks
        val sdk = Build.VERSION.SDK_INT
        third = if (sdk >= 26 && !HARDWARE_BITMAPS_BLOCKED) {
            if (sdk != 26 && sdk != 27) FixedHardwareBitmapPolicy(true) else FileDescriptorHardwareBitmapPolicy()
        } else {
            FixedHardwareBitmapPolicy(false)
        }
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        kind = 9
        first = store
        second = factory
        third = extras
    }

    /**
     * Keeps the application context, so the singleton made by getInstance does not hold on to a
     * shorter-lived context passed in.
     */
    constructor(context: Context) {
        kind = 1
        third = context.applicationContext
        second = HashSet<Class<*>>()
        first = HashMap<Class<*>, Any?>()
    }

    /**
     * Built by obtain; recycle2 ends the typed array's use.
     */
    constructor(context: Context, typedArray: TypedArray) {
        kind = 8
        first = context
        second = typedArray
    }

    /**
     * Kind 4: the prefix is the first 20 hex characters (10 bytes) of SHA-256 over package name,
     * '|' and the trimmed source, so sources differing only in surrounding spaces share files.
     */
    constructor(context: Context, source: String) {
        kind = 4
        val dir = File(context.filesDir, "guide-cache")
        dir.mkdirs()
        first = dir
        val md = MessageDigest.getInstance("SHA-256")
        val hash = md.digest((context.packageName + "|" + source.trim()).toByteArray(Charsets.UTF_8))
        val prefix = hash.joinToString("") { "%02x".format(it) }.take(20)
        second = prefix
        third = LinkedHashMap<String, Snapshot>()
        // Files written for another source are stale
        val files = dir.listFiles()
        if (files != null) {
            val stale = ArrayList<File>()
            for (file in files) {
                // Case-sensitive match; each cache file name from cacheFile begins with this
                // prefix, so only other sources' files go.
                if (!file.name.startsWith(prefix, false)) {
                    stale.add(file)
                }
            }
            for (file in stale) {
                file.delete()
            }
        }
    }

    /**
     * The insert adapter is built and discarded; only the two delete statements are kept.
     */
    constructor(db: WorkDatabase) {
        kind = 0
        first = db
        workProgressInsert(db)
        second = workProgressStatement(db, 2)
        third = workProgressStatement(db, 3)
    }

    constructor(runnable: Runnable) {
        kind = 5
        second = CopyOnWriteArrayList<Any>()
        third = HashMap<Any, Any>()
        first = runnable
    }

    /**
     * Second and third start as one empty head node; toString begins at the head's next link, so
     * the head's value is never printed.
     */
    constructor(noConstraint: String) {
        kind = 6
        third = ToStringValueHolder()
        second = third
        first = noConstraint
    }

    constructor(first: Method, second: Method, third: Method) {
        kind = 3
        this.first = first
        this.second = second
        this.third = third
    }

    override fun toString(): String {
        when (kind) {
            // Prints the name and each value in chain order, e.g. name "Foo" with values 1 and
            // null gives "Foo{1, null}".
            6 -> {
                val sb = StringBuilder(32)
                sb.append(first as String)
                sb.append('{')
                var holder = (second as ToStringValueHolder).next
                var sep = ""
                while (holder != null) {
                    val obj = holder.value
                    sb.append(sep)
                    // Wrapping the array in a one-element array and trimming the outer brackets
                    // prints its contents deeply: intArrayOf(1, 2) gives "[[1, 2]]", trimmed to
                    // "[1, 2]".
                    if (obj != null && obj.javaClass.isArray) {
                        val s = Arrays.deepToString(arrayOf<Any?>(obj))
                        sb.append(s, 1, s.length - 1)
                    } else {
                        sb.append(obj)
                    }
                    holder = holder.next
                    // The separator stays empty for the first value only.
                    sep = ", "
                }
                return sb.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Kind 1: each metadata key whose string value equals the androidx_startup resource string is
     * loaded as a class, and Initializer subclasses join the discovered set; all discovered
     * classes are then created with one shared tracker. Null metadata does nothing, and an unknown
     * class name becomes a StartupException.
     */
    fun initializeFromMetadata(metadata: Bundle?) {
        val startup = (third as Context).getString(R.string.androidx_startup)
        if (metadata != null) {
            try {
                val dependencyTracker = HashSet<Class<*>>()
                val discovered = second as HashSet<Class<*>>
                for (key in metadata.keySet()) {
                    if (startup == metadata.getString(key, null)) {
                        val component = Class.forName(key)
                        if (Initializer::class.java.isAssignableFrom(component)) {
                            discovered.add(component)
                        }
                    }
                }
                for (component in discovered) {
                    initializeComponent(component, dependencyTracker)
                }
            } catch (e: ClassNotFoundException) {
                throw StartupException(e)
            }
        }
    }

    /**
     * Depth-first: dependencies are created before the component, and the tracker holds the
     * classes on the current path. If A depends on B and B on A, the inner call for A finds A in
     * the tracker and throws, and the error reaches the caller wrapped in StartupException twice.
     */
    fun initializeComponent(component: Class<*>, dependencyTracker: HashSet<Class<*>>): Any? {
        val traceEnabled = androidx.tracing.Trace.isEnabled()
        try {
            if (traceEnabled) {
                Trace.beginSection(component.simpleName)
            }
            if (dependencyTracker.contains(component)) {
                throw IllegalStateException("Cannot initialize " + component.name + ". Cycle detected.")
            }

            val initialized = first as HashMap<Class<*>, Any?>
            // containsKey rather than get, so a component whose create returned null counts as
            // created and is not rebuilt.
            val result: Any? = if (!initialized.containsKey(component)) {
                dependencyTracker.add(component)
                try {
                    // Needs a public no-argument constructor; any failure here, in dependencies or
                    // in create is rethrown as StartupException.
                    val initializer = component.getDeclaredConstructor().newInstance() as Initializer<*>
                    val dependencies = initializer.dependencies()
                    if (!dependencies.isEmpty()) {
                        for (dvb in dependencies) {
                            if (!initialized.containsKey(dvb)) {
                                initializeComponent(dvb as Class<*>, dependencyTracker)
                            }
                        }
                    }
                    val result1 = initializer.create(third as Context)
                    // Remove the component from the set of components that are currently being initialized
                    dependencyTracker.remove(component)
                    // Cache the initialized component
                    initialized[component] = result1
                    result1
                } catch (t: Throwable) {
                    throw StartupException(t)
                }
            } else {
                // Each component is created at most once per holder; later calls return the cached
                // result.
                initialized[component]
            }
            return result
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Names the file prefix, '-', the first 18 hex characters of the key's SHA-256 and ".json.gz",
     * inside the cache directory.
     */
    fun cacheFile(s: String) : File {
        val str = s
        val md = MessageDigest.getInstance("SHA-256")
        val hash = md.digest(str.toByteArray(Charsets.UTF_8))
        val hashStr = hash.joinToString("") { "%02x".format(it) }.take(18)
        return File(first as File, (second as String) + "-$hashStr.json.gz")
    }

    @Synchronized
    fun loadCachedStream(stream : String): Snapshot? {
        // Synchronized on this holder, so the memory map and file reads are not interleaved
        // between threads.
        val mem: LinkedHashMap<String, Snapshot> = third as LinkedHashMap<String, Snapshot>
        // Entries are valid for one day
        mem[stream]?.let { hit ->
            if (System.currentTimeMillis() - hit.updatedAt <= 86_400_000L) return hit
            mem.remove(stream)
        }
        val body = cacheFile(stream)
        if (!body.exists()) return null

        // A missing or unreadable file, or a failed gunzip, returns null and leaves the file in
        // place.
        val json = runCatching {
            FileInputStream(body).use { input ->
                GZIPInputStream(input).bufferedReader(Charsets.UTF_8).use { reader ->
                    reader.readText()
                }
            }
        }.getOrNull() ?: return null

        val parsed = runCatching { JSONObject(json) }.getOrNull() ?: return null
        val updatedAt = parsed.optLong("updated_at")
        // A missing updated_at reads as 0, so the file is deleted like an expired one.
        if (updatedAt <= 0 || System.currentTimeMillis() - updatedAt > 86_400_000L) {
            body.delete()
            return null
        }

        val arr = parsed.optJSONArray("entries")
        // A missing entries array gives an empty list, not a miss.
        val items: List<EpgEntry>? = arr?.let { a ->
            (0 until a.length()).mapNotNull { i ->
                a.optJSONObject(i)?.let { o ->
                    val title = o.optString("title")
                    val start = o.optLong("start")
                    val stop = o.optLong("end")
                    // Skips entries with a blank title, a start of 0 or less, or an end not after
                    // the start: start 100 and end 100 is dropped.
                    if (title.isBlank() || start <= 0 || stop <= start) return@let null
                    EpgEntry(title, o.optString("description"), start, stop, o.optBoolean("archive"))
                }
            }
        }
        val snapshot = Snapshot(updatedAt, items ?: emptyList<EpgEntry>())
        // Only the age check above removes entries from this map.
        mem[stream] = snapshot
        return snapshot
    }

    /**
     * A resource reference is resolved through AppCompat first; an inline value has no resource id
     * and falls back to the typed array's own reading.
     */
    fun getColorStateListAttr(i: Int): ColorStateList? {
        val it = second as TypedArray
        if (it.hasValue(i)) {
            val resourceId = it.getResourceId(i, 0)
            if (resourceId != 0) {
                val csl = AppCompatResources.getColorStateList(first as Context, resourceId)
                if (csl != null) {
                    return csl
                }
            }
        }
        return it.getColorStateList(i)
    }

    /**
     * A non-zero resource id returns AppCompat's result as is, null included, without falling
     * back.
     */
    fun getDrawableAttr(i: Int): Drawable? {
        val it = second as TypedArray
        if (it.hasValue(i)) {
            val resourceId = it.getResourceId(i, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(first as Context, resourceId)
            }
        }
        return it.getDrawable(i)
    }

    /**
     * Returns null when the attribute is absent or is not a resource reference; the shared
     * drawable manager is locked while it loads.
     */
    fun getCachedDrawable(i: Int): Drawable? {
        val it = second as TypedArray
        if (it.hasValue(i)) {
            val resourceId = it.getResourceId(i, 0)
            if (resourceId != 0) {
                val loader = AppCompatDrawableManager.get()
                val context = first as Context
                synchronized(loader) {
                    return loader.getDrawable(context, resourceId)
                }
            }
        }
        return null
    }

    /**
     * The TypedValue is made on first use and reused by later calls; a restricted context gives
     * null.
     */
    fun getFont(index: Int, style: Int, callback: ResourcesCompat.FontCallback?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            if (third == null) {
                third = TypedValue()
            }
            val typedValue = third as TypedValue
            val c = first as Context
            return if (!c.isRestricted) {
                ResourcesCompat.getFont(c, resourceId, typedValue, style, callback)
            } else null
        }
        return null
    }

    /**
     * Kind 9: the store is keyed by the string; a stored value is reused only when it is an
     * instance of the requested class, otherwise a new one is created and replaces it.
     */
    fun getViewModel(host: KClass<out ViewModel>, viewModelClass: String): ViewModel {
        val cache = first as ViewModelStore
        val cached = cache.get(viewModelClass)
        val matches = host.isInstance(cached)
        if (matches) {
            return cached as ViewModel
        }
        // Copies the extras, so adding the key does not change the shared ones in the third slot.
        val extras = MutableCreationExtras(third as CreationExtras)
        extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = viewModelClass
        val factory = second as ViewModelProvider.Factory
        val viewModel: ViewModel = try {
            factory.create(host.java, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(host.java, extras)
            } catch (e1: AbstractMethodError) {
                // A factory that does not implement the extras overload falls back to the
                // single-argument create.
                factory.create(host.java)
            }
        }
        // A value replaced in the store is cleared by the store's put.
        cache.put(viewModelClass, viewModel)
        return viewModel
    }

    /**
     * After recycling, the attribute readers must not be called on this instance.
     */
    fun recycle2() {
        (second as TypedArray).recycle()
    }

    /**
     * Kind 7. The config falls back to ARGB_8888 when transformations need a config outside the
     * valid set, or when a hardware config is refused by the request or by the policy for this
     * size. On API 27 an 80×80 px target fails the size test and decodes as ARGB_8888.
     */
    fun createOptions(request: ImageRequest, te: Size): Options {
        val transformationsEmpty = request.transformations.isEmpty()
        var config = request.bitmapConfig
        if (!transformationsEmpty && config !in VALID_TRANSFORMATION_CONFIGS ||
            isHardwareConfig(config) && (!allowHardwareConfig(request, config) || !(third as HardwareBitmapPolicy).allowHardwareMainThread(te))
        ) {
            config = Bitmap.Config.ARGB_8888
        }
        val undefined = Dimension.Undefined
        // Uses the request's scale only when both dimensions are defined; otherwise FIT.
        val scale = if (te.width != undefined && te.height != undefined) request.scale else Scale.FIT
        // RGB_565 is allowed only without transformations and never for ALPHA_8.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        return Options(
            request.context,
            config,
            request.colorSpace,
            te,
            scale,
            allowInexactSize(request),
            allowRgb565,
            request.premultipliedAlpha,
            request.diskCacheKey,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            request.networkCachePolicy
        )
    }

    /**
     * Rechecks on the worker thread; returns the same Options object when nothing changed, a copy
     * otherwise.
     */
    fun adjustOptions(options: Options): Options {
        var config = options.config
        var networkPolicy = options.networkCachePolicy
        var changed = false
        if (isHardwareConfig(config) && !(third as HardwareBitmapPolicy).allowHardwareWorkerThread()) {
            config = Bitmap.Config.ARGB_8888
            changed = true
        }
        if (options.networkCachePolicy.readEnabled) {
            val callbacks = second as NetworkCallbacks
            // Locking the callbacks keeps refresh and the read together, so another thread cannot
            // refresh between them.
            val online = synchronized(callbacks) {
                callbacks.refresh()
                callbacks.isOnline
            }
            if (!online) {
                // Offline, network reads are turned off so the load can come from caches alone.
                networkPolicy = CachePolicy.DISABLED
                changed = true
            }
        }
        if (changed) {
            return Options(
                options.context,
                config,
                options.colorSpace,
                options.size,
                options.scale,
                options.allowInexactSize,
                options.allowRgb565,
                options.premultipliedAlpha,
                options.diskCacheKey,
                options.headers,
                options.tags,
                options.parameters,
                options.memoryCachePolicy,
                options.diskCachePolicy,
                networkPolicy
            )
        }
        return options
    }

    companion object {
        /**
         * Volatile so the unlocked first check in getInstance sees a fully built instance.
         */
        @Volatile
        var INSTANCE: TaggedHolder? = null

        fun errorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            // For null-data errors the fallback drawable is tried first, falling back to the error
            // one.
            val drawable: Drawable? = if (throwable is NullRequestDataException) {
                request.fallback
                    ?: request.error
            } else {
                request.error
            }
            return ErrorResult(drawable, request, throwable)
        }

        /**
         * Non-hardware configs always pass; a hardware config is refused when the request forbids
         * it or when its target view is attached to a window without hardware acceleration. A
         * detached view passes.
         */
        fun allowHardwareConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
            if (!isHardwareConfig(config)) {
                return true
            }
            if (!request.allowHardware) {
                return false
            }
            val target = request.target
            if (target is ViewTarget<*>) {
                val view = target.view
                if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                    return false
                }
            }
            return true
        }

        /**
         * Double-checked creation: only the first caller's context is used, later contexts are
         * ignored.
         */
        fun getInstance(context: Context): TaggedHolder {
            if (INSTANCE == null) {
                synchronized(lock) {
                    if (INSTANCE == null) {
                        INSTANCE = TaggedHolder(context)
                    }
                }
            }
            return INSTANCE!!
        }
        val lock = Any()
        /**
         * Kind 8; the caller ends the typed array's use with recycle2.
         */
        fun obtain(context: Context, attrs: AttributeSet?, styleable: IntArray, defStyleAttr: Int, defStyleRes: Int): TaggedHolder {
            return TaggedHolder(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes))
        }
    }
}

// ---- Small pieces of library internals that the merged roles above call (none is public API) ----

/** WorkManager's WorkProgressDao insert adapter (kind 0). */
private fun workProgressInsert(db: RoomDatabase) = object : EntityInsertionAdapter<WorkProgress>(db) {
    // OR REPLACE keeps one row per work spec id, overwriting older progress.
    override fun createQuery() = "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)"
    override fun bind(statement: SupportSQLiteStatement?, entity: WorkProgress) {
        statement!!.bindString(1, entity.workSpecId)
        // The progress Data is stored as a serialized blob.
        val bytes = Data.toByteArrayInternal(entity.progress)
        statement.bindBlob(2, bytes)
    }
}

/** WorkManager's WorkProgressDao statements (kind 0): 2 deletes one work spec's row, 3 all rows. */
private fun workProgressStatement(db: RoomDatabase, kind: Int) = object : SharedSQLiteStatement(db) {
    // Kind 2 picks the single-spec delete; any other value deletes every row.
    override fun createQuery() = if (kind == 2) "DELETE from WorkProgress where work_spec_id=?" else "DELETE FROM WorkProgress"
}

/** One name/value link of Guava's ToStringHelper chain (kind 6); the head holds no value. */
class ToStringValueHolder {
    var value: Any? = null
    var next: ToStringValueHolder? = null
}

/** Coil's hardware-bitmap policy (kind 7). */
interface HardwareBitmapPolicy {
    fun allowHardwareMainThread(size: Size): Boolean
    fun allowHardwareWorkerThread(): Boolean
}

/**
 * Gives the same answer on both threads.
 */
private class FixedHardwareBitmapPolicy(private val allow: Boolean) : HardwareBitmapPolicy {
    override fun allowHardwareMainThread(size: Size) = allow
    override fun allowHardwareWorkerThread() = allow
}

/**
 * API 26 and 27 keep a file descriptor open per hardware bitmap: hardware bitmaps are refused for
 * small sizes, and while the process holds 800 or more descriptors (counted at most every 30
 * decodes or 30 seconds).
 */
private class FileDescriptorHardwareBitmapPolicy : HardwareBitmapPolicy {
    private var decodesSinceCheck = 0
    private var lastCheck = android.os.SystemClock.uptimeMillis()
    private var hasDescriptors = true

    override fun allowHardwareMainThread(size: Size): Boolean {
        val width = size.width
        val height = size.height
        // A side of exactly 100 px is refused and 101 px passes; an undefined side does not count
        // against it.
        return (width !is Dimension.Pixels || width.px > 100) && (height !is Dimension.Pixels || height.px > 100)
    }

    @Synchronized
    override fun allowHardwareWorkerThread(): Boolean {
        // With the counter starting at 0, the post-increment makes the 31st call recount, or any
        // call more than 30 seconds after the last count.
        if (decodesSinceCheck++ >= 30 || android.os.SystemClock.uptimeMillis() > lastCheck + 30_000L) {
            decodesSinceCheck = 0
            lastCheck = android.os.SystemClock.uptimeMillis()
            // An unreadable descriptor directory counts as 0, which allows hardware bitmaps.
            val count = File("/proc/self/fd").list()?.size ?: 0
            hasDescriptors = count < 800
        }
        return hasDescriptors
    }
}

/** Coil's device blocklist for hardware bitmaps is not reproduced; no device is blocked. */
private const val HARDWARE_BITMAPS_BLOCKED = false

/** Bitmap configs a transformation may output (coil's VALID_TRANSFORMATION_CONFIGS). */
private val VALID_TRANSFORMATION_CONFIGS =
    if (Build.VERSION.SDK_INT >= 26) arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16) else arrayOf(Bitmap.Config.ARGB_8888)

/**
 * The HARDWARE config exists only from API 26.
 */
private fun isHardwareConfig(config: Bitmap.Config) = Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE

/** Coil's ImageRequest.allowInexactSize: inexact unless the precision asks for an exact size. */
private fun allowInexactSize(request: ImageRequest): Boolean = when (request.precision) {
    coil.size.Precision.EXACT -> false
    coil.size.Precision.INEXACT -> true
    // Inexact when no size resolver was set and the resolver is not view-based, or when the
    // target's view is the very view the resolver measures.
    coil.size.Precision.AUTOMATIC -> {
        val target = request.target
        val resolver: SizeResolver = request.sizeResolver
        request.defined.sizeResolver == null && resolver !is coil.size.ViewSizeResolver<*> ||
            target is ViewTarget<*> && resolver is coil.size.ViewSizeResolver<*> && target.view === resolver.view
    }
}

/** Coil's SystemCallbacks network state (kind 7): whether the device is online right now. */
class NetworkCallbacks(private val context: Context) {
    /**
     * Stays true until the first refresh.
     */
    var isOnline = true
        private set

    fun refresh() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager ?: return
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        // No active network or no capabilities counts as offline.
        isOnline = capabilities?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
