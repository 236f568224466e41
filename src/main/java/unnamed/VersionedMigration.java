package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A schema migration from one database version to another.
 */
public abstract class VersionedMigration {
    public final int fromVersion;

    public final int toVersion;

    public VersionedMigration(int fromVersion, int toVersion) {
        this.fromVersion = fromVersion;
        this.toVersion   = toVersion;
    }

    /**
     * Moves the database from fromVersion to toVersion; both versions are fixed at construction.
     */
    public abstract void migrate(SupportSQLiteDatabase database);
}
