/*
 * Presents a MapBasedMultimap's sorted map as a SortedMap: ordering queries go straight to the
 * wrapped map held as the delegate, and each head, sub or tail range is wrapped in a new e0 over
 * the same multimap. The key set is built lazily and cached in g.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class e0 extends AsMapView implements SortedMap {
   public SortedSet g;
   public final MapBasedMultimap h;

   public e0(MapBasedMultimap k, SortedMap map) {
      super(k, map);
      this.h = k;
   }

   public SortedSet createKeySet() {
      return new SortedKeySetView(this.h, this.sortedMap());
   }

   /**
    * Built on first use and then reused; range views are new e0 objects and keep their own caches.
    */
   public SortedSet sortedKeySet() {
      SortedSet keySet = this.g;
      if (keySet == null) {
         keySet = this.createKeySet();
         this.g = keySet;
      }

      return keySet;
   }

   @Override
   public final Comparator comparator() {
      return this.sortedMap().comparator();
   }

   public SortedMap sortedMap() {
      // The constructor only accepts a SortedMap, so this cast holds.
      return (SortedMap)this.delegate;
   }

   @Override
   public final Object firstKey() {
      return this.sortedMap().firstKey();
   }

   @Override
   public SortedMap headMap(Object toKey) {
      SortedMap map = this.sortedMap().headMap(toKey);
      // The range stays a live view of the backing map, tied to the same multimap h.
      return new e0(this.h, map);
   }

   @Override
   public Set keySet() {
      return this.sortedKeySet();
   }

   @Override
   public final Object lastKey() {
      return this.sortedMap().lastKey();
   }

   @Override
   public SortedMap subMap(Object fromKey, Object toKey) {
      SortedMap map = this.sortedMap().subMap(fromKey, toKey);
      return new e0(this.h, map);
   }

   @Override
   public SortedMap tailMap(Object fromKey) {
      SortedMap map = this.sortedMap().tailMap(fromKey);
      return new e0(this.h, map);
   }
}
