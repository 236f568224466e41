package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Subtitle files fetched online, kept in the app cache under "subtitles".
 */
public final class SubtitleFiles {
    private static final String DIR_NAME = "subtitles";

    private SubtitleFiles() {
    }

    /**
     * Writes bytes as "<name>.<language>.<extension>" (name made file-safe, "legenda" when blank)
     * and returns the file's Uri, or null when nothing could be written. mimeType is the type the
     * player should use for it ("application/x-subrip" for srt); it does not change the file.
     */
    public static Uri writeSubtitleFile(Context context, byte[] bytes, String extension, String mimeType, String name, String language) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String safeName = name == null ? "" : name.replaceAll("[^A-Za-z0-9._ -]+", "_").trim();
        if (safeName.isEmpty()) {
            safeName = "legenda";
        }
        String safeLanguage = language == null ? "" : language.replaceAll("[^A-Za-z0-9-]+", "");
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, safeName + (safeLanguage.isEmpty() ? "" : "." + safeLanguage) + "." + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return Uri.fromFile(file);
    }
}
