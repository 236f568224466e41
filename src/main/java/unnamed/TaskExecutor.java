/*
 * ExecutorService subtype that declares nothing more than ExecutorService itself.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface TaskExecutor extends ExecutorService {}
