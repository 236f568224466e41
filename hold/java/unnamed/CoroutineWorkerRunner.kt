/*
 * Runs the worker's doWork and completes its future with the result or thrown error.
 */
package unnamed

import androidx.work.CoroutineWorker

suspend fun coroutineWorkerRunner(worker: CoroutineWorker): Unit {
    try {
        val result = worker.doWork()
        worker.future.set(result)
    } catch (error: Throwable) {
        worker.future.setException(error)
    }
}
