package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkDatabaseHolder
{
    public final WorkDatabase workDatabase;
    
    public WorkDatabaseHolder(final WorkDatabase workDatabase, final int n) {
        // Mode 1 stores the database without a null check; every other mode rejects null.
        switch (n) {
            case 1: {
                this.workDatabase = workDatabase;
                return;
            }
            default: {
                NullChecks.checkNotNullParameter("workDatabase", workDatabase);
                this.workDatabase = workDatabase;
                return;
            }
        }
    }
}
