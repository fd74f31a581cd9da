/*
 * GetCommand variant that sends a POST to the info's url with a body from createEntity, which
 * subclasses override to change the body. The request is kept in a field so that cancel can abort
 * it.
 */
package dt.framework.webservice.command;

import dt.framework.webservice.WebServiceHelper;
import dt.framework.webservice.WebServiceInfo;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

/**
 * Posts the info's parameters as a form; the answer becomes a Response as in GetCommand.
 */
public class PostCommand extends GetCommand {

    private HttpPost post;

    public PostCommand(WebServiceInfo wsInfo) {
        super(wsInfo);
    }

    @Override
    public void cancel() {
        // Null until getHttpEntity has run, so cancelling before that does nothing.
        if (post != null) {
            post.abort();
        }
    }

    @Override
    public HttpEntity getHttpEntity() throws Exception {
        post = new HttpPost(wsInfo.getUrl());
        post.setEntity(createEntity());
        return WebServiceHelper.getHttpEntity(post);
    }

    protected HttpEntity createEntity() throws Exception {
        return new UrlEncodedFormEntity(wsInfo.getParams(), "UTF-8");
    }
}
