package unnamed

/** Runs the load of [provider] on [h] and returns its result. */
suspend fun viewModelJob(h: ImageLoader, provider: LoadRequest): Any? {
    // Suspends until the load completes and returns its result unchanged.
    val o = h.load(provider)
    return o
}
