package unnamed

import androidx.work.CoroutineWorker

// Always fails: the worker does not implement this step.
suspend fun workerStartJob(
    outputSink: JobFuture,
    worker: CoroutineWorker
): Unit = throw IllegalStateException("Not implemented")
