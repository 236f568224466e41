/*
 * Holds a public table of twelve integer attribute ids in ascending order.
 */
package unnamed;

public abstract class AttributeIds {
   public static final int[] attributeIds = new int[]{
      16842948,
      16842987,
      16842993,
      2130969081,
      2130969082,
      2130969083,
      2130969084,
      2130969085,
      2130969243,
      2130969558,
      2130969633,
      2130969644
   };
}
