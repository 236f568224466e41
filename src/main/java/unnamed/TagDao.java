/*
 * Room insertion adapter for WorkTag rows, each linking a tag to a work spec id; a conflicting row
 * is skipped rather than failing the insert.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

/**
 * Inserts work tags (case 6: INSERT OR IGNORE into WorkTag).
 */
public final class TagDao extends EntityInsertionAdapter<WorkTag> {
    public final int kind;

    public TagDao(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WorkTag entity) {
        // Bind indexes are 1-based and follow the column order of createQuery.
        statement.bindString(1, entity.getTag());
        statement.bindString(2, entity.getWorkSpecId());
    }
}
