package dt.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dt.framework.errorlog.ErrorLogs;

import java.util.ArrayList;

/**
 * The app's SQLite database. Subclasses register their tables; the framework's own error-log table
 * is always there. open() creates each table from its structure on first use and makes the database
 * the one every Table works on.
 */
public class EngineDatabase {

    private static SQLiteDatabase database;

    private String mName;
    private int mVersion;
    private ArrayList<Table> mTables = new ArrayList<>();

    public EngineDatabase(String name, int version) {
        mName = name;
        mVersion = version;

        addTable(new ErrorLogs());
    }

    public void addTable(Table table) {
        mTables.add(table);
    }

    public void open(Context context) {
        database = new SQLiteOpenHelper(context, mName, null, mVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Table table : mTables) {
                    db.execSQL(table.getTableStructure());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    static SQLiteDatabase getDatabase() {
        return database;
    }
}
