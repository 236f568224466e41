package unnamed;

/**
 * Combines AbstractFutureBase with FutureApi and declares nothing of its own.
 */
public abstract class AbstractFutureTask extends AbstractFutureBase implements FutureApi {
}
