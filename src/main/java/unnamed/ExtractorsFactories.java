/*
 * Static helpers with the default behaviour of ExtractorsFactory's optional methods, each taking
 * the factory first; both setters hand back the same factory untouched.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/** The default bodies of ExtractorsFactory's methods, which the copies call as static helpers. */
public final class ExtractorsFactories {
    private ExtractorsFactories() {}

    public static ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(ExtractorsFactory factory, boolean enabled) {
        return factory;
    }

    public static ExtractorsFactory setSubtitleParserFactory(ExtractorsFactory factory, SubtitleParser.Factory parserFactory) {
        return factory;
    }

    /**
     * uri and map are not consulted; the factory's no-argument createExtractors supplies the
     * result.
     */
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
