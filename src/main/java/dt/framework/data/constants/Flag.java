/*
 * Integer outcome codes: 0 for failure and 1 for success.
 */
package dt.framework.data.constants;

public class Flag {

    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
}
