/*
 * Builds a framework database helper only on first use, through a LazyHolder whose initializer is
 * a ResultCallback2 given this object. getWritableDatabase forces that build. close and
 * setWriteAheadLoggingEnabled check the holder's state first, so they act on the helper only if it
 * already exists. The write-ahead setting is stored in a field either way.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public final class LazyDatabaseHelper implements SupportOpenHelper {
    public final Context context;
    public final String databaseName;
    public final DatabaseCallback callback;
    public final boolean inMemory;
    public final boolean enableForeignKeys;
    /**
     * close and setWriteAheadLoggingEnabled skip getValue while this holder's state is
     * ThemeColors.UNSET.
     */
    public final LazyHolder lazyHelper;
    public boolean writeAheadLogging;

    public LazyDatabaseHelper(Context context, String databaseName, DatabaseCallback callback, boolean inMemory, boolean enableForeignKeys) {
        RuntimeChecks.checkParameterNotNull("context", context);
        RuntimeChecks.checkParameterNotNull("callback", callback);
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.inMemory = inMemory;
        this.enableForeignKeys = enableForeignKeys;
        // Created after every field is assigned, because the initializer receives this object.
        ResultCallback2 initializer = new ResultCallback2(3, this);
        this.lazyHelper = new LazyHolder(initializer);
    }

    @Override
    public final void close() {
        if (this.lazyHelper.state != ThemeColors.UNSET) {
            ((FrameworkDatabaseHelper) this.lazyHelper.getValue()).close();
        }
    }

    @Override
    public final DatabaseHolder getWritableDatabase() {
        // The first call here runs the holder's initializer to build the helper.
        return ((FrameworkDatabaseHelper) this.lazyHelper.getValue()).getDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        if (this.lazyHelper.state != ThemeColors.UNSET) {
            SQLiteOpenHelper helper = (FrameworkDatabaseHelper) this.lazyHelper.getValue();
            RuntimeChecks.checkParameterNotNull("sQLiteOpenHelper", helper);
            helper.setWriteAheadLoggingEnabled(enabled);
        }
        // Recorded even when no helper exists yet, so the value is kept.
        this.writeAheadLogging = enabled;
    }
}
