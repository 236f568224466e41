/*
 * Read-only map entry with previous and next links, so nodes can be chained into a doubly linked
 * list. Key and value are fixed, and setValue always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

public final class MapNode implements Map.Entry {
   public MapNode previous;
   public MapNode next;
   public final Object key;
   public final Object value;

   public MapNode(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   /**
    * Equal only to another MapNode whose key and value are both equal; other Map.Entry types never
    * match. Key and value must be non-null, since equals and hashCode call methods on them.
    */
   @Override
   public final boolean equals(Object other) {
      boolean matches = true;
      if (other == this) {
         return true;
      } else if (!(other instanceof MapNode)) {
         return false;
      } else {
         Object entry = other;
         other = ((MapNode)other).key;
         boolean equal = this.key.equals(other);
         boolean result;
         if (equal) {
            other = this.value;
            entry = ((MapNode)entry).value;
            equal = other.equals(entry);
            if (equal) {
               result = matches;
               return result;
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   /**
    * Combines the two hashes with XOR, the form Map.Entry specifies, so equal nodes hash equally.
    */
   @Override
   public final int hashCode() {
      int keyHash = this.key.hashCode();
      int valueHash = this.value.hashCode();
      return keyHash ^ valueHash;
   }

   @Override
   public final Object setValue(Object value) {
      throw new UnsupportedOperationException("An entry modification is not supported");
   }

   /**
    * Renders as key=value, for example a=1.
    */
   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      Object part = this.key;
      builder.append(part);
      builder.append('=');
      part = this.value;
      builder.append(part);
      return builder.toString();
   }
}
