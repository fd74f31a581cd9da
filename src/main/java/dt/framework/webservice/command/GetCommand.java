/*
 * Runs an HTTP GET built from a WebServiceInfo and returns the body text in a Response marked
 * SUCCESS, or FAILED with a connect message when no entity comes back. The request is kept so
 * cancel can abort it while it runs.
 */
package dt.framework.webservice.command;

import dt.framework.data.Response;
import dt.framework.data.constants.Message;
import dt.framework.enums.Status;
import dt.framework.interfaces.OnServiceListener;
import dt.framework.interfaces.WebCommand;
import dt.framework.webservice.WebServiceHelper;
import dt.framework.webservice.WebServiceInfo;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class GetCommand implements WebCommand {

    /**
     * Set only by getHttpEntity, so it stays null until execute starts and an earlier cancel does
     * nothing.
     */
    private HttpGet get;
    protected WebServiceInfo wsInfo;

    public GetCommand(WebServiceInfo wsInfo) {
        this.wsInfo = wsInfo;
    }
    
    public Response execute() throws Exception {
        Response response = new Response();
        HttpEntity httpEntity = getHttpEntity();
        // A null entity is reported as a connection failure rather than thrown.
        if (httpEntity != null) {
            String jsonContent = EntityUtils.toString(httpEntity);
            response.setStatus(Status.SUCCESS);
            response.setResponse(jsonContent);
        } else {
            response.setStatus(Status.FAILED);
            response.setMessage(Message.FAILED_TO_CONNECT);
        }
        return response;
    }
    
    /**
     * Progress is never reported, so the listener is ignored.
     */
    public void setProgessListener(OnServiceListener mListener) {
    }

    public void cancel() {
        if (get != null) {
            get.abort();
        }
    }

    public HttpEntity getHttpEntity() throws Exception {
        get = WebServiceHelper.createHttpGet(wsInfo);
        return WebServiceHelper.getHttpEntity(get);
    }
}
