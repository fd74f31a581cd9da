package dt.framework.utilities;

import dt.framework.data.constants.Template;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * JSON Util containing function for manipulation of String as JSON
 *
 */
public class JSONUtil {

    // No need to initialize as we are interacting with static functions only.

    /**
     * Retrieves integer value from JSON String via the key
     *
     * @param jsonString - JSON String to extract value from
     * @param key - key of the value to be retrieved
     * @return - integer value extracted from JSON String
     * @throws JSONException
     */
    public static int getInt(String jsonString, String key) throws JSONException {
        // Each getter parses the whole string again. All of them throw JSONException if the string
        // is not a JSON object or the key is missing or null. getInt also accepts numeric strings
        // and truncates, so 3.9 or "3.9" gives 3.
        JSONObject object = new JSONObject(jsonString);
        return object.getInt(key);
    }

    /**
     * Retrieves String value from JSON String via key
     *
     * @param jsonString - JSON String to extract value from
     * @param key - key of the value to be retrieved
     * @return - String value extracted from JSON String
     * @throws JSONException
     */
    public static String getString(String jsonString, String key) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        // Non-string values are converted, so a value of 5 returns "5".
        return object.getString(key);
    }

    /**
     * Retrieves boolean value from JSON String via key
     *
     * @param jsonString - JSON String to extract value from
     * @param key - key of the value to be retrieved
     * @return boolean value extracted from JSON String
     * @throws JSONException
     */
    public static Boolean getBoolean(String jsonString, String key) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        // Accepts true/false or the strings "true"/"false" in any case.
        return object.getBoolean(key);
    }

    /**
     *
     * Retrieves long value from JSON String via key
     *
     * @param jsonString - JSON String to extract value from
     * @param key - key of the value to be retrieved
     * @return long value extracted from JSON String
     * @throws JSONException
     */
    public static long getLong(String jsonString, String key) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        return object.getLong(key);
    }

    /**
     * Retrieves double value from JSON String via key
     *
     * @param jsonString - JSON String to extract value from
     * @param key - key of the value to be retrieved
     * @return double value extracted from JSON String
     * @throws JSONException
     */
    public static Double getDouble(String jsonString, String key) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        return object.getDouble(key);
    }

    /**
     * Creates JSON Object
     *
     * @param status - status of response message
     * @param message - message of response message
     * @return JSON Object created from the given parameters
     * @throws JSONException
     */
    public static JSONObject createDialogMessage(int status, String message) throws JSONException {

        // The message is escaped as a JSON string, without its outer quotes, since the template
        // holds those. A null message becomes an empty one.
        String quoted = JSONObject.quote(message);
        String jsonStringMessage = Template.JSON_STATUS_MESSAGE.replace(Template.JSON_STATUS, String.valueOf(status)).replace(Template.JSON_MESSAGE, quoted.substring(1, quoted.length() - 1));

        return new JSONObject(jsonStringMessage);
    }

}
