/*
 * Base for one table: subclasses give its name and creation SQL, and the helpers run on the
 * database that EngineDatabase.open stored.
 */
package dt.framework.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A table of the open EngineDatabase.
 */
public abstract class Table {

    public abstract String getTableStructure();

    public abstract String getName();

    public long insert(ContentValues values) {
        // Returns the new row id, or -1 when the insert fails, as SQLiteDatabase does.
        return EngineDatabase.getDatabase().insert(getName(), null, values);
    }

    public Cursor select() {
        return EngineDatabase.getDatabase().query(getName(), null, null, null, null, null, null);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return EngineDatabase.getDatabase().rawQuery(sql, args);
    }
}
