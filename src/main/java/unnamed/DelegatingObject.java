/*
 * Base class whose toString returns the toString of the object given by its abstract delegate
 * method.
 */
package unnamed;

public abstract class DelegatingObject {
    @Override
    public String toString() {
        return delegate().toString();
    }

    public abstract Object delegate();
}
