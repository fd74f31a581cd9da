/*
 * User-facing text for dialogs and progress messages, grouped as errors, progress notices and
 * login prompts. SyncModel shows DOWNLOAD_DATA while downloading, and ErrorLogsModel shows
 * MESSAGE_UPLOADING_ERROR_LOG during its upload.
 */
package dt.framework.data.constants;

public class Message {

    /**
     * Prefix used by several messages below; because it is empty, it leaves their text unchanged.
     */
    public static final String BLANK = "";

    /* ERROR MESSAGES */
    public static final String UNKNOWN_ERROR = "An Unknown Error Occurred";

    public static final String NO_CONNECTION = "No internet connection available";
    /**
     * Concatenating two constants still gives a compile-time constant expression, so this field is
     * inlined just like the plain literals.
     */
    public static final String NO_DATA_TO_SYNC =
            Message.BLANK + "There are no data to sync";
    public static final String NO_ERROR_LOGS_AVAILABLE =
            Message.BLANK + "No error logs to be uploaded";
    public static final String DEVICE_NOT_SUPPORTED = "This device is not supported";

    public static final String SYNC_DATA =
            Message.BLANK + "Please wait while we're syncing";

    // Failed to connect to server/Receive Data
    public static final String FAILED_TO_CONNECT = "Failed to connect to server";
    public static final String MESSAGE_UPLOADING_ERROR_LOG = "Please wait while we're uploading the error logs";
    public static final String RETRIEVE_ERROR_LOG = "Please wait while we're retrieving the error logs";
    public static final String DATA_SYNC_SUCCESS = "Successfully sync device. Click ok to restart the app";

    public static final String DB_INSERT_FAILED = "Failed to store the data in the database";

    //No image found
    public static final String NO_IMAGES_FOUND = "Photo has not been taken yet";
    public static final String UPLOAD_FILES = "Please wait while we're uploading your file(s)";
    public static final String NO_FILE = "There is no file to be uploaded";
    public static final String FILE_NOT_FOUND = "Cannot find file";
    public static final String NOT_A_FILE = "Failed to uploaded. < file> is not a file";
    public static final String DOWNLOAD_DATA = "Please wait while we're downloading your data";

    public static final String INPUT_FIELD_EMPTY = "Input Field should not be empty";

    public static final String LOGIN_INPUT_EMPTY = "Please enter screening number/initial";

    // Invalid Screening Number & Initial
    public static final String LOGIN_INVALID_INPUT = "Invalid screening number/initial";
    public static final String LOGIN_INVALID_CREDENTIALS = "Invalid credentials";
    public static final String LOGIN_TO_SERVER = "Please wait while we're logging in to the server";

}
