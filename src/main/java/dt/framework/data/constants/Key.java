/*
 * String and integer keys shared across the framework: preference and parameter names,
 * push-message ids paired with their labels, and request field names. ErrorLogsModel and SyncModel
 * send the PARAM_ values as web-request parameter names. ErrorLogsModel also uses them as map keys
 * to pass subject details between its own methods, so changing one changes what the server
 * receives.
 */
package dt.framework.data.constants;

public class Key {

    /* Parameter Keys */
    public static final String MESSAGE = "msg";
    /**
     * ErrorLogsModel.processResponse also reads this as the boolean field name in upload replies.
     */
    public static final String STATUS = "status";
    public static final String EMAIL_ADD = "email_add";
    public static final String DEVICE_ID = "device_id";
    public static final String SCREENING_NO = "screening_no";
    public static final String INITIAL = "initial";
    public static final String SUBJECT_ID = "subject_id";
    public static final String SUBJECT_CODE = "subject_code";
    public static final String INSTALL_DATE = "install_date";
    public static final String VISIT = "visit";

    public static final int PUSH_ERROR_LOG_ID = 100;
    public static final String PUSH_ERROR_LOG = "Report Error Log";

    public static final int PUSH_UPDATE_APP_ID = 101;
    public static final String PUSH_UPDATE_APP = "Download New Update";

    public static final int PUSH_SYNC_DATA_ID = 102;
    public static final String PUSH_SYNC_DATA = "Sync Data";

    public static final int PUSH_LOCAL_NOTIF_ID = 103;
    public static final String PUSH_UPDATE_LOCAL_NOTIF = "Update Local Notification";

    public static final int PUSH_SERVER_MESSAGE_ID = 104;
    public static final String PUSH_UPDATE_LOCAL_MESSAGE = "Update Local Message";

    /**
     * Unlike ids 100 to 104 above, this id has no matching label constant.
     */
    public static final int PUSH_CUSTOM_MESSAGE_ID = 105;

    public static final String APPSTATE = "app_state";
    public static final String HAS_SERVER_DATA = "has_server_data";
    public static final String FIRST_LOGIN = "firstLogin";

    public static final String PARAM_SCREENING = "screening";
    public static final String PARAM_SUBJECT_ID = "subid";
    public static final String PARAM_DEVICE_INFO = "deviceInfo";
    public static final String PARAM_DEVICE_DATE = "deviceDate";
    public static final String PARAM_STUDY_ID = "study";
    public static final String PARAM_TYPE = "type";

}
