package unnamed

import com.google.common.util.concurrent.ListenableFuture

import androidx.work.CoroutineWorker

// Always fails: the worker does not implement this step.
suspend fun workerStartJob(
    outputSink: ListenableFuture<*>,
    worker: CoroutineWorker
): Unit = throw IllegalStateException("Not implemented")
