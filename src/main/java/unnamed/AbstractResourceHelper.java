/*
 * Abstract BaseHelper subclass that declares no members of its own.
 */
package unnamed;

public abstract class AbstractResourceHelper extends BaseHelper {
}
