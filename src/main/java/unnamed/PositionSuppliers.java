/*
 * Makes SimpleBasePlayer position suppliers that either stay fixed or advance with elapsed real
 * time.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

public abstract class PositionSuppliers {

   static {
      SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
   }

   public static SimpleBasePlayer.PositionSupplier staticPosition(long position) {
      return SimpleBasePlayer.PositionSupplier.getConstant(position);
   }

   public static SimpleBasePlayer.PositionSupplier extrapolatedPosition(long position, float speed) {
      long startTime = SystemClock.elapsedRealtime();

      // The start time is taken once, when the supplier is made; with position 1000 and speed 1.5,
      // the supplier yields 1600 after 400 ms.
      return () -> position + (long)((SystemClock.elapsedRealtime() - startTime) * speed);
   }

   public static long unchangedPosition(long position) {
      return position;
   }
}
