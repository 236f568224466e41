/*
 * Holds two public constant int arrays, attrsPrimary and attrsSecondary, and has no logic of its
 * own.
 */
package unnamed;

public abstract class AttrIds {
   public static final int[] attrsPrimary = new int[]{2130969232, 2130969662};
   public static final int[] attrsSecondary = new int[]{16842931, 2130969244, 2130969245, 2130969246, 2130969295, 2130969305, 2130969306};
}
