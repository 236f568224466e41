/*
 * Collects non-null elements and builds an immutable list. It picks the shared empty list for zero
 * elements, a singleton list for one element, and a list over the contents array for two or more.
 */
package unnamed;

import j$.util.Objects;

public final class ListBuilder extends ArrayBuilderBase {
   public ListBuilder(int capacity) {
      super(capacity);
   }

   public final ImmutableList build() {
      int size = this.size;
      if (size != 0) {
         if (size != 1) {
            // The built list is made from the builder's contents array; size is then reset from
            // the list, and forceCopy is set once the array has been handed over.
            ImmutableList list = ImmutableList.asImmutableList(this.contents, size);
            this.size = list.size();
            this.forceCopy = true;
            return list;
         } else {
            Object element = this.contents[0];
            // A lone null element fails here instead of producing a singleton.
            Objects.requireNonNull(element);
            return new SingletonImmutableList(element);
         }
      } else {
         return RegularImmutableList.EMPTY;
      }
   }

   @Override
   public final ArrayBuilderBase add(Object element) {
      addNonNull(element);
      return this;
   }

   public final void addNonNull(Object element) {
      // getClass() on a null element throws NullPointerException, so nulls are rejected before
      // append.
      element.getClass();
      this.append(element);
   }
}
