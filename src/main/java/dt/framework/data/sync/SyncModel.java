/*
 * Starts sync web requests and forwards their outcomes to one of two listener types. Each
 * constructor sets only one listener and leaves the other null, so downloadData reports only to a
 * SyncInterface and uploadFile only to a DataSyncInterface. With the other constructor, the
 * listener calls in that method are skipped by null checks. downloadData posts subject identifiers
 * and hands the raw Response to processResponse, leaving parsing to the listener. uploadFile sends
 * several files in one multipart command and manages a caller-supplied progress dialog around it.
 */
package dt.framework.data.sync;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import dt.framework.data.Response;
import dt.framework.data.constants.Key;
import dt.framework.data.constants.Message;
import dt.framework.data.constants.Title;
import dt.framework.errorlog.ErrorLogs;
import dt.framework.interfaces.OnServiceListener;
import dt.framework.utilities.DialogUtil;
import dt.framework.webservice.NetworkTask;
import dt.framework.webservice.UploadFileRequest;
import dt.framework.webservice.WebServiceInfo;
import dt.framework.webservice.WebServiceRequest;
import dt.framework.webservice.command.PostCommand;
import dt.framework.webservice.command.UploadFilesCommand;

import java.util.ArrayList;

public class SyncModel {

    private DataSyncInterface dsListener;
    private SyncInterface mListener;
    private Context mContext;
    /**
     * Request code passed to WebServiceRequest for downloads; it is 0, and nothing in this class
     * reassigns it.
     */
    private int SYNC_REQUEST = 0;

    /**
     * Receives the raw reply of uploadFile.
     */
    public interface DataSyncInterface {
        public void onDataSyncResponse(Response response);
    }

    /**
     * Receives downloadData outcomes: exceptions through onSyncFailed(Exception) and replies
     * through processResponse.
     */
    public interface SyncInterface {
        public void onSyncResponse(ArrayList<DiaryResult> response);

        public void onSyncFailed(String message);

        public void onSyncFailed(Exception e);

        void processResponse(Response response);
    }

    public SyncModel(Context context, DataSyncInterface dsListener) {
        this.mContext = context;
        this.dsListener = dsListener;
    }

    public SyncModel(Context context, SyncInterface sInterface) {
        this.mContext = context;
        this.mListener = sInterface;
    }

    public void downloadData(String serviceURL, String screeningNo,
                             String subjectId, String studyId) {

        WebServiceInfo wsInfo = new WebServiceInfo(serviceURL);
        wsInfo.addParam(Key.PARAM_SCREENING, screeningNo);
        wsInfo.addParam(Key.PARAM_SUBJECT_ID, subjectId);
        wsInfo.addParam(Key.PARAM_STUDY_ID, studyId);

        PostCommand postCommand = new PostCommand(wsInfo);

        WebServiceRequest serviceReq = new WebServiceRequest(
                mContext, SYNC_REQUEST, postCommand);
        // Here the request is given a title and text for its own progress dialog, whereas
        // uploadFile works with a dialog the caller builds.
        serviceReq.setProgressDialog(
                Title.SYNC_DATA, Message.DOWNLOAD_DATA);
        serviceReq.setOnExceptionListener(new NetworkTask.OnExceptionListener() {
            @Override
            public void onException(Exception e) {
                if (mListener != null)
                    mListener.onSyncFailed(e);
            }
        });
        serviceReq.setOnServiceListener(new OnServiceListener() {
            @Override
            public void onServiceCallback(
                    Response response, int requestCode) {
                if (mListener != null)
                    mListener.processResponse(response);
            }

            @Override
            public void onProgressUpdate(Integer... values) {

            }
        });

        serviceReq.execute();
    }

    public void uploadFile(ArrayList<WebServiceInfo> infoArr,
                           int request, final ProgressDialog progressDialog) {
        UploadFilesCommand multipartCommand = new UploadFilesCommand(infoArr);
        UploadFileRequest serviceReq = new UploadFileRequest(
                mContext, request, multipartCommand);

        // Shown before execute so it is on screen from the start; each callback below dismisses it
        // again when the transfer ends.
        if (progressDialog != null)
            progressDialog.show();

        // Failures bypass dsListener: the exception is stored in the error-log table and shown in
        // an error dialog whose text is the exception's toString.
        serviceReq.setOnExceptionListener(new NetworkTask.OnExceptionListener() {

            @Override
            public void onException(Exception e) {

                if (progressDialog != null)
                    progressDialog.dismiss();

                e.printStackTrace();
                String msg = e.toString();
                ErrorLogs errorLogs = new ErrorLogs();
                errorLogs.logStackTrace(e.toString(), e);
                Dialog dialog = DialogUtil.createErrorDialog(mContext,
                        Title.SYNC_DATA, msg);
                dialog.show();
            }
        });
        serviceReq.setOnServiceListener(new OnServiceListener() {
            @Override
            public void onServiceCallback(Response response,
                                          int requestCode) {

                // Dismissed before the listener runs, so a listener that opens its own dialog does
                // not find the progress dialog still showing.
                if (progressDialog != null)
                    progressDialog.dismiss();

                if (dsListener != null)
                    dsListener.onDataSyncResponse(response);
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                // Adds values[0] to the bar, so each progress update must carry at least one value
                // or this throws ArrayIndexOutOfBoundsException.
                if (progressDialog != null)
                    progressDialog.incrementProgressBy(values[0]);
            }
        });

        serviceReq.execute();
    }

}
