/*
 * Abstract source that hands out a FunctionValue whenever a subclass's provide is called.
 */
package unnamed;

public abstract class FnProvider {
    public abstract FunctionValue provide();
}
