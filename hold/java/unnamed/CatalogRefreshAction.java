package unnamed;

/**
 * Runs the work chain named "catalog-refresh-6h" for the given request and returns
 * {@link Unit#INSTANCE}.
 */
public final class CatalogRefreshAction extends BaseLambda implements LeaveTopProvider {
    public final CatalogRepository repository;
    public final WorkManagerImpl workerFactory;
    public final String workName;
    public final AnimationTracker scheduler;

    public CatalogRefreshAction(CatalogRepositoryImpl repository, WorkManagerImpl workerFactory, AnimationTracker scheduler) {
        super(0);
        this.repository = repository;
        this.workerFactory = workerFactory;
        // The work name is fixed, so every call enqueues under the same name.
        this.workName = "catalog-refresh-6h";
        this.scheduler = scheduler;
    }

    @Override
    public final Object invoke() {
        // The request wraps only the repository given to the constructor.
        WorkRequestBuilder request = new WorkRequestBuilder(workerFactory, workName, 2, AppUtils2.singletonListOf(repository));
        new WorkEnqueuer(request, scheduler).run();
        return Unit.INSTANCE;
    }
}
