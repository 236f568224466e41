/*
 * Walks a Kotlin AbstractList, an Object array or a ViewGroup's children with a single position
 * counter, with kind selecting which. The array constructor fixes kind 1 and rejects null, while
 * the other constructor takes kind and source unchecked. Only the ViewGroup kind supports remove,
 * which deletes the child last returned by next.
 */
package unnamed;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterates a U list (kind 0), an array (kind 1) or a ViewGroup's children (kind 2, which supports remove())
public class MultiIterator implements Iterator, KMappedMarker {
   public final Object source;
   public int position;
   public final int kind;

   public MultiIterator(Object[] array) {
      this.kind = 1;
      Intrinsics.checkNotNullParameter(array, "array");
      this.source = array;
   }

   public MultiIterator(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final boolean hasNext() {
      switch (this.kind) {
         case 0:
            return this.position < ((AbstractList)this.source).size();
         case 1:
            return this.position < ((Object[])this.source).length;
         default:
            return this.position < ((ViewGroup)this.source).getChildCount();
      }
   }

   @Override
   public final Object next() {
      switch (this.kind) {
         case 0:
            if (!this.hasNext()) {
               throw new NoSuchElementException();
            } else {
               int index = this.position++;
               return ((AbstractList)this.source).get(index);
            }
         case 1:
            try {
               // On overrun the increment is rolled back so position stays at the length, and the
               // exception is rethrown as NoSuchElementException.
               Object element = ((Object[])this.source)[this.position++];
               return element;
            } catch (ArrayIndexOutOfBoundsException exception) {
               --this.position;
               throw new NoSuchElementException(exception.getMessage());
            }
         default:
            int childIndex = this.position++;
            View child = ((ViewGroup)this.source).getChildAt(childIndex);
            // getChildAt returns null past the last child, and that case is reported here as
            // IndexOutOfBoundsException.
            if (child == null) {
               throw new IndexOutOfBoundsException();
            }
            return child;
      }
   }

   @Override
   public final void remove() {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 1:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            // Stepping back first targets the child just returned and leaves position on the slot
            // the next child slides into: after next returns child 2, position 3 becomes 2, child
            // 2 is removed, and next then returns the former child 3.
            int index = --this.position;
            ((ViewGroup)this.source).removeViewAt(index);
      }
   }
}
