/*
 * Runs a command on a background thread and reports the outcome on the main thread. onPreExecute
 * shows the progress dialog. doInBackground checks connectivity, then runs the command and stores
 * any exception in a field instead of throwing it. onPostExecute dismisses the dialog and picks
 * one listener by what was stored. Subclasses pass progress through publishProgress, which reaches
 * the service listener's onProgressUpdate.
 */
package dt.framework.webservice;

import android.accounts.NetworkErrorException;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import dt.framework.data.Response;
import dt.framework.data.constants.Message;
import dt.framework.interfaces.OnServiceListener;
import dt.framework.interfaces.WebCommand;
import dt.framework.utilities.DialogUtil;

/**
 * Runs a WebCommand off the main thread and reports back on it: the Response and the request code
 * to the OnServiceListener, a missing network to the OnNetworkUnavailableListener (or, without one,
 * to the OnExceptionListener), and any exception the command throws to the OnExceptionListener.
 * The progress dialog, when set, shows while the command runs.
 */
public abstract class NetworkTask extends AsyncTask<Void, Integer, Response> {

    public interface OnExceptionListener {
        void onException(Exception e);
    }

    public interface OnNetworkUnavailableListener {
        void onNetworkException(NetworkErrorException e);
    }

    private Context mContext;
    private WebCommand mCommand;
    private int mRequestCode;
    private ProgressDialog mProgressDialog;
    private OnServiceListener mServiceListener;
    private OnExceptionListener mExceptionListener;
    private OnNetworkUnavailableListener mNetworkListener;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask orders the two calls,
     * so no locking is used.
     */
    private Exception mException;

    public NetworkTask(Context context, int requestCode, WebCommand command) {
        mContext = context;
        mRequestCode = requestCode;
        mCommand = command;
    }

    public void setProgressDialog(String title, String message) {
        setProgressDialog(DialogUtil.createProgressDialog(
                mContext, title, message, ProgressDialog.STYLE_SPINNER));
    }

    public void setProgressDialog(ProgressDialog dialog) {
        mProgressDialog = dialog;
    }

    public void setOnServiceListener(OnServiceListener listener) {
        mServiceListener = listener;
    }

    public void setOnExceptionListener(OnExceptionListener listener) {
        mExceptionListener = listener;
    }

    public void setOnNetworkUnavailableListener(OnNetworkUnavailableListener listener) {
        mNetworkListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    protected Response doInBackground(Void... params) {
        // Checked before the command runs, so with no network the command is never executed.
        if (!WebServiceHelper.isNetworkAvailable(mContext)) {
            mException = new NetworkErrorException(Message.NO_CONNECTION);
            // This null is never passed on, because onPostExecute looks at the exception first.
            return null;
        }
        try {
            return mCommand.execute();
        } catch (Exception e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mServiceListener != null) {
            mServiceListener.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(Response response) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Tested before the general case so that a network listener, when set, takes the
        // connectivity error in place of the exception listener; with neither listener set, the
        // error reaches no one.
        if (mException instanceof NetworkErrorException && mNetworkListener != null) {
            mNetworkListener.onNetworkException((NetworkErrorException) mException);
        } else if (mException != null) {
            if (mExceptionListener != null) {
                mExceptionListener.onException(mException);
            }
        } else if (mServiceListener != null) {
            mServiceListener.onServiceCallback(response, mRequestCode);
        }
    }
}
