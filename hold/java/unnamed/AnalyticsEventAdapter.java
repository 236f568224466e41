/*
 * Adapts several media3 callback interfaces onto one object that holds two untyped references,
 * target and payload, plus an integer eventType. Each interface method casts target and payload to
 * the types its static helper expects and forwards the call, so one class can stand in for
 * track-info factories, extractor factories and listener events. The constructor arguments must
 * match both the interface the instance is used through and, where it matters, the eventType; a
 * mismatch only shows up as a ClassCastException when the callback fires. Default
 * ExtractorsFactory behaviour is routed to ExtractorsFactoryDefaults with this instance.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

public final class AnalyticsEventAdapter implements ListenerSet.Event, ListenerSet.IterationFinishedEvent, ExtractorsFactory,
		DefaultTrackSelector.TrackInfo.Factory {

	/**
	 * Read only by create and the single-argument invoke; every other method ignores it, so those
	 * instances can carry any value.
	 */
	public final int eventType;

	/**
	 * Cast differently per method: Parameters in create, DefaultMediaSourceFactory in
	 * createExtractors, DefaultAnalyticsCollector in the FlagSet invoke, EventTime in the
	 * single-argument invoke.
	 */
	public final Object target;
	public final Object payload;

	public AnalyticsEventAdapter(Object target, Object payload, int eventType) {
		this.eventType = eventType;
		this.target = target;
		this.payload = payload;
	}

	/**
	 * eventType 12 treats payload as an int[] and forwards to d; any other value treats payload as
	 * a String and forwards to b, with the same renderer index, group and support array.
	 */
	@Override
	public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
		switch(eventType) {
			case 12:
				return DefaultTrackSelector.d(
						(DefaultTrackSelector.Parameters) target,
						(int[]) payload,
						rendererIndex,
						trackGroup,
						formatSupport
				);
			default:
				return DefaultTrackSelector.b(
						(DefaultTrackSelector.Parameters) target,
						(String) payload,
						rendererIndex,
						trackGroup,
						formatSupport
				);
		}
	}

	/**
	 * Ignores eventType and the Uri-less case entirely; target and payload must be a
	 * DefaultMediaSourceFactory and a Format.
	 */
	@Override
	public Extractor[] createExtractors() {
		return DefaultMediaSourceFactory.a((DefaultMediaSourceFactory) target, (Format) payload);
	}

	@Override
	public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
		return ExtractorsFactoryDefaults.setTextTrackTranscodingEnabled(this, enabled);
	}

	/**
	 * Iteration-finished callback: the listener arrives as the first argument, while target and
	 * payload supply the collector and player.
	 */
	@Override
	public void invoke(Object o, FlagSet set) {
		DefaultAnalyticsCollector.G((DefaultAnalyticsCollector) target, (Player) payload, (AnalyticsListener) o, set);
	}

	/**
	 * target is always an EventTime; eventType only picks the payload type and helper, e.g. 5
	 * casts payload to Tracks and calls h0. Any value not listed, including 2, 10 or 12, falls to
	 * the default branch and treats payload as TrackSelectionParameters.
	 */
	@Override
	public void invoke(Object object) {
		switch(eventType) {
			case 0:
				DefaultAnalyticsCollector.U(
						(AnalyticsListener.EventTime) target,
						(PlaybackParameters) payload,
						(AnalyticsListener) object
				);
				break;
			case 1:
				DefaultAnalyticsCollector.j0(
						(AnalyticsListener.EventTime) target,
						(Player.Commands) payload,
						(AnalyticsListener) object
				);
				break;
			case 3:
				DefaultAnalyticsCollector.l0(
						(AnalyticsListener.EventTime) target,
						(AudioAttributes)payload,
						(AnalyticsListener) object
				);
				break;
			case 4:
				DefaultAnalyticsCollector.e0(
						(AnalyticsListener.EventTime) target,
						(Metadata) payload,
						(AnalyticsListener) object
				);
				break;
			case 5:
				DefaultAnalyticsCollector.h0(
						(AnalyticsListener.EventTime) target,
						(Tracks)payload,
						(AnalyticsListener) object
				);
				break;
			case 6:
				DefaultAnalyticsCollector.Y(
						(AnalyticsListener.EventTime) target,
						(List) payload,
						(AnalyticsListener) object
				);
				break;
			case 7:
				DefaultAnalyticsCollector.c0(
						(AnalyticsListener.EventTime) target,
						(DeviceInfo)payload,
						(AnalyticsListener) object
				);
				break;
			case 8:
				DefaultAnalyticsCollector.f(
						(AnalyticsListener.EventTime) target,
						(VideoSize)payload,
						(AnalyticsListener) object
				);
				break;
			case 9:
				DefaultAnalyticsCollector.B(
						(AnalyticsListener.EventTime) target,
						(CueGroup) payload,
						(AnalyticsListener) object
				);
				break;
			default:
				DefaultAnalyticsCollector.r(
						(AnalyticsListener.EventTime) target,
						(TrackSelectionParameters) payload,
						(AnalyticsListener) object
				);
				break;
		}
	}

	@Override
	public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
		return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
	}

	@Override
	public Extractor[] createExtractors(Uri uri, Map map) {
		return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
	}
}
