/*
 * Runs one UploadFileCommand per info in list order, each given the same progress listener, so the
 * percentage increments start again for each file. The command in progress is kept so that cancel
 * reaches the current upload.
 */
package dt.framework.webservice.command;

import dt.framework.data.Response;
import dt.framework.enums.Status;
import dt.framework.interfaces.OnServiceListener;
import dt.framework.interfaces.WebCommand;
import dt.framework.webservice.WebServiceInfo;

import java.util.ArrayList;

/**
 * Uploads the file of each info in turn, stopping at the first that fails, and answers with the
 * last Response.
 */
public class UploadFilesCommand implements WebCommand {

    private ArrayList<WebServiceInfo> infoArr;
    private OnServiceListener listener;
    private UploadFileCommand current;

    public UploadFilesCommand(ArrayList<WebServiceInfo> infoArr) {
        this.infoArr = infoArr;
    }

    public Response execute() throws Exception {
        // With an empty list the loop is skipped and this fresh Response is returned as it is.
        Response response = new Response();
        for (WebServiceInfo info : infoArr) {
            current = new UploadFileCommand(info);
            // The listener is read as each upload starts, so it must be set before execute for the
            // listener to be called.
            current.setProgessListener(listener);
            response = current.execute();
            if (response.getStatus() != Status.SUCCESS) {
                break;
            }
        }
        return response;
    }

    public void cancel() {
        if (current != null) {
            current.cancel();
        }
    }

    public void setProgessListener(OnServiceListener listener) {
        this.listener = listener;
    }
}
