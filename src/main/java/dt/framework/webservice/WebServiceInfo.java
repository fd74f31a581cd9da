package dt.framework.webservice;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a web command sends: the address, its parameters and, for an upload, the file and the name
 * of its multipart part.
 */
public class WebServiceInfo {

    private String url;
    private List<NameValuePair> params = new ArrayList<>();
    private String multipartName;
    private File uploadFile;

    public WebServiceInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addParam(String key, String value) {
        params.add(new BasicNameValuePair(key, value));
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public String getMultipartName() {
        return multipartName;
    }

    public void setMultipartName(String multipartName) {
        this.multipartName = multipartName;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }
}
