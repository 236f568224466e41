/*
 * Forwards Renderer calls to a wrapped renderer and moves the playback position earlier by
 * SubtitleSync.delayUs in render and getDurationToProgressUs. The delay is read on every call, so
 * changing it takes effect at the next render pass without re-enabling the renderer. Other
 * positions, such as those passed to enable, replaceStream and resetPosition, are forwarded
 * unshifted, so only the time the renderer is asked to render at moves. The Intrinsics checks
 * throw on null arguments, naming them by parameter index, before anything reaches the wrapped
 * renderer.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.RendererConfiguration;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingRenderer implements Renderer
{
    /**
     * The wrapped renderer holds all playback state; this class keeps no other state of its own.
     */
    public final Renderer renderer;
    
    public ForwardingRenderer(final Renderer renderer) {
        this.renderer = renderer;
    }
    
    @Override
    public final void disable() {
        this.renderer.disable();
    }
    
    /**
     * Position, start position and offset are forwarded unshifted; the subtitle delay applies only
     * to the positions given to render and getDurationToProgressUs.
     */
    @Override
    public final void enable(final RendererConfiguration rendererConfiguration, final Format[] array, final SampleStream sampleStream, final long n, final boolean b, final boolean b2, final long n2, final long n3, final MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
        Intrinsics.checkNotNullParameter(rendererConfiguration, "p0");
        Intrinsics.checkNotNullParameter(array, "p1");
        Intrinsics.checkNotNullParameter(sampleStream, "p2");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "p8");
        this.renderer.enable(rendererConfiguration, array, sampleStream, n, b, b2, n2, n3, mediaPeriodId);
    }
    
    @Override
    public final void enableMayRenderStartOfStream() {
        this.renderer.enableMayRenderStartOfStream();
    }
    
    @Override
    public final RendererCapabilities getCapabilities() {
        return this.renderer.getCapabilities();
    }
    
    @Override
    public final long getDurationToProgressUs(final long n, final long n2) {
        // Subtracts SubtitleSync.delayUs from the position, which is read on every call. For
        // example, 5_000_000 with an offset of 1_000_000 becomes 4_000_000. n2 passes through
        // unchanged.
        return this.renderer.getDurationToProgressUs(n - SubtitleSync.delayUs, n2);
    }
    
    @Override
    public final MediaClock getMediaClock() {
        return this.renderer.getMediaClock();
    }
    
    @Override
    public final String getName() {
        return this.renderer.getName();
    }
    
    @Override
    public final long getReadingPositionUs() {
        return this.renderer.getReadingPositionUs();
    }
    
    @Override
    public final int getState() {
        return this.renderer.getState();
    }
    
    @Override
    public final SampleStream getStream() {
        return this.renderer.getStream();
    }
    
    @Override
    public final int getTrackType() {
        return this.renderer.getTrackType();
    }
    
    @Override
    public final void handleMessage(final int n, final Object o) throws ExoPlaybackException {
        this.renderer.handleMessage(n, o);
    }
    
    @Override
    public final boolean hasReadStreamToEnd() {
        return this.renderer.hasReadStreamToEnd();
    }
    
    /**
     * The index, player id and clock go to the wrapped renderer unchanged, after the null checks
     * on the last two.
     */
    @Override
    public final void init(final int n, final PlayerId playerId, final Clock clock) {
        Intrinsics.checkNotNullParameter(playerId, "p1");
        Intrinsics.checkNotNullParameter(clock, "p2");
        this.renderer.init(n, playerId, clock);
    }
    
    @Override
    public final boolean isCurrentStreamFinal() {
        return this.renderer.isCurrentStreamFinal();
    }
    
    @Override
    public final boolean isEnded() {
        return this.renderer.isEnded();
    }
    
    @Override
    public final boolean isReady() {
        return this.renderer.isReady();
    }
    
    @Override
    public final void maybeThrowStreamError() throws IOException {
        this.renderer.maybeThrowStreamError();
    }
    
    @Override
    public final void release() {
        this.renderer.release();
    }
    
    /**
     * Same shift as in getDurationToProgressUs; a negative delay moves the position later, so
     * delayUs -500_000 turns 2_000_000 into 2_500_000, while the elapsed real time n2 is passed
     * unchanged.
     */
    @Override
    public final void render(final long n, final long n2) throws ExoPlaybackException {
        this.renderer.render(n - SubtitleSync.delayUs, n2);
    }
    
    /**
     * Start position and offset for the new stream are passed through without the subtitle delay.
     */
    @Override
    public final void replaceStream(final Format[] array, final SampleStream sampleStream, final long n, final long n2, final MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
        Intrinsics.checkNotNullParameter(array, "p0");
        Intrinsics.checkNotNullParameter(sampleStream, "p1");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "p4");
        this.renderer.replaceStream(array, sampleStream, n, n2, mediaPeriodId);
    }
    
    @Override
    public final void reset() {
        this.renderer.reset();
    }
    
    /**
     * The reset position is forwarded without the delay shift, unlike the positions passed to
     * render.
     */
    @Override
    public final void resetPosition(final long n) throws ExoPlaybackException {
        this.renderer.resetPosition(n);
    }
    
    @Override
    public final void setCurrentStreamFinal() {
        this.renderer.setCurrentStreamFinal();
    }
    
    /**
     * Speeds are forwarded as given; the delay subtracted in render is a fixed microsecond amount
     * and is not scaled by playback speed.
     */
    @Override
    public final void setPlaybackSpeed(final float n, final float n2) throws ExoPlaybackException {
        this.renderer.setPlaybackSpeed(n, n2);
    }
    
    @Override
    public final void setTimeline(final Timeline timeline) {
        Intrinsics.checkNotNullParameter(timeline, "p0");
        this.renderer.setTimeline(timeline);
    }
    
    @Override
    public final void start() throws ExoPlaybackException {
        this.renderer.start();
    }
    
    @Override
    public final void stop() {
        this.renderer.stop();
    }
}
