package dt.framework.webservice;

import android.content.Context;

import dt.framework.data.Response;
import dt.framework.interfaces.OnServiceListener;
import dt.framework.interfaces.WebCommand;

/**
 * A NetworkTask for an upload: the progress the command reports reaches onProgressUpdate on the
 * main thread.
 */
public class UploadFileRequest extends NetworkTask {

    public UploadFileRequest(Context context, int requestCode, WebCommand command) {
        super(context, requestCode, command);

        command.setProgessListener(new OnServiceListener() {
            @Override
            public void onProgressUpdate(Integer... values) {
                publishProgress(values);
            }

            @Override
            public void onServiceCallback(Response response, int requestID) {
            }
        });
    }
}
