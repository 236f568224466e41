package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import java.util.Locale

/** The subtitle formats a device file may hold, by extension, with the MIME type the player uses. */
private val SUBTITLE_TYPES = mapOf("srt" to MimeTypes.APPLICATION_SUBRIP, "vtt" to MimeTypes.TEXT_VTT, "ass" to MimeTypes.TEXT_SSA)

/**
 * Reads a subtitle file picked on the device (SubtitleLoader runs it on Dispatchers.IO): .srt, .vtt
 * or .ass by its name, or by its first lines when the name has no such extension. A copy is kept
 * with SubtitleFiles, as for a downloaded one, so the player can read it again after the picker's
 * grant ends. Gives the player's subtitle track, or null when the file is empty, unreadable or of
 * another kind.
 */
fun fetchSubtitleBlocking(context: Context, uri: Uri): MediaItem.SubtitleConfiguration? {
    val name = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
    }.getOrNull() ?: uri.lastPathSegment?.substringAfterLast('/') ?: ""
    val bytes = runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
    if (bytes == null || bytes.isEmpty()) return null
    val head = String(bytes, 0, minOf(bytes.size, 512), Charsets.UTF_8).trimStart('\uFEFF', ' ', '\r', '\n')
    val extension = name.substringAfterLast('.', "").lowercase(Locale.ROOT).takeIf { it in SUBTITLE_TYPES }
        ?: when {
            head.startsWith("WEBVTT") -> "vtt"
            head.startsWith("[Script Info]") -> "ass"
            Regex("^\\d+\\s*\\R\\d\\d:\\d\\d:\\d\\d,\\d{3} -->").containsMatchIn(head) -> "srt"
            else -> return null
        }
    val mimeType = SUBTITLE_TYPES.getValue(extension)
    val label = name.substringBeforeLast('.')
    val copy = SubtitleFiles.writeSubtitleFile(context, bytes, extension, mimeType, label, "") ?: return null
    return MediaItem.SubtitleConfiguration.Builder(copy)
        .setMimeType(mimeType)
        .setLabel(label.ifBlank { null })
        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
        .build()
}
