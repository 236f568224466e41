/*
 * Two static methods that take a listener, a browser, a string, an int and library params. Both
 * bodies are empty, so calling either one has no effect.
 */
package unnamed;

import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaLibraryService;

public abstract class MediaBrowserCallbacks {
    public static void onGetChildren(MediaBrowser.Listener listener, MediaBrowser mediaBrowser, String str, int i, MediaLibraryService.LibraryParams libraryParams) {
    }

    public static void onSearchResult(MediaBrowser.Listener listener, MediaBrowser mediaBrowser, String str, int i, MediaLibraryService.LibraryParams libraryParams) {
    }
}
