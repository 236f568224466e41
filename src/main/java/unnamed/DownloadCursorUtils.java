/*
 * Position helpers for a media3 DownloadCursor, built on getCount, getPosition and moveToPosition
 * in the manner of the Cursor navigation methods.
 */
package unnamed;

import androidx.media3.exoplayer.offline.DownloadCursor;

public abstract class DownloadCursorUtils {

    public static boolean moveToFirst(DownloadCursor downloadCursor) {
        return downloadCursor.moveToPosition(0);
    }

    public static boolean moveToLast(DownloadCursor downloadCursor) {
        // On an empty cursor this asks for position -1.
        return downloadCursor.moveToPosition(downloadCursor.getCount() - 1);
    }

    public static boolean isBeforeFirst(DownloadCursor downloadCursor) {
        // An empty cursor counts as before the first row whatever its position; otherwise only
        // position -1 does.
        return downloadCursor.getCount() == 0 || downloadCursor.getPosition() == -1;
    }

    public static boolean isAfterLast(DownloadCursor downloadCursor) {
        // After-last means the position equals the count, for example 3 on a cursor with 3 rows.
        return downloadCursor.getCount() == 0 || downloadCursor.getPosition() == downloadCursor.getCount();
    }

    public static boolean isFirst(DownloadCursor downloadCursor) {
        return downloadCursor.getPosition() == 0 && downloadCursor.getCount() != 0;
    }

    public static boolean isLast(DownloadCursor downloadCursor) {
        int count = downloadCursor.getCount();
        return downloadCursor.getPosition() == count - 1 && count != 0;
    }

    public static boolean moveToNext(DownloadCursor downloadCursor) {
        // Both relative moves pass the shifted index straight to moveToPosition and return
        // whatever it reports, including at either end.
        return downloadCursor.moveToPosition(downloadCursor.getPosition() + 1);
    }

    public static boolean moveToPrevious(DownloadCursor downloadCursor) {
        return downloadCursor.moveToPosition(downloadCursor.getPosition() - 1);
    }
}
