package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Collects key-value pairs in order for a {@link ReadOnlyMap}. Null keys or values are rejected, and a recorded duplicate key makes {@link #build()} throw. For example:
 * <pre>{@code
 * ImmutableMapBuilder builder = new ImmutableMapBuilder(4);
 * builder.put("one", new Integer(1))
 *        .put("two", new Integer(2))
 *        .put("three", new Integer(3))
 *        .put("four", new Integer(4));
 * ReadOnlyMap map = builder.build();
 * }</pre>
 */
public class ImmutableMapBuilder
{
   /**
    * Alternating (key, value) pairs. Entries are at (2i, 2i+1) for non-negative integers i < size.
    * Capacity is {@code 2*n}, where n is sufficient to contain the estimated entry capacity.
    *
    */
   public Object[] keysAndValues;

   public int size;

   /**
    * Duplicate key found while building; {@link #build()} throws its exception when set.
    *
    */
   public EntryTriple error;

   /**
    * Holds two slots per expected entry, so 4 entries give 8 slots. Zero is allowed; the first put
    * then grows the array.
    */
   public ImmutableMapBuilder(int expectedSize)
   {
      keysAndValues = new Object[expectedSize * 2];
      size = 0;
   }

   /**
    * Adds a single key-value pair, growing the backing array when needed.
    *
    * @return the updated ImmutableMapBuilder instance
    */
   public ImmutableMapBuilder put(Object key, Object value)
   {
      // Slots needed once this pair is added; for example, size 3 needs 8.
      int newLength = (size + 1) * 2;

      if (newLength > keysAndValues.length)
      {
         Object[] value1 = keysAndValues;
         newLength = AttributeResolver.expandCapacity(value1.length, newLength);
         keysAndValues = Arrays.copyOf(value1, newLength);
      }
      // Checked before writing, so a rejected pair leaves size unchanged, though the array may
      // already have grown.
      EntryPreconditions.checkEntryNotNull(key, value);
      keysAndValues[size * 2] = key;
      keysAndValues[size * 2 + 1] = value;
      size = size + 1;
      return this;
   }

   public void putEntry(Map.Entry entry)
   {
      put(entry.getKey(), entry.getValue());
   }

   /**
    * Adds all given entries.
    *
    * @param map The entries to copy
    * @return the updated ImmutableMapBuilder instance
    */
   public ImmutableMapBuilder putAll(Iterable map)
   {
       if ( map instanceof Collection )
      {
         // A Collection reserves room for all its entries at once; other iterables grow one put at
         // a time. Every element must be a Map.Entry.
         int newLength = (size + ((Collection) map).size()) * 2;
         if ( newLength > keysAndValues.length )
         {
            Object[] value = keysAndValues;
            newLength = AttributeResolver.expandCapacity(value.length, newLength);
            keysAndValues = Arrays.copyOf(value, newLength);
         }
      }

      for ( Object entry : map )
      {
    	  ((ImmutableMapBuilder) this).putEntry( (Map.Entry)entry );
      }

      return this;
   }

   /**
    *
    * Creates a new {@code ReadOnlyMap} from the keys and values added so far.
    *
    * @return the new map
    * @throws IllegalArgumentException if duplicate keys have been added.
    */
   public ReadOnlyMap build()
   {
      if (error != null)
      {
         throw error.duplicateKeyException();
      }
      // The builder itself is passed in, so error is checked again afterwards to catch a duplicate
      // recorded while building.
      ReadOnlyMap result = ImmutableHashMap.of(size, keysAndValues, this);
      if (error != null)
      {
         throw error.duplicateKeyException();
      }
      return result;
   }
}
