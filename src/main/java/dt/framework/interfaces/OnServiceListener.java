package dt.framework.interfaces;

import dt.framework.data.Response;

/**
 * Listener of the Web Service
 *
 */
public interface OnServiceListener {

    /**
     * Event fired to indicate the progress.
     *
     * @param values
     */
    void onProgressUpdate(Integer... values);

    /**
     * Event fired upon callback of service.
     *
     * @param response
     */
    void onServiceCallback(Response response, int requestID);
}
