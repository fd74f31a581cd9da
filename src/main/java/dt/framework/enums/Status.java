/*
 * Two-valued outcome, FAILED or SUCCESS; Response defaults to FAILED.
 */
package dt.framework.enums;

public enum Status {
    FAILED, SUCCESS
}
