/*
 * Task type whose subclasses must implement onExecute; onStart does nothing unless overridden.
 */
package unnamed;

public abstract class Task2 {
    public abstract void onExecute();

    public void onStart() {
    }
}
