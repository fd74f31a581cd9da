/*
 * Runs the framework's web-service layer against the server from ServerTestBase, whose uploads
 * list records each upload with its file name, data and params. It covers multipart upload and
 * download through SyncModel, writing and uploading an error-log report through ErrorLogsModel, a
 * refused upload, a missing network, GET success and failure, and cancelling. Results arrive
 * asynchronously, so tests keep callback results in one-element arrays or wait for an alert
 * dialog's message.
 */
package dt.framework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.evsatix.ServerTestBase;
import com.google.gson.Gson;

import dt.framework.data.Response;
import dt.framework.data.constants.Message;
import dt.framework.data.sync.DiaryResult;
import dt.framework.data.sync.SyncModel;
import dt.framework.enums.Status;
import dt.framework.errorlog.ErrorLogs;
import dt.framework.errorlog.ErrorLogsModel;
import dt.framework.utilities.DialogUtil;
import dt.framework.webservice.WebServiceInfo;
import dt.framework.webservice.command.GetCommand;
import dt.framework.webservice.command.PostCommand;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest extends ServerTestBase {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity; files are written
     * in its files folder.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final File folder = activity.getFilesDir();

    /**
     * Adds the screening, subject and study params; the server echoes subid back in the recorded
     * uploads.
     */
    private WebServiceInfo subjectInfo(String path) {
        WebServiceInfo info = new WebServiceInfo(serverUrl + path);
        info.addParam("screening", "S1");
        info.addParam("subid", "7");
        info.addParam("study", "3");
        return info;
    }

    /**
     * Only the latest dialog counts, and its message must match exactly.
     */
    private static void waitForDialog(String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void uploadedFilesAreListedByTheDownload() throws Exception {
        ArrayList<WebServiceInfo> infos = new ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            File file = new File(folder, name);
            Files.write(file.toPath(), ("data of " + name).getBytes(UTF_8));
            WebServiceInfo info = subjectInfo("/sync/upload");
            // The file goes in the multipart part named "upload".
            info.setMultipartName("upload");
            info.setUploadFile(file);
            infos.add(info);
        }
        // With two files and max 200, progress is expected to reach 200 and the dialog to close
        // once both uploads finish.
        ProgressDialog dialog = DialogUtil.createProgressDialog(activity, "Sync", "Uploading", ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(200);
        // A one-element array lets the lambda store the response, since a lambda can only capture
        // effectively final locals.
        final Response[] uploaded = new Response[1];
        new SyncModel(activity, (SyncModel.DataSyncInterface) response -> uploaded[0] = response)
                .uploadFile(infos, 1, dialog);
        waitFor(() -> uploaded[0] != null);

        assertEquals(Status.SUCCESS, uploaded[0].getStatus());
        assertEquals(2, server.uploads.size());
        // Index 1 is b.txt, so uploads are expected in list order.
        assertEquals("data of b.txt", new String(server.uploads.get(1).data, UTF_8));
        assertEquals("7", server.uploads.get(1).params.get("subid"));
        assertEquals(200, dialog.getProgress());
        assertFalse(dialog.isShowing());

        final Response[] downloaded = new Response[1];
        // Only processResponse stores a result; a failure reported through the other methods
        // leaves downloaded null.
        new SyncModel(activity, new SyncModel.SyncInterface() {
            public void onSyncResponse(ArrayList<DiaryResult> response) {
            }

            public void onSyncFailed(String message) {
            }

            public void onSyncFailed(Exception e) {
            }

            public void processResponse(Response response) {
                downloaded[0] = response;
            }
        }).downloadData(serverUrl + "/sync/download", "S1", "7", "3");
        waitFor(() -> downloaded[0] != null);

        assertEquals(Status.SUCCESS, downloaded[0].getStatus());
        // The body is a JSON array of DiaryResult, one per uploaded file, here the two from above.
        DiaryResult[] files = new Gson().fromJson(downloaded[0].getResponseString(), DiaryResult[].class);
        assertEquals(2, files.length);
        assertEquals("a.txt", files[0].fileName);
        assertEquals("7", files[0].subjectId);
    }

    @Test
    public void errorLogReportIsWrittenAndUploaded() throws Exception {
        // Arguments are URL, folder, screening number, subject id, date, upload type and study id;
        // the report is written into the folder and then uploaded.
        new ErrorLogsModel(activity).retrieveLogs(serverUrl + "/sync/upload", folder.getPath(),
                "A1", "7", "2026-12-17", "log", "3");

        waitForDialog("Uploaded file successfully");
        // Expected byte for byte: lines joined by "\n", no final newline, and the attribute
        // quoting exactly as written.
        String report = "<ErrorLogReport date=\"2026-12-17\" studyId=3 >\n"
                + "<subjectInfo screeningNo=\"A1\" subjectId=\"7\" ></subjectInfo>\n"
                + "<log id=LogIDSample date=\"2026-12-17\" ></log>\n"
                + "</ErrorLogReport>";
        // The file name joins screening number, subject id, date and study id with underscores.
        File file = new File(folder, "ErrorLogReport_A1_7_2026-12-17_3");
        assertEquals(report, new String(Files.readAllBytes(file.toPath()), UTF_8));
        assertEquals(file.getName(), server.uploads.get(0).fileName);
        // The "log" argument is sent as the type param.
        assertEquals("log", server.uploads.get(0).params.get("type"));
    }

    @Test
    public void aRefusedUploadShowsTheServersMessage() throws Exception {
        // Posting with no file attached gets a refusal, whose message processResponse shows in a
        // dialog.
        Response response = new PostCommand(subjectInfo("/sync/upload")).execute();
        new ErrorLogsModel(activity).processResponse(response);

        waitForDialog("No file was uploaded");
    }

    @Test
    public void withoutNetworkTheReportFailureIsLoggedAndShown() throws Exception {
        // No active network makes the report fail before any request is sent.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        new ErrorLogsModel(activity).retrieveLogs(serverUrl + "/sync/upload", folder.getPath(),
                "A1", "7", "2026-12-17", "log", "3");

        waitForDialog(Message.NO_CONNECTION);
        // The failure is stored as one error-log row, and nothing reaches the server.
        assertEquals(1, new ErrorLogs().getLogCount());
        assertEquals(0, server.uploads.size());
    }

    @Test
    public void getCommandAnswersWithTheBodyOrFails() throws Exception {
        Response found = new GetCommand(subjectInfo("/sync/download")).execute();
        assertEquals(Status.SUCCESS, found.getStatus());
        // Nothing was uploaded in this test, so the download list is "[]".
        assertEquals("[]", found.getResponseString());

        Response missing = new GetCommand(new WebServiceInfo(serverUrl + "/missing")).execute();
        assertEquals(Status.FAILED, missing.getStatus());
        // An unknown path fails with the same FAILED_TO_CONNECT message as a failed connection.
        assertEquals(Message.FAILED_TO_CONNECT, missing.getMessage());
    }

    @Test
    public void cancelAbortsARunningGet() throws Exception {
        // Port 0 picks a free port; this socket accepts a connection but never answers, so the GET
        // blocks.
        try (ServerSocket silent = new ServerSocket(0)) {
            GetCommand command = new GetCommand(new WebServiceInfo("http://127.0.0.1:" + silent.getLocalPort()));
            // execute blocks, so it runs on its own thread, and the exception the abort raises is
            // swallowed.
            Thread running = new Thread(() -> {
                try {
                    command.execute();
                } catch (Exception aborted) {
                }
            });
            running.start();
            Socket accepted = silent.accept();
            // Reading one byte confirms the request is being sent before cancel is called, so
            // cancel hits a running request.
            accepted.getInputStream().read();
            command.cancel();
            // The 5-second bound lets a hung request fail the assertion instead of hanging the
            // test.
            running.join(5000);
            assertFalse(running.isAlive());
            accepted.close();
        }
    }
}
