/*
 * Button label constant for dialogs, holding the OK text.
 */
package dt.framework.data.constants;

public class Button {

    public static final String OK = "OK";
}
