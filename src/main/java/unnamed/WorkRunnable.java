package unnamed;

import androidx.work.WorkInfo;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import java.util.LinkedList;

/**
 * Base of CancelWorkRunnable and CancelTagRunnable, the copies of WorkManager's
 * CancelWorkRunnable.forId/forName. The library keeps its runInternal() and cancel() package-private,
 * so this holds the piece the copies call: the library's cancel of one work spec.
 */
public abstract class WorkRunnable implements Runnable {
    public abstract void runInternal();

    @Override
    public void run() {
        runInternal();
    }

    /** Cancels the work and every work depending on it, stops it and takes it off each scheduler. */
    public static void cancelWork(WorkManagerImpl impl, String workSpecId) {
        WorkDatabase database = impl.getWorkDatabase();
        WorkSpecDao workSpecDao = database.workSpecDao();
        LinkedList<String> ids = new LinkedList<>();
        ids.add(workSpecId);
        while (!ids.isEmpty()) {
            String id = ids.remove();
            WorkInfo.State state = workSpecDao.getState(id);
            if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                workSpecDao.setCancelledState(id);
            }
            ids.addAll(database.dependencyDao().getDependentWorkIds(id));
        }
        impl.getProcessor().stopAndCancelWork(workSpecId, 1);
        for (Scheduler scheduler : impl.getSchedulers()) {
            scheduler.cancel(workSpecId);
        }
    }

    public static void cancelWorkChain(WorkManagerImpl impl, String workSpecId) {
        cancelWork(impl, workSpecId);
    }
}
