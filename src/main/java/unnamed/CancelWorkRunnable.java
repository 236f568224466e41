/*
 * WorkRunnable that cancels the work chain for one UUID inside a single WorkDatabase transaction,
 * then calls Schedulers.schedule with the manager's configuration, database and schedulers.
 */
package unnamed;

import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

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
        WorkDatabase workDatabase = manager.getWorkDatabase();
        workDatabase.beginTransaction();
        try {
            WorkRunnable.cancelWorkChain(manager, this.workId.toString());
            workDatabase.setTransactionSuccessful();
        } finally {
            // Runs even when cancelWorkChain throws, while setTransactionSuccessful is reached only on success.
            workDatabase.endTransaction();
        }
        // Scheduling runs only after the transaction is closed, and not at all if cancelWorkChain
        // throws, since the exception leaves the method.
        Schedulers.schedule(manager.getConfiguration(), manager.getWorkDatabase(), manager.getSchedulers());
    }
}
