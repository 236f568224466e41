/*
 * Holds the zero flag value, which is assigned in a static initializer.
 */
package unnamed;

public abstract class ScrollFlags extends FlagBase
{
    public static final int NONE;
    
    static {
        NONE = 0;
    }
}
