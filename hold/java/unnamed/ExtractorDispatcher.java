/*
 * One object serves as an extractors factory, a mapper, an ID3 frame predicate, chunk, progressive
 * and HLS extractor factories, and a listener event, and its type decides the behaviour of each
 * method that switches. Each switch ends in a default branch, so a type not listed in that method
 * falls through to it rather than failing. Methods that don't switch either hand this and their
 * argument to a static helper on ExtractorsFactories, ExtractorFactories or
 * ChunkExtractorFactories, or ignore type. A caller must therefore build the instance with the
 * type meant for the interface it will use.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.StreamKey;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.PsExtractor;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ExtractorDispatcher implements 
        ExtractorsFactory, Mapper, Id3Decoder.FramePredicate, 
        ChunkExtractor.Factory, ProgressiveMediaExtractor.Factory, 
        HlsExtractorFactory, ListenerSet.Event, ListenerMarker {
    
    /**
     * Fixed at construction and read by createExtractors, evaluate, apply_2 and
     * getOutputTextFormat; the other methods give the same result whatever its value.
     */
    public final int type;
    
    public ExtractorDispatcher(int type) {
        this.type = type;
    }
    
    @Override
    public Extractor[] createExtractors() {
        // Type 0 takes the shared default list from ExtractorsFactories; types 1, 2, 5, 9, 19, 22
        // and 23 each take the array returned by a static method on the extractor class named in
        // their branch.
        switch (type) {
            case 0: return ExtractorsFactories.defaultExtractors();
            case 1: return FlacExtractor.a();
            case 2: return FlvExtractor.a();
            case 5: return FragmentedMp4Extractor.b();
            case 9: return MatroskaExtractor.b();
            case 19: return Mp3Extractor.a();
            case 22: return Mp4Extractor.c();
            case 23: return OggExtractor.a();
            // Any other type, including those meant for apply_2 or evaluate, lands here, so a
            // misrouted instance still returns the PsExtractor result instead of throwing.
            default: return PsExtractor.a();
        }
    }
    
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // This overload hands itself to ExtractorsFactories with the Uri and map, so the result
        // may in turn depend on the no-argument createExtractors above.
        return ExtractorsFactories.createExtractors(this, uri, map);
    }
    
    @Override
    public boolean evaluate(int tagSizeBytesUnsynchronized, int id, int length, int descriptionBytes, int result) {
        // Type 6 answers from Id3Decoder; every other type answers from Mp3Extractor with the same
        // five arguments in the same order.
        switch (type) {
            case 6: return Id3Decoder.a(tagSizeBytesUnsynchronized, id, length, descriptionBytes, result);
            default: return Mp3Extractor.b(tagSizeBytesUnsynchronized, id, length, descriptionBytes, result);
        }
    }
    
    @Override
    public Object apply_2(Object obj) {
        // Most branches convert between a media object and a Bundle in one direction: for example
        // type 3 turns a Bundle into a Label and type 4 turns a Label back into a Bundle. The cast
        // depends on type, so an argument of the wrong class throws ClassCastException.
        switch (type) {
            case 3: return Label.fromBundle((Bundle) obj);
            case 4: return ((Label) obj).toBundle();
            case 7: return ((MediaItem) obj).toBundle();
            case 8: return MediaItem.fromBundle((Bundle) obj);
            case 10: return ((MediaItem) obj).toBundleIncludeLocalConfiguration();
            case 11: return MediaExtractorCompat.a((Extractor) obj);
            case 12: return ((StreamKey) obj).toBundle();
            case 13: return ((MediaItem.SubtitleConfiguration) obj).toBundle();
            case 14: return StreamKey.fromBundle((Bundle) obj);
            case 15: return MediaItem.SubtitleConfiguration.fromBundle((Bundle) obj);
            // Types 11 and 21 are the only branches whose argument is not a Bundle or a bundleable
            // media object: they take an Extractor and a Track.
            case 21: return Mp4Extractor.a((Track) obj);
            case 27: return Timeline.Window.fromBundle((Bundle) obj);
            case 28: return Timeline.Period.fromBundle((Bundle) obj);
            // Every type not listed reads a Format from a Bundle, so a type meant for another
            // interface would cast its argument to Bundle here.
            default: return Format.fromBundle((Bundle) obj);
        }
    }
    
    @Override
    public HlsExtractorFactory experimentalParseSubtitlesDuringExtraction_2(boolean experimentalParseSubtitlesDuringExtraction) {
        return ExtractorFactories.experimentalParseSubtitlesDuringExtraction(this, experimentalParseSubtitlesDuringExtraction);
    }
    
    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean experimentalSetTextTrackTranscodingEnabled) {
        return ExtractorsFactories.experimentalSetTextTrackTranscodingEnabled(this, experimentalSetTextTrackTranscodingEnabled);
    }
    
    @Override
    public Format getOutputTextFormat(Format format) {
        // Type 16 routes through the chunk extractor helpers; all other types use the HLS helpers,
        // both receiving this instance with the format.
        switch (type) {
            case 16: return ChunkExtractorFactories.getOutputTextFormat(this, format);
            default: return ExtractorFactories.getOutputTextFormat(this, format);
        }
    }
    
    @Override
    public void invoke(Object obj) {
        // The event ignores type: it casts the listener to Player.Listener and calls
        // onRenderedFirstFrame on it.
        Player.Listener listener = (Player.Listener) obj;
        listener.onRenderedFirstFrame();
    }
    
    /**
     * The three create methods below never consult type; they forward every argument unchanged to
     * static methods on the media parser based classes.
     */
    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) throws IOException {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }
    
    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a(playerId);
    }
    
    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int track, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(track, format, z, list, trackOutput, playerId);
    }
    
    @Override
    public ChunkExtractor.Factory experimentalParseSubtitlesDuringExtraction(boolean experimentalParseSubtitlesDuringExtraction) {
        return ChunkExtractorFactories.experimentalParseSubtitlesDuringExtraction(this, experimentalParseSubtitlesDuringExtraction);
    }
    
    @Override
    public HlsExtractorFactory setSubtitleParserFactory_2(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorFactories.setSubtitleParserFactory(this, subtitleParserFactory);
    }
    
    @Override
    public ChunkExtractor.Factory setSubtitleParserFactory_3(SubtitleParser.Factory subtitleParserFactory) {
        return ChunkExtractorFactories.setSubtitleParserFactory(this, subtitleParserFactory);
    }
    
    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorsFactories.setSubtitleParserFactory(this, subtitleParserFactory);
    }
}
