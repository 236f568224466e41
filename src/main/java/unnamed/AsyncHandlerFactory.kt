package unnamed

import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

/**
 * Builds handlers that deliver their messages asynchronously.
 *
 * On API 28+ `Handler.createAsync` is called via reflection. Below that the hidden
 * constructor `Handler(Looper, Callback, boolean)` is used; if it does not exist,
 * a plain Handler is returned.
 */
object AsyncHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    // Main-looper context; null when the handler cannot be created.
    private val mainContext: HandlerDispatcher? =
        runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    fun createAsyncHandler(looper: Looper): Handler {
        // A failed lookup on API 28+ is not caught here. It propagates, and the runCatching for
        // mainContext turns it into null.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // This fallback delivers messages synchronously.
            return Handler(looper)
        }
        // A null callback and true make the handler asynchronous.
        return constructor.newInstance(looper, null, true)
    }
}
