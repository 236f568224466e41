/*
 * Lazily iterates the lines of the BufferedReader held in a ReaderHolder, calling readLine once
 * per line. hasNext buffers the upcoming line in pendingLine and sets endReached at end of stream,
 * so the reader is never read past its end. next hands out that line and clears it. Read errors
 * surface unchecked from hasNext and next.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, KMappedMarker {
   public boolean endReached;
   public String pendingLine;
   public final ReaderHolder reader;

   public LineIterator(ReaderHolder reader) {
      this.reader = reader;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final boolean hasNext() {
      try {
         // Repeated hasNext calls without a next in between read nothing more, because a line
         // already waits in pendingLine.
         if (this.pendingLine == null && !this.endReached) {
            this.pendingLine = ((BufferedReader)this.reader.source).readLine();
            if (this.pendingLine == null) {
               this.endReached = true;
            }
         }

         return this.pendingLine != null;
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   @Override
   public final String next() {
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      }
      else {
         String line = this.pendingLine;
         // Clearing pendingLine makes the following hasNext read a fresh line.
         this.pendingLine = null;
         Intrinsics.checkNotNull(line);
         return line;
      }
   }

   // Rethrows checked exceptions such as IOException without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
