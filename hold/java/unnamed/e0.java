package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * A SortedMap that forwards ordering queries to the sorted map in e; range views are wrapped again
 * with the same h.
 */
public class e0 extends Z implements SortedMap {
   public SortedSet g;
   public final k0 h;

   public e0(k0 k, SortedMap map) {
      super(k, map);
      this.h = k;
   }

   public SortedSet b() {
      return new f0(this.h, this.d());
   }

   /**
    * Builds the key set on first use and returns the same instance afterwards.
    */
   public SortedSet c_3() {
      SortedSet keySet = this.g;
      if (keySet == null) {
         keySet = this.b();
         this.g = keySet;
      }

      return keySet;
   }

   @Override
   public final Comparator comparator() {
      return this.d().comparator();
   }

   public SortedMap d() {
      return (SortedMap)this.e;
   }

   @Override
   public final Object firstKey() {
      return this.d().firstKey();
   }

   @Override
   public SortedMap headMap(Object toKey) {
      SortedMap map = this.d().headMap(toKey);
      // The new wrapper stays backed by the underlying map, so changes show through both.
      return new e0(this.h, map);
   }

   @Override
   public Set keySet() {
      return this.c_3();
   }

   @Override
   public final Object lastKey() {
      return this.d().lastKey();
   }

   @Override
   public SortedMap subMap(Object fromKey, Object toKey) {
      SortedMap map = this.d().subMap(fromKey, toKey);
      return new e0(this.h, map);
   }

   @Override
   public SortedMap tailMap(Object fromKey) {
      SortedMap map = this.d().tailMap(fromKey);
      return new e0(this.h, map);
   }
}
