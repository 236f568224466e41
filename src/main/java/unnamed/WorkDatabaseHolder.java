/*
 * Holds a WorkDatabase reference; the int argument only decides whether that reference is checked
 * for null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.impl.WorkDatabase;

public final class WorkDatabaseHolder
{
    public final WorkDatabase workDatabase;
    
    public WorkDatabaseHolder(final WorkDatabase workDatabase, final int n) {
        // With n equal to 1 the database is stored unchecked; any other value throws on a null
        // database through Intrinsics.
        switch (n) {
            case 1: {
                this.workDatabase = workDatabase;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
                this.workDatabase = workDatabase;
                return;
            }
        }
    }
}
