/*
 * Extends media3's DefaultRenderersFactory to adjust the renderer lists it builds. When player
 * settings report software video, the constructor installs a FilteredCodecSelector. Audio building
 * adds one CustomAudioRenderer ahead of the first audio renderer the base class produced. Text
 * building replaces each text renderer with a ForwardingRenderer wrapped around it. Both overrides
 * call super first and then edit the same out list in place, so the base class's order is kept
 * apart from these changes.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class CustomRenderersFactory extends DefaultRenderersFactory {
   public CustomRenderersFactory(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      if ((new PlayerSettings(context)).isVideoSoftware()) {
         this.setMediaCodecSelector(new FilteredCodecSelector(1));
      }

   }

   // Inserts the custom audio renderer in front of the first audio renderer (or at the end).
   @Override
   public final void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList out) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(mediaCodecSelector, "mediaCodecSelector");
      Intrinsics.checkNotNullParameter(audioSink, "audioSink");
      Intrinsics.checkNotNullParameter(eventHandler, "eventHandler");
      Intrinsics.checkNotNullParameter(eventListener, "eventListener");
      Intrinsics.checkNotNullParameter(out, "out");
      super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
      // A linear search for the first renderer with track type 1, which media3 uses for audio.
      // index ends at that renderer's position.
      Iterator iterator = out.iterator();
      int index = 0;

      while(true) {
         if (!iterator.hasNext()) {
            // An empty list, or one with no audio renderer, yields -1.
            index = -1;
            break;
         }

         if (((Renderer)iterator.next()).getTrackType() == 1) {
            break;
         }

         ++index;
      }

      Integer audioIndex = index;
      if (audioIndex < 0) {
         audioIndex = null;
      }

      // For example, out = [video, audio, metadata] gives insertAt 1, so the custom renderer lands
      // just before the default audio renderer. With no audio renderer and size 3, insertAt is 3
      // and the renderer is appended.
      int insertAt = (audioIndex != null ? audioIndex : out.size());
      Intrinsics.checkNotNullParameter(eventHandler, "handler");
      Intrinsics.checkNotNullParameter(eventListener, "listener");
      Intrinsics.checkNotNullParameter(audioSink, "sink");
      out.add(insertAt, new CustomAudioRenderer(eventHandler, eventListener, audioSink));
   }

   // Wraps every text renderer.
   @Override
   public final void buildTextRenderers(Context context, TextOutput output, Looper outputLooper, int extensionRendererMode, ArrayList out) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(output, "output");
      Intrinsics.checkNotNullParameter(outputLooper, "outputLooper");
      Intrinsics.checkNotNullParameter(out, "out");
      super.buildTextRenderers(context, output, outputLooper, extensionRendererMode, out);
      // size is read once. This is sound because the loop only replaces entries and never adds or
      // removes any.
      int size = out.size();

      for(int index = 0; index < size; ++index) {
         // Track type 3 is media3's text type.
         if (((Renderer)out.get(index)).getTrackType() == 3) {
            Object obj = out.get(index);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            Renderer renderer = (Renderer)obj;
            // set puts the wrapper at the wrapped renderer's index, so the renderer order is
            // unchanged.
            out.set(index, new ForwardingRenderer(renderer));
         }
      }

   }
}
