/*
 * Volley request whose form parameters come from the map given to the constructor. The answer body
 * is decoded with the charset from its headers, parsed into a JSONObject and handed to the
 * listener when Volley delivers it.
 */
package com.evsatix.utilities;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the params as a form and answers with the body as a JSONObject.
 */
public class CustomRequest extends Request<JSONObject> {

    private Map<String, String> mParams;
    private Response.Listener<JSONObject> mListener;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mParams = params;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or Volley's default when none is
            // named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
