/*
 * Dialog titles. SyncModel uses SYNC_DATA for its download and error dialogs, and ErrorLogsModel
 * uses ERROR_LOG_RETRIEVAL for its upload dialogs.
 */
package dt.framework.data.constants;

public class Title {

    // Dialog Title
    public static final String LOGIN = "Login";
    public static final String SYNC_DATA = "Data Sync";
    public static final String CAMERA = "Camera";
    public static final String SETUP = "Application Setup";

    public static final String ERROR_LOG_RETRIEVAL = "Report Error Log";

}
