package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

/**
 * The only constructor sets rescheduleNeeded to false, so scheduling is never reached from here.
 */
public final class CancelTagRunnable extends WorkRunnable {
    public final WorkManagerCore workManagerImpl;
    public final String tag;
    public final boolean rescheduleNeeded;

    public CancelTagRunnable(WorkManagerCore workManagerImpl, String tag) {
        this.workManagerImpl = workManagerImpl;
        this.tag = tag;
        this.rescheduleNeeded = false;
    }

    @Override
    public final void runInternal() {
        WorkManagerCore impl = this.workManagerImpl;
        WorkDatabase workDatabase = impl.database;
        workDatabase.c();
        try {
            ArrayList<String> ids = (ArrayList<String>) workDatabase.u().h(this.tag);
            // If one cancel throws, the remaining ids are skipped and the finally block still
            // runs.
            for (String id : ids) {
                WorkRunnable.cancelWork(impl, id);
            }
            workDatabase.p();
        } finally {
            workDatabase.k();
        }
        if (this.rescheduleNeeded) {
            SchedulerHelper.schedule(impl.configuration, impl.database, impl.schedulers);
        }
    }
}
