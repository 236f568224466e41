/*
 * Static no-op versions of AudioSink.Listener callbacks: every method takes a listener and its
 * event arguments and returns without doing anything. Calling them has no effect on the listener.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

public abstract class e5 {
   public static void a(AudioSink.Listener listener) {
   }

   public static void b(AudioSink.Listener listener, Exception e) {
   }

   public static void c(AudioSink.Listener listener, AudioSink.AudioTrackConfig config) {
   }

   public static void d(AudioSink.Listener listener, AudioSink.AudioTrackConfig config) {
   }

   public static void e(AudioSink.Listener listener) {
   }

   public static void f(AudioSink.Listener listener) {
   }

   public static void g(AudioSink.Listener listener, long l) {
   }

   public static void h(AudioSink.Listener listener) {
   }
}
