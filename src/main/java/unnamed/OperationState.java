package unnamed;

/**
 * Base of SuccessStatus and InProgressStatus, the copies of WorkManager's Operation.State.SUCCESS
 * and IN_PROGRESS. The library's Operation.State cannot be extended outside its package (its
 * constructor is package-private), so this stands in as the plain superclass.
 */
public abstract class OperationState {
}
