/*
 * An ExtractorsFactory whose extractorType picks one container extractor per call. Type 0 gives
 * FragmentedMp4Extractor, 1 gives MatroskaExtractor, 2 gives Mp4Extractor and any other value
 * gives TsExtractor, each built with the stored subtitle parser factory. The remaining overrides
 * send every type to the same ExtractorsFactories helper, so for them the switch does not change
 * the outcome.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import java.util.Map;

public final class ExtractorFactoryImpl implements ExtractorsFactory {
    public final int extractorType;

    public final SubtitleParser.Factory subtitleParserFactory;

    /**
     * The argument order is factory then type, the reverse of the field order.
     */
    public ExtractorFactoryImpl(SubtitleParser.Factory factory, int i) {
        this.extractorType = i;
        this.subtitleParserFactory = factory;
    }

    @Override
    public final Extractor[] createExtractors() {
        int i = this.extractorType;
        SubtitleParser.Factory factory = this.subtitleParserFactory;
        // Values outside 0 to 2 all fall to the default. For example, type 3 or -1 yields a
        // one-element array holding a TsExtractor.
        switch (i) {
            case 0:
                // Each call returns a new array and a new extractor instance, so no extractor
                // state is shared between calls.
                return new Extractor[] {new FragmentedMp4Extractor(factory)};
            case 1:
                return new Extractor[] {new MatroskaExtractor(factory)};
            case 2:
                return new Extractor[] {new Mp4Extractor(factory)};
            default:
                return new Extractor[] {new TsExtractor(factory)};
        }
    }

    @Override
    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        switch (this.extractorType) {
            case 0:
                return ExtractorsFactories.experimentalSetTextTrackTranscodingEnabled(this, z);
            case 1:
                return ExtractorsFactories.experimentalSetTextTrackTranscodingEnabled(this, z);
            case 2:
                return ExtractorsFactories.experimentalSetTextTrackTranscodingEnabled(this, z);
            default:
                return ExtractorsFactories.experimentalSetTextTrackTranscodingEnabled(this, z);
        }
    }

    @Override
    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        switch (this.extractorType) {
            case 0:
                return ExtractorsFactories.setSubtitleParserFactory(this, factory);
            case 1:
                return ExtractorsFactories.setSubtitleParserFactory(this, factory);
            case 2:
                return ExtractorsFactories.setSubtitleParserFactory(this, factory);
            default:
                return ExtractorsFactories.setSubtitleParserFactory(this, factory);
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        switch (this.extractorType) {
            case 0:
                return ExtractorsFactories.createExtractors(this, uri, map);
            case 1:
                return ExtractorsFactories.createExtractors(this, uri, map);
            case 2:
                return ExtractorsFactories.createExtractors(this, uri, map);
            default:
                return ExtractorsFactories.createExtractors(this, uri, map);
        }
    }
}
