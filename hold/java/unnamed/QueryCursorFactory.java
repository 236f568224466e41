/*
 * Builds plain SQLiteCursor objects for a database while first handing each compiled query,
 * wrapped in a new zk, to the target chosen by kind. With kind 0 the target is a ZG and gets the
 * wrapper through its j. Any other kind treats the target as a tk and gives the wrapper to the j
 * of its d field. The cursor is created only after the target has been handed the query.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object target;

    public QueryCursorFactory(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase sqLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        switch (kind) {
            case 0:
                ZG listener2 = (ZG) target;
                qo.q("$query", listener2);
                qo.n(sQLiteQuery);
                listener2.j(new zk(sQLiteQuery));
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            default:
                tk tkVar = (tk) target;
                qo.q("$tmp0", tkVar);
                qo.n(sQLiteQuery);
                zk zkVar = new zk(sQLiteQuery);
                tkVar.d.j(zkVar);
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
