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

import androidx.work.impl.WorkDatabase

import com.play.player.R

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

import org.json.JSONObject

/**
 * The kind set by each constructor decides how first, second and third are cast; calling a method
 * meant for another kind fails with ClassCastException.
 */
class TaggedHolder {
    // Selects the role of this instance; the meaning of the three slots below depends on it.
    val kind: Int
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    constructor() {
        kind = 2
    }

    /**
     * A null key is bound through stmt.l(1) instead of stmt.g(1, key), so null and non-null keys
     * take separate binding calls.
     */
    fun deleteByKey(key: String?) {
        val db = first as WorkDatabase
        db.b()
        val statement: tE = second as oH
        val stmt = statement.a()
        if (key == null) {
            stmt.l(1)
        } else {
            stmt.g(1, key)
        }
        db.c()
        try {
            stmt.j()
            db.p()
        } finally {
            db.k()
            statement.f(stmt)
        }
    }

    constructor(loader: rA, callbacks: hH) {
        kind = 7
        first = loader
        second = callbacks
        val sdk = Build.VERSION.SDK_INT
        // SDK 26 and 27 always get sf(13); 28 and above get rn(true) unless c.a is set; anything
        // below 26, or c.a set, gets rn(false).
        third = if (sdk >= 26 && !c.a) {
            if (sdk != 26 && sdk != 27) rn(true) else sf(13)
        } else {
            rn(false)
        }
    }

    constructor(store: QK, factory: PK, extras: cc) {
        kind = 9
        first = store
        second = factory
        third = extras
    }

    constructor(context: Context) {
        kind = 1
        third = context.applicationContext
        second = HashSet<Class<*>>()
        first = HashMap<Class<*>, Any?>()
    }

    constructor(context: Context, typedArray: TypedArray) {
        kind = 8
        first = context
        second = typedArray
    }

    constructor(context: Context, source: String) {
        kind = 4
        val dir = File(context.filesDir, "guide-cache")
        dir.mkdirs()
        first = dir
        val md = MessageDigest.getInstance("SHA-256")
        // Source is trimmed, so " x " and "x" share one prefix; the package name keeps prefixes
        // apart per app.
        val hash = md.digest((context.packageName + "|" + source.trim()).toByteArray(Charsets.UTF_8))
        // 20 hex characters, i.e. the first 10 bytes of the 32-byte digest.
        val prefix = hash.joinToString("") { "%02x".format(it) }.take(20)
        second = prefix
        third = LinkedHashMap<String, CatalogSnapshot>()
        // Files written for another source are stale
        val files = dir.listFiles()
        // listFiles returns null if the directory could not be created or read; cleanup is then
        // skipped.
        if (files != null) {
            val stale = ArrayList<File>()
            for (file in files) {
                if (!file.name.startsWith(prefix, false)) {
                    stale.add(file)
                }
            }
            for (file in stale) {
                file.delete()
            }
        }
    }

    constructor(db: WorkDatabase) {
        kind = 0
        first = db
        ge(db, 4)
        second = oH(db, 2)
        third = oH(db, 3)
    }

    constructor(runnable: Runnable) {
        kind = 5
        second = CopyOnWriteArrayList<Any>()
        third = HashMap<Any, Any>()
        first = runnable
    }

    constructor(noConstraint: String) {
        kind = 6
        third = he(7)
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
            6 -> {
                val sb = StringBuilder(32)
                sb.append(first as String)
                sb.append('{')
                // The walk starts at the head's successor, so the head node itself is never
                // printed; output looks like "name{a, b}".
                var holder = (second as he).e as he?
                var sep = ""
                while (holder != null) {
                    val obj = holder.d
                    sb.append(sep)
                    if (obj != null && obj.javaClass.isArray) {
                        // Wrapping the array in a one-element array lets deepToString handle
                        // nested and primitive arrays; e.g. [1, 2] prints as "[[1, 2]]", and the
                        // outer brackets are cut off.
                        val s = Arrays.deepToString(arrayOf<Any?>(obj))
                        sb.append(s, 1, s.length - 1)
                    } else {
                        sb.append(obj)
                    }
                    holder = holder.e as he?
                    sep = ", "
                }
                return sb.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    fun initializeFromMetadata(metadata: Bundle?) {
        val startup = (third as Context).getString(R.string.androidx_startup)
        if (metadata != null) {
            try {
                val dependencyTracker = HashSet<Class<*>>()
                val discovered = second as HashSet<Class<*>>
                for (key in metadata.keySet()) {
                    // Only keys whose value equals the startup marker string, and whose class is
                    // an Rn, are initialized; null metadata does nothing.
                    if (startup == metadata.getString(key, null)) {
                        val component = Class.forName(key)
                        if (Rn::class.java.isAssignableFrom(component)) {
                            discovered.add(component)
                        }
                    }
                }
                for (component in discovered) {
                    initializeComponent(component, dependencyTracker)
                }
            } catch (e: ClassNotFoundException) {
                throw P9(e)
            }
        }
    }

    fun initializeComponent(component: Class<*>, dependencyTracker: HashSet<Class<*>>): Any? {
        val traceEnabled = AN.E()
        try {
            if (traceEnabled) {
                Trace.beginSection(component.simpleName)
            }
            // A cycle found at the top level throws IllegalStateException as is; one found while
            // resolving a dependency is wrapped in P9 by the catch below.
            if (dependencyTracker.contains(component)) {
                throw IllegalStateException("Cannot initialize " + component.name + ". Cycle detected.")
            }

            val initialized = first as HashMap<Class<*>, Any?>
            // containsKey rather than a null check, so a component whose initializer returned null
            // is still cached and not rebuilt.
            val result: Any? = if (!initialized.containsKey(component)) {
                dependencyTracker.add(component)
                try {
                    val initializer = component.getDeclaredConstructor().newInstance() as Rn
                    val dependencies = initializer.a()
                    if (!dependencies.isEmpty()) {
                        for (dvb in dependencies) {
                            // Dependencies are initialized before this initializer's b() runs.
                            if (!initialized.containsKey(dvb)) {
                                initializeComponent(dvb as Class<*>, dependencyTracker)
                            }
                        }
                    }
                    val result1 = initializer.b(third as Context)
                    // Remove the component from the set of components that are currently being initialized
                    dependencyTracker.remove(component)
                    // Cache the initialized component
                    initialized[component] = result1
                    result1
                } catch (t: Throwable) {
                    throw P9(t)
                }
            } else {
                initialized[component]
            }
            return result
        } finally {
            Trace.endSection()
        }
    }

    fun cacheFile(s: String) : File {
        val str = s
        val md = MessageDigest.getInstance("SHA-256")
        val hash = md.digest(str.toByteArray(Charsets.UTF_8))
        // File name is prefix, dash, 18 hex characters, ".json.gz", e.g. 20 + 1 + 18 + 8 = 47
        // characters; starting with the prefix keeps it from the constructor's cleanup.
        val hashStr = hash.joinToString("") { "%02x".format(it) }.take(18)
        return File(first as File, (second as String) + "-$hashStr.json.gz")
    }

    @Synchronized
    fun loadCachedStream(stream : String): CatalogSnapshot? {
        val mem: LinkedHashMap<String, CatalogSnapshot> = third as LinkedHashMap<String, CatalogSnapshot>
        // Entries are valid for one day
        mem[stream]?.let { hit ->
            if (System.currentTimeMillis() - hit.updatedAt <= 86_400_000L) return hit
            mem.remove(stream)
        }
        val body = cacheFile(stream)
        if (!body.exists()) return null

        // Unreadable or unparsable files return null but stay on disk; only a missing or expired
        // updated_at deletes the file.
        val json = runCatching {
            GZIPInputStream(FileInputStream(body)).bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readText()
            }
        }.getOrNull() ?: return null

        val parsed = runCatching { JSONObject(json) }.getOrNull() ?: return null
        val updatedAt = parsed.optLong("updated_at")
        // Exactly 86,400,000 ms (24 hours) old still counts as fresh, matching the <= check used
        // for memory hits.
        if (updatedAt <= 0 || System.currentTimeMillis() - updatedAt > 86_400_000L) {
            body.delete()
            return null
        }

        val arr = parsed.optJSONArray("entries")
        val items: List<EpgEntry>? = arr?.let { a ->
            (0 until a.length()).mapNotNull { i ->
                a.optJSONObject(i)?.let { o ->
                    val title = o.optString("title")
                    val start = o.optLong("start")
                    val stop = o.optLong("end")
                    // Entries with a blank title, a non-positive start, or an end not after the
                    // start are dropped; a missing entries array gives an empty list.
                    if (title.isBlank() || start <= 0 || stop <= start) return@let null
                    EpgEntry(title, o.optString("description"), start, stop, o.optBoolean("archive"))
                }
            }
        }
        val snapshot = CatalogSnapshot(updatedAt, items ?: emptyList())
        mem[stream] = snapshot
        return snapshot
    }

    fun getColorStateListAttr(i: Int): ColorStateList? {
        val it = second as TypedArray
        if (it.hasValue(i)) {
            val resourceId = it.getResourceId(i, 0)
            // A resource id is tried first; when it is 0 or resolves to null, the TypedArray's own
            // value is returned, which is null for an absent attribute.
            if (resourceId != 0) {
                val csl = Ct.v(first as Context, resourceId)
                if (csl != null) {
                    return csl
                }
            }
        }
        return it.getColorStateList(i)
    }

    fun getDrawableAttr(i: Int): Drawable? {
        val it = second as TypedArray
        if (it.hasValue(i)) {
            val resourceId = it.getResourceId(i, 0)
            if (resourceId != 0) {
                return kJ.s(first as Context, resourceId)
            }
        }
        return it.getDrawable(i)
    }

    fun getCachedDrawable(i: Int): Drawable? {
        val it = second as TypedArray
        if (it.hasValue(i)) {
            val resourceId = it.getResourceId(i, 0)
            // Unlike getDrawableAttr, there is no fallback to the TypedArray here, so an inline
            // value yields null.
            if (resourceId != 0) {
                val loader = p3.a()
                val context = first as Context
                synchronized(loader) {
                    return loader.a.g(context, resourceId, true)
                }
            }
        }
        return null
    }

    fun getFont(index: Int, style: Int, callback: P3?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            // The TypedValue is created once and reused by later calls on this holder.
            if (third == null) {
                third = TypedValue()
            }
            val typedValue = third as TypedValue
            val c = first as Context
            return if (!c.isRestricted) {
                cC.b(c, resourceId, typedValue, style, callback, true, false)
            } else null
        }
        return null
    }

    fun getViewModel(host: G8, viewModelClass: String): NK {
        val cache = (first as QK).a as LinkedHashMap<String, NK?>
        val cached = cache[viewModelClass]
        val jClass = host.a
        val primitiveIndex = G8.b[jClass] as Int?
        val matches = if (primitiveIndex != null) {
            kJ.y(primitiveIndex, cached)
        } else {
            (if (jClass.isPrimitive) Ct.w(lB.a(jClass)) else jClass).isInstance(cached)
        }
        // A cached instance is reused only if it matches the requested class; primitive classes
        // are checked through their index or boxed type.
        if (matches) {
            return cached as NK
        }
        val extras = fv(third as cc)
        val extraMap = extras.a as LinkedHashMap<Any?, Any?>
        extraMap[bg.x] = viewModelClass
        val factory = second as PK
        // AbstractMethodError means the factory does not implement this overload, so the older
        // ones are tried in turn.
        val viewModel: NK = try {
            factory.m(host, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.j(host.a(), extras)
            } catch (e1: AbstractMethodError) {
                factory.d(host.a())
            }
        }
        // A value replaced in the cache has a() called on it.
        cache.put(viewModelClass, viewModel)?.a()
        return viewModel
    }

    fun recycle2() {
        (second as TypedArray).recycle()
    }

    fun createOptions(request: fn, te: TE): mx {
        val transformationsEmpty = request.l.isEmpty()
        var config = request.g
        // Config becomes ARGB_8888 when transformations exist and config is outside i.a, or when
        // RM.C(config) holds and hardware use is refused.
        if (!transformationsEmpty && config !in i.a ||
            RM.C(config) && (!allowHardwareConfig(request, config) || !(third as Il).l(te))
        ) {
            config = Bitmap.Config.ARGB_8888
        }
        val undefined = Ve.p
        // The request's scale is used only when both width and height are defined; otherwise FIT.
        val scale = if (te.a != undefined && te.b != undefined) request.C else JC.FIT
        val allowRgb565 = request.r && request.l.isEmpty() && config != Bitmap.Config.ALPHA_8
        return mx(
            request.a,
            config,
            request.h,
            te,
            scale,
            g.a(request),
            allowRgb565,
            request.s,
            request.f,
            request.n,
            request.o,
            request.D,
            request.t,
            request.u,
            request.v
        )
    }

    fun adjustOptions(options: mx): mx {
        var config = options.b
        var networkPolicy = options.o
        var changed = false
        if (RM.C(config) && !(third as Il).g()) {
            config = Bitmap.Config.ARGB_8888
            changed = true
        }
        // Network access is disabled only when it was enabled and callbacks.g reads false after
        // callbacks.a(), both under the callbacks lock.
        if (options.o.c) {
            val callbacks = second as hH
            val online = synchronized(callbacks) {
                callbacks.a()
                callbacks.g
            }
            if (!online) {
                networkPolicy = J6.DISABLED
                changed = true
            }
        }
        // The same instance is returned when nothing changed.
        if (changed) {
            return mx(
                options.a,
                config,
                options.c,
                options.d,
                options.e,
                options.f,
                options.g,
                options.h,
                options.i,
                options.j,
                options.k,
                options.l,
                options.m,
                options.n,
                networkPolicy
            )
        }
        return options
    }

    companion object {
        @Volatile
        var INSTANCE: TaggedHolder? = null

        fun errorResult(request: fn, throwable: Throwable): sh {
            // For ww errors the drawable from K/J/M.l is tried first, falling back to the I/H/M.k
            // one.
            val drawable: Drawable? = if (throwable is ww) {
                g.b(request, request.K, request.J, request.M.l)
                    ?: g.b(request, request.I, request.H, request.M.k)
            } else {
                g.b(request, request.I, request.H, request.M.k)
            }
            return sh(drawable, request, throwable)
        }

        fun allowHardwareConfig(request: fn, config: Bitmap.Config): Boolean {
            if (!RM.C(config)) {
                return true
            }
            if (!request.q) {
                return false
            }
            val target = request.c
            if (target is jn) {
                val view = target.d
                // A detached view does not block hardware configs; only an attached,
                // non-accelerated one does.
                if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                    return false
                }
            }
            return true
        }

        fun getInstance(context: Context): TaggedHolder {
            // INSTANCE is volatile and rechecked under the lock, so concurrent callers share one
            // instance.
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
        fun obtain(context: Context, attrs: AttributeSet?, styleable: IntArray, defStyleAttr: Int, defStyleRes: Int): TaggedHolder {
            return TaggedHolder(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes))
        }
    }
}
