/*
 * Cancels, inside one database transaction, each unfinished work item that
 * getUnfinishedWorkWithName returns for the stored string. Either every cancellation commits or,
 * if one throws, the transaction ends without success and none does. When rescheduleNeeded is
 * true, the schedulers run afterwards with the configuration and database, outside the
 * transaction, so they work from the committed state.
 */
package unnamed;

import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class CancelTagRunnable extends WorkRunnable {
    public final WorkManagerImpl workManagerImpl;
    public final String tag;
    public final boolean rescheduleNeeded;

    public CancelTagRunnable(WorkManagerImpl workManagerImpl, String tag) {
        this.workManagerImpl = workManagerImpl;
        this.tag = tag;
        this.rescheduleNeeded = false;
    }

    @Override
    public final void runInternal() {
        WorkManagerImpl impl = this.workManagerImpl;
        WorkDatabase workDatabase = impl.getWorkDatabase();
        workDatabase.beginTransaction();
        try {
            List<String> ids = workDatabase.workSpecDao().getUnfinishedWorkWithName(this.tag);
            for (String id : ids) {
                WorkRunnable.cancelWork(impl, id);
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        if (this.rescheduleNeeded) {
            Schedulers.schedule(impl.getConfiguration(), impl.getWorkDatabase(), impl.getSchedulers());
        }
    }
}
