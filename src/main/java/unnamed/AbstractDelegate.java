/*
 * Declares an empty abstract subtype of BaseHelper with no members of its own.
 */
package unnamed;

public abstract class AbstractDelegate extends BaseHelper {
}
