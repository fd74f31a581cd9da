/*
 * Builds an XML-like error report from the device log, uploads it as a multipart file and shows
 * the server's reply in a dialog. retrieveLogs reads the log buffer once and keeps the error and
 * warning lines that mention a fixed package name. It writes those lines to a scratch file on
 * external storage and passes them to generateErrorLogs. That method fills the string templates
 * held in the fields and writes the report in three steps: header, one log entry, footer. The
 * upload starts only after all three writes succeed, and uploadFile and processResponse then run
 * on request callbacks that share the constructor's Context.
 */
package dt.framework.errorlog;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import dt.framework.data.Response;
import dt.framework.data.constants.Flag;
import dt.framework.data.constants.Key;
import dt.framework.data.constants.Message;
import dt.framework.data.constants.Title;
import dt.framework.enums.Status;
import dt.framework.interfaces.OnServiceListener;
import dt.framework.utilities.DialogUtil;
import dt.framework.utilities.FileUtil;
import dt.framework.utilities.JSONUtil;
import dt.framework.webservice.NetworkTask;
import dt.framework.webservice.UploadFileRequest;
import dt.framework.webservice.WebServiceInfo;
import dt.framework.webservice.command.UploadFileCommand;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorLogsModel {

    /**
     * Placeholders are replaced in generateErrorLogs, and the resulting name has no extension; for
     * example, S1, 7, D and X give ErrorLogReport_S1_7_D_X.
     */
    private String ERROR_LOG_FILENAME =
            "ErrorLogReport_<screeningNo>_<subjectId>_<date>_<studyId>";

    private String REPORT_HEADER =
            "<ErrorLogReport date=\"<date>\" studyId=<studyId> >\n" +
                    "<subjectInfo screeningNo=\"<screeningNo>\" subjectId=\"<subjectId>\" ></subjectInfo>\n";

    private String REPORT_FOOTER =
            "</ErrorLogReport>";

    /**
     * Template for the single log entry; <log-data> takes the whole filtered log text exactly as
     * it stands.
     */
    private String LOG_HEADER =
            "<log id=<id> date=\"<date>\" ><log-data></log>\n";

    private String LOG_DATA_MESSAGE =
            "<message>\"<message-data>\"</message>\n";

    private String LOG_DATA_STACKTRACE =
            "<stacktrace>\"<stacktrace-data>\"</stacktrace>\n";
    private Context mContext;

    /**
     * Request code for the upload, also passed as the flag in failure messages; its value 0 equals
     * Flag.FAIL.
     */
    private static final int UPLOAD_ERRORLOG = 0;

    /**
     * Constructor of Error Log Model.
     *
     * @param context Activity Context
     */
    public ErrorLogsModel(Context context) {
        mContext = context;
    }

    /**
     * <p>
     * Constructs the XML format of the error log file using
     * the screening no,subject id and date provided then uploads
     * the error log to the server. </p>
     * <p>
     * Example XML Format<br>
     * &lt;ErrorLogReport date="DATE" studyId=ID &gt;<br>
     * &lt;subjectInfo screeningNo="" subjectId=""&gt;&lt;/subjectInfo&gt;<br>
     * &lt;log id=LOG_ID date="DATE" &gt;LOGCAT LINES&lt;/log&gt;<br>
     * &lt;/ErrorLogReport&gt;</p>
     *
     * @param actionUrl       URL of the webservice
     * @param filePath        Error Log Report path
     * @param screeningNo     Screening Number of the subject
     * @param subjectId        Subject ID
     * @param date            Date of the device
     * @param type            Type sent with the upload
     * @param studyId         Study ID
     */
    public void retrieveLogs(String actionUrl,
                             String filePath,
                             String screeningNo,
                             String subjectId,
                             String date,
                             String type,
                             String studyId) {

        // Stays empty when no line matches; otherwise a newline is prefixed to each kept line, so
        // the text starts with one.
        String log = "";
        String path = Environment.getExternalStorageDirectory() + "/alexlogfile.log";
        File logfile = new File(path);
        try {
            // Creates the scratch file if it is absent; an existing file is overwritten below
            // rather than appended to.
            logfile.createNewFile();
            // The -d option makes logcat print its current buffer and exit, so the read loop below
            // reaches end of stream instead of blocking.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // A line is kept only if it names the fixed package and contains E/ or W/
                // anywhere. So an info line for the package, or an error line for another app, is
                // skipped.
                if (line.contains("com.zenmerio") &&
                        (line.contains("E/") || line.contains("W/"))) {
                    System.out.println("Line : " + line);
                    log = log + "\n" + line;
                }
            }
            bufferedReader.close();
            process.destroy();

            // The scratch copy is written only when storage is mounted; the report below uses the
            // in-memory text either way.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream fo = new FileOutputStream(logfile);
                fo.write(log.getBytes());
                fo.close();
            }

        } catch (IOException e) {
            // On an I/O failure, the lines gathered so far are kept, and the method still goes on
            // to build and upload the report.
            System.out.println("Error : " + e.toString());
        }

        // Packs the arguments under the PARAM keys so generateErrorLogs can read them back by the
        // same keys.
        Map<String, String> subjectInfo = new HashMap<>();
        subjectInfo.put(Key.PARAM_SCREENING, screeningNo);
        subjectInfo.put(Key.PARAM_SUBJECT_ID, subjectId);
        subjectInfo.put(Key.PARAM_STUDY_ID, studyId);
        subjectInfo.put(Key.PARAM_DEVICE_DATE, date);
        subjectInfo.put(Key.PARAM_TYPE, type);
        // Any exception thrown while generating the report or starting the upload is only printed
        // here; the user sees no dialog for it.
        try {
            generateErrorLogs(actionUrl, filePath, subjectInfo, log);
            System.out.println("ERROR LOGS GENERATED");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in generating error logs");
        }
    }

    private JSONObject generateErrorLogs(String actionUrl,
                                         String filePath,
                                         Map<String, String> subjectInfo, String log)
            throws Exception {

        String screeningNo = subjectInfo.get(Key.PARAM_SCREENING);
        String subjectId = subjectInfo.get(Key.PARAM_SUBJECT_ID);
        String date = subjectInfo.get(Key.PARAM_DEVICE_DATE);
        String studyId = subjectInfo.get(Key.PARAM_STUDY_ID);
        String type = subjectInfo.get(Key.PARAM_TYPE);
        // String.replace throws NullPointerException for a null replacement, so a missing subject
        // value ends generation here, and retrieveLogs catches it.
        String fileName = ERROR_LOG_FILENAME
                .replace("<screeningNo>", screeningNo)
                .replace("<subjectId>", subjectId)
                .replace("<date>", date)
                .replace("<studyId>", studyId);

        String initHeader = REPORT_HEADER
                .replace("<screeningNo>", screeningNo)
                .replace("<subjectId>", subjectId)
                .replace("<date>", date)
                .replace("<studyId>", studyId);
        // The header is written first and each later write appends, so the order header, log
        // entry, footer is what closes the report element.
        FileUtil.FileStatus fileStatus =
                FileUtil.saveFile(filePath, fileName, initHeader.getBytes());

        if (fileStatus != FileUtil.FileStatus.WRITE_SUCCESSFUL) {
            // Returns a JSON dialog message carrying the file status text; no upload starts after
            // a failed write.
            return JSONUtil.createDialogMessage(UPLOAD_ERRORLOG, fileStatus.toString());
        }

        // The log id is a fixed literal, not a database id, and the date reuses the device date
        // argument.
        String logHeader = LOG_HEADER
                .replace("<id>", "LogIDSample")
                .replace("<date>", date)
                .replace("<log-data>", log);

        fileStatus = FileUtil.appendToFile(filePath, fileName, logHeader.getBytes());
        if (fileStatus != FileUtil.FileStatus.WRITE_SUCCESSFUL) {
            return JSONUtil.createDialogMessage(UPLOAD_ERRORLOG, fileStatus.toString());
        }

        fileStatus = FileUtil.appendToFile(filePath, fileName, REPORT_FOOTER.getBytes());
        if (fileStatus != FileUtil.FileStatus.WRITE_SUCCESSFUL) {
            return JSONUtil.createDialogMessage(UPLOAD_ERRORLOG, fileStatus.toString());
        }

        if (fileStatus == FileUtil.FileStatus.WRITE_SUCCESSFUL) {
            // Posts the subject identifiers and type as form parameters alongside the file part
            // named upload.
            WebServiceInfo wsInfo = new WebServiceInfo(actionUrl);
            wsInfo.addParam(Key.PARAM_SCREENING, screeningNo);
            wsInfo.addParam(Key.PARAM_SUBJECT_ID, subjectId);
            wsInfo.addParam(Key.PARAM_STUDY_ID, studyId);
            wsInfo.addParam(Key.PARAM_TYPE, type);
            wsInfo.setMultipartName("upload");

            System.out.println("Filename : " + fileName);
            System.out.println("Path : " + filePath);
            // Points at the report just written, in the caller's directory under the generated
            // name.
            wsInfo.setUploadFile(new File(filePath, fileName));
            uploadFile(wsInfo);
        }

        return JSONUtil.createDialogMessage(Flag.SUCCESS, "");
    }

    /**
     * Runs one multipart upload with request code 0 and a horizontal-style progress dialog, the
     * style in which incrementProgressBy shows a filling bar.
     */
    private void uploadFile(WebServiceInfo wsInfo) {
        UploadFileRequest serviceReq = new UploadFileRequest(
                mContext, UPLOAD_ERRORLOG, new UploadFileCommand(wsInfo));

        final ProgressDialog dialog = DialogUtil.createProgressDialog(
                mContext, Title.ERROR_LOG_RETRIEVAL,
                Message.MESSAGE_UPLOADING_ERROR_LOG,
                ProgressDialog.STYLE_HORIZONTAL);
        serviceReq.setProgressDialog(dialog);

        // A missing network and any other exception are handled the same way: the error is stored
        // in the error-log table and shown in an error dialog with the exception's message.
        serviceReq.setOnNetworkUnavailableListener(new NetworkTask.OnNetworkUnavailableListener() {
            @Override
            public void onNetworkException(NetworkErrorException e) {
                e.printStackTrace();
                ErrorLogs errorLogs = new ErrorLogs();
                errorLogs.logStackTrace(e.toString(), e);
                Dialog dialog = DialogUtil.createErrorDialog(mContext, Title.ERROR_LOG_RETRIEVAL,
                        e.getMessage());
                dialog.show();
            }
        });

        serviceReq.setOnExceptionListener(new NetworkTask.OnExceptionListener() {
            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                ErrorLogs errorLogs = new ErrorLogs();
                errorLogs.logStackTrace(e.toString(), e);
                Dialog dialog = DialogUtil.createErrorDialog(mContext, Title.ERROR_LOG_RETRIEVAL,
                        e.getMessage());
                dialog.show();
            }
        });

        serviceReq.setOnServiceListener(new OnServiceListener() {
            @Override
            public void onServiceCallback(final Response response, int requestCode) {
                processResponse(response);
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                // Assumes each update carries at least one value; values[0] is added to the bar.
                dialog.incrementProgressBy(values[0]);
            }
        });

        serviceReq.execute();
    }

    /**
     * Expects a body shaped like {"return":{"status":true}}. For example,
     * {"return":{"status":false,"message":"M"}} shows M, while a missing key or malformed JSON
     * shows the JSONException text and logs it.
     */
    public void processResponse(Response response) {
        String eMessage = null;
        try {

            if (response.getStatus() == Status.SUCCESS) {
                JSONObject jreply = new JSONObject(
                        response.getResponseString()).getJSONObject("return");

                if (jreply.getBoolean(Key.STATUS)) {
                    eMessage = "Uploaded file successfully";
                } else {
                    eMessage = jreply.getString("message");
                }
            } else {
                // On a failed request the raw reply text is shown; if that text is null, eMessage
                // stays null and no dialog appears.
                eMessage = response.getResponseString();
            }

            System.out.println("Response: " + eMessage);

        } catch (JSONException e) {
            e.printStackTrace();
            eMessage = e.toString();
            ErrorLogs errorLogs = new ErrorLogs();
            errorLogs.logStackTrace(e.toString(), e);
        } catch (Exception e) {
            // Catches anything else, such as a null response, with the same logging and dialog as
            // a JSON error.
            e.printStackTrace();
            eMessage = e.toString();
            ErrorLogs errorLogs = new ErrorLogs();
            errorLogs.logStackTrace(e.toString(), e);
        }

        // An error dialog is used for success too, so the success text also appears in it.
        if (eMessage != null) {
            Dialog dialog = DialogUtil.createErrorDialog(
                    mContext, Title.ERROR_LOG_RETRIEVAL, eMessage);
            dialog.show();
        }
    }
}
