/*
 * The two HTTP request methods, POST and GET, as an enum.
 */
package dt.framework.enums;

public enum Method {
    POST, GET
}
