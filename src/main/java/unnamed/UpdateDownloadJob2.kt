package unnamed

import android.content.Context
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.Request

/** Downloads the update described by [target], checks its size and SHA-256
  * and reports progress in percent (-1 while the size is unknown). */
suspend fun updateDownloadJob2(
    c: Context,
    target: DownloadTarget,
    onProgress: (Int) -> Unit,
): Any {
    // Reuse a file from an earlier download that still matches the target
    var result: File? = null
    val cached = AppUtils2.pendingUpdate
    // A cached file is reused when the version and size match; its hash is not checked again.
    if (cached != null && cached.first == target.versionCode &&
        cached.second.isFile && cached.second.length() == target.size
    ) result = cached.second
    if (result == null) {
    // Fetch a fresh download link
    val downloadDomain = runCatching {
        DeviceGate.buildGateUrl(AppConfig.serversTxtUrl.trim(), "dl").newBuilder()
            .addQueryParameter("t", target.token)
            .build()
            .toString()
    }.getOrNull() ?: throw IOException("no download link")
    val link = downloadDomain

    AppUtils2.clearUpdateCache(c)
    val dir = File(c.externalCacheDir ?: c.cacheDir, "updates").also { it.mkdirs() }
    val part = File(dir, "update.part")
    val apk = File(dir, "update-${target.versionCode}.apk")

    val md = MessageDigest.getInstance("SHA-256")
    val request = Request.Builder()
        .url(link)
        .header("User-Agent", ThemeColors.makeSafeName(c, AppConfig.appName))
        .build()
    try {
        HttpClients.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("empty response")
            // The declared size takes priority. An unknown content length (-1) makes progress -1.
            val total = if (target.size > 0) target.size else body.contentLength()
            var written = 0L
            part.outputStream().use { stream ->
                body.source().inputStream().use { s ->
                    val buf = ByteArray(64 * 1024)
                    // Progress percent, reported only when it changes
                    var lastPct = -2
                    while (true) {
                        // Cancellation is checked before each read; the finally block then deletes
                        // the partial file.
                        currentCoroutineContext().ensureActive()
                        val read = s.read(buf)
                        if (read < 0) break
                        stream.write(buf, 0, read)
                        md.update(buf, 0, read)
                        written += read
                        // Example: 32768 of 65536 bytes gives 50. coerceIn keeps an oversized body
                        // at 100.
                        val pct = if (total > 0) ((written * 100) / total).toInt().coerceIn(0, 100) else -1
                        if (pct != lastPct) { lastPct = pct; onProgress(pct) }
                    }
                }
            }
            // The exact size is enforced only when the target declares one.
            if (target.size > 0 && written != target.size) throw InvalidFileException()
            // Verify the SHA-256 of the downloaded bytes
            val sum = md.digest().joinToString("") { "%02x".format(it) }
            if (!sum.equals(target.sha256, ignoreCase = true)) throw InvalidFileException()
            // Move into place only after the size and hash checks pass
            if (!part.renameTo(apk)) throw IOException("could not save the update")
            @Suppress("SetWorldReadable")
            apk.setReadable(true, false)
        }
    } finally {
        // Remove the partial file; after a successful rename it no longer exists
        part.delete()
    }

    // Recorded only after both checks and the rename succeed, so a later call can reuse it.
    AppUtils2.pendingUpdate = Pair(target.versionCode, apk)
    result = apk
    }
    // Both paths assign result before this point.
    return result!!
}
