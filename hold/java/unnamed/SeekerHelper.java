/*
 * releaseSeeker accepts a TimestampSeeker and does nothing with it.
 */
package unnamed;

import androidx.media3.extractor.BinarySearchSeeker;

public abstract class SeekerHelper {

   public static void releaseSeeker(BinarySearchSeeker.TimestampSeeker seeker) {
   }
}
