/*
 * JSON reply template whose <status> and <msg> tokens are named by the other two fields.
 */
package dt.framework.data.constants;

public class Template {

    public static String JSON_STATUS_MESSAGE =
            "{ status: <status> , msg: \"<msg>\" }";

    public static String JSON_STATUS = "<status>";
    public static String JSON_MESSAGE = "<msg>";
}
