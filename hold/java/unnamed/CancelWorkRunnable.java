package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

/**
 * Cancels the chain of work for workId inside one database transaction, then reschedules.
 */
public final class CancelWorkRunnable extends WorkRunnable {
    public final WorkManagerImpl manager;
    public final UUID workId;

    public CancelWorkRunnable(WorkManagerImpl manager, UUID uuid) {
        super();
        this.manager = manager;
        this.workId = uuid;
    }

    @Override
    public final void runInternal() {
        WorkManagerImpl manager = this.manager;
        WorkDatabase workDatabase = manager.workDatabase;
        workDatabase.c();
        try {
            WorkRunnable.cancelWorkChain(manager, this.workId.toString());
            workDatabase.p();
        } finally {
            // Runs even when cancelWorkChain throws, while p is reached only on success.
            workDatabase.k();
        }
        // Rescheduling happens only after the transaction block has closed.
        SchedulerUtils.reschedule(manager.configuration, manager.workDatabase, manager.schedulers);
    }
}
