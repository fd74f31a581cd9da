/*
 * Result holder that a request fills in. Status starts as FAILED and message as empty, so an
 * untouched instance reads as a failure. The body is kept either as a stream or as a string
 * through the two setResponse overloads, each with its own getter.
 */
package dt.framework.data;

import dt.framework.enums.Status;

import java.io.InputStream;

public class Response {

    private Status mStatus = Status.FAILED;
    private InputStream mResponse = null;
    private String mResponseString;
    private String mMessage = "";

    public void setStatus(Status status) {
        this.mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setResponse(InputStream response) {
        this.mResponse = response;
    }

    public InputStream getResponse() {
        return mResponse;
    }

    /**
     * Calling setResponse with a bare null literal does not compile, because both overloads match;
     * cast the null to pick one.
     */
    public void setResponse(String response) {
        this.mResponseString = response;
    }

    public String getResponseString() {
        return mResponseString;
    }
}
