package dt.framework.webservice;

import android.content.Context;

import dt.framework.interfaces.WebCommand;

/**
 * A NetworkTask for a command that sends a request and reads the answer.
 */
public class WebServiceRequest extends NetworkTask {

    public WebServiceRequest(Context context, int requestCode, WebCommand command) {
        super(context, requestCode, command);
    }
}
