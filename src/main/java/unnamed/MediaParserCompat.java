/*
 * Static helpers that each forward one call to Android's MediaParser, its InputReader or
 * ActivityManager, or set one named MediaParser parameter. No state is kept, so the methods can be
 * called in any order on the caller's parser and reader.
 */
package unnamed;

import android.app.ActivityManager;
import android.media.MediaParser;

import java.io.IOException;
import java.util.List;

public abstract class MediaParserCompat {
    public static int readBytes(MediaParser.InputReader reader, byte[] buffer, int offset, int length) throws IOException {
        // Returns whatever the reader's read returns; an IOException passes straight to the
        // caller.
        return reader.read(buffer, offset, length);
    }

    public static long getLength(MediaParser.InputReader reader) {
        return reader.getLength();
    }

    public static MediaParser.InputReader asInputReader(Object obj) {
        // Unchecked cast: an object of any other type throws ClassCastException.
        return (MediaParser.InputReader) obj;
    }

    public static List getExitReasons(ActivityManager activityManager, String str) {
        // Requests at most 3 exit records for the named package; pid 0 means records for any
        // process of that package.
        return activityManager.getHistoricalProcessExitReasons(str, 0, 3);
    }

    public static void ignoreAvcStreams(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", Boolean.TRUE);
    }

    public static void advanceParser(MediaParser mediaParser, MediaParser.SeekableInputReader reader) throws IOException {
        // Parses the next chunk from the reader; IOException is passed on to the caller unchanged.
        mediaParser.advance(reader);
    }

    public static void setOverrideCaptionDeclarations(MediaParser mediaParser, Boolean bool) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", bool);
    }

    public static void setExposeCaptionFormats(MediaParser mediaParser, Object obj) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", obj);
    }
}
