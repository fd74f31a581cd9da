/*
 * SQLite table of error records, built on Table, which uses the table name and create statement
 * returned here. Each call to logStackTrace adds one row holding a formatted timestamp, the
 * message and the full stack trace text. The two readers page through rows or count them,
 * returning an empty list or 0 when the query yields no cursor.
 */
package dt.framework.errorlog;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import dt.framework.database.Table;
import dt.framework.utilities.DateUtil;

import java.util.ArrayList;

public class ErrorLogs extends Table{
	
	private final String TBL_NAME= "tbl_error_log";
	private static final String COLUMN_LOG_ID = "log_id";
	private static final String COLUMN_DATE = "date";
	private static final String COLUMN_ERROR_MSG = "message";
	private static final String COLUMN_STACKTRACE = "stacktrace";
	private final String TBL_STRUCTURE = "create table " + TBL_NAME + " ("+ COLUMN_LOG_ID +
			" INTEGER PRIMARY KEY, " +
			COLUMN_DATE + " TEXT," +
			COLUMN_ERROR_MSG + " TEXT," +
			COLUMN_STACKTRACE + " TEXT );";

    @Override
    public String getTableStructure() {
        return TBL_STRUCTURE;
    }

    @Override
    public String getName() {
        return TBL_NAME;
    }

    public ErrorLogs() {}
/**
	 * Stores an error message and its stack trace along with the current date and time.
	 * @param msg error message
	 * @param ex exception whose stack trace is stored
	 */
	public void logStackTrace(String msg, Exception ex){
		
		ContentValues values = new ContentValues();
		// The timestamp is stored as text in the format given by this pattern.
		String date = DateUtil.getDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
		values.put(COLUMN_DATE, date);
		values.put(COLUMN_ERROR_MSG, msg);
		values.put(COLUMN_STACKTRACE, Log.getStackTraceString(ex));
		
		// log_id is not supplied; as an INTEGER PRIMARY KEY it aliases the rowid, so SQLite
		// assigns the next value.
		insert(values);
	}

    public ArrayList<ErrorLogSheet> getErrorLog(int index, int count) {

        ArrayList<ErrorLogSheet> _errorLog = new ArrayList<>();
        // Builds the SQLite LIMIT text. Index 10 with count 5 gives limit 10, 5, which skips ten
        // rows and returns up to five. Index 3 with count 0 gives limit 3, which returns at most
        // three rows from the start.
        String limit = "";
        if (index >= 0)
            limit = "limit " + index;

        if (count > 0) {
            limit = limit + ", " + count;
        }

        Cursor cursor = rawQuery(
                "SELECT * FROM " + getName() + " " + limit, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ErrorLogSheet errLog = new ErrorLogSheet();

                errLog.setLogId(cursor.getInt(cursor.getColumnIndex(COLUMN_LOG_ID)));
                errLog.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                errLog.setMessage(cursor.getString(cursor.getColumnIndex(COLUMN_ERROR_MSG)));
                errLog.setStacktrace(cursor.getString(cursor.getColumnIndex(COLUMN_STACKTRACE)));

                _errorLog.add(errLog);
            }
            cursor.close();
        }
        return _errorLog;
    }

    public int getLogCount() {
        Cursor cursor = rawQuery("SELECT count(*) as count FROM " + getName(), null);
        int count = 0;
        if(cursor!= null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }

        return count;
    }
}
