/*
 * Reads the JVM's available processor count once, at class load.
 */
package unnamed;

public abstract class Cpu {
    public static final int count;

    static {
        count = Runtime.getRuntime().availableProcessors();
    }
}
