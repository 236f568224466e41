package unnamed

import com.brivetor.player.ui.LiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun epgLoadJob(
    generation: Int,
    item: ListItem,
    activity: LiveActivity,
) {
    // The generation is rechecked around every wait, so a superseded load never touches the cache
    // or adapter.
    if (generation != activity.loadGeneration) return
    activity.dispatchQueue.acquire()
    val epgResult = try {
        if (generation != activity.loadGeneration) {
            null
        } else {
            withContext(Dispatchers.IO) { runCoroutineBody<EpgEntry?>(LiveLoadCoroutine(activity, item, null)) }
        }
    } finally {
        // Released in finally so a failing load still releases what acquire took.
        activity.dispatchQueue.release()
    }
    if (generation != activity.loadGeneration) return
    if (epgResult != null) {
        activity.epgCache.putProgram(item.id, epgResult)
        activity.channelAdapter.updateEpg(item.id, epgResult)
    }
}

/**
 * The coroutine LiveActivity launches as `EpgLoadJob(generation, null, item, this)`: runs
 * [epgLoadJob].
 */
class EpgLoadJob(
    private val generation: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val item: ListItem,
    private val activity: LiveActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = epgLoadJob(generation, item, activity)
}

/**
 * Runs a compiled coroutine body (a two-argument function over a continuation, which is what the
 * tree's `*Coroutine` classes are) in this scope and returns its result.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> CoroutineScope.runCoroutineBody(body: Any): T =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        (body as kotlin.jvm.functions.Function2<Any?, Continuation<T>, Any?>).invoke(this, continuation)
    }
