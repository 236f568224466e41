package unnamed

import coil.ImageLoader
import coil.request.ImageRequest

// The body of coil's ImageLoader.executeBlocking (runBlocking { execute(request) }).
/** Runs the load of [provider] on [h] and returns its result. */
suspend fun viewModelJob(h: ImageLoader, provider: ImageRequest): Any? {
    // Suspends until the load completes and returns its result unchanged.
    val o = h.execute(provider)
    return o
}
