package dt.framework.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public class WebServiceHelper {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A GET of the info's address with its parameters in the query.
     */
    public static HttpGet createHttpGet(WebServiceInfo wsInfo) {
        String query = URLEncodedUtils.format(wsInfo.getParams(), "UTF-8");
        return new HttpGet(query.isEmpty() ? wsInfo.getUrl() : wsInfo.getUrl() + "?" + query);
    }

    /**
     * Returns the body of the answer, or null when the server does not answer 200 OK. The client
     * speaks plain HTTP only: Android's own older copies of HttpClient's SSL classes stand in the
     * way of its https support.
     */
    public static HttpEntity getHttpEntity(HttpUriRequest request) throws Exception {
        HttpResponse response = HttpClients.custom()
                .setConnectionManager(new BasicHttpClientConnectionManager(
                        RegistryBuilder.<ConnectionSocketFactory>create()
                                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                                .build()))
                .build()
                .execute(request);
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            return null;
        }
        return response.getEntity();
    }
}
