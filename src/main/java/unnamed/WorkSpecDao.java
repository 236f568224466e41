package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of the work tag table (case 20: delete the tags of one work spec).
 */
public final class WorkSpecDao extends SharedSQLiteStatement {
    public final int kind;

    public WorkSpecDao(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
