/*
 * Plain holder for one logged error: its id, date text, message and stack trace, each set and read
 * through accessors.
 */
package dt.framework.errorlog;

/**
 * One row of the error-log table.
 */
public class ErrorLogSheet {

    /**
     * The row's id in the error-log table.
     */
    private int logId;
    /**
     * Held as text, not as a time value.
     */
    private String date;
    private String message;
    private String stacktrace;

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStacktrace() {
        return stacktrace;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }
}
