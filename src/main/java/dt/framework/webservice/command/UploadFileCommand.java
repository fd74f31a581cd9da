/*
 * Builds a multipart body from the info's text parameters and its file, and wraps it so that
 * writing to the connection counts the bytes that pass. The listener from setProgessListener hears
 * the rise in whole percent since the last report.
 */
package dt.framework.webservice.command;

import dt.framework.interfaces.OnServiceListener;
import dt.framework.webservice.WebServiceInfo;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Posts the info's file as the multipart part of its multipart name, beside its parameters. While
 * the body goes out, the progress listener gets each rise in the percentage sent, as an increment.
 */
public class UploadFileCommand extends PostCommand {

    private OnServiceListener listener;

    public UploadFileCommand(WebServiceInfo wsInfo) {
        super(wsInfo);
    }

    @Override
    public void setProgessListener(OnServiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected HttpEntity createEntity() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (NameValuePair param : wsInfo.getParams()) {
            builder.addTextBody(param.getName(), param.getValue());
        }
        builder.addBinaryBody(wsInfo.getMultipartName(), wsInfo.getUploadFile());

        return new HttpEntityWrapper(builder.build()) {
            @Override
            public void writeTo(OutputStream outStream) throws IOException {
                // Read once before writing; it is the divisor for the percentage.
                final long total = getContentLength();
                super.writeTo(new FilterOutputStream(outStream) {
                    private long sent;
                    private int percent;

                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        out.write(b, off, len);
                        sent += len;
                        // For a 2000-byte body, writes of 500 and then 30 bytes give 25 and then
                        // 26 percent, so the listener hears 25 and then 1. A write that leaves the
                        // whole percent unchanged sends nothing. sent is a long, so the times-100
                        // product does not overflow for large files.
                        int now = (int) (sent * 100 / total);
                        if (now > percent && listener != null) {
                            listener.onProgressUpdate(now - percent);
                        }
                        // Updated even when no listener is set, so each increment measures from
                        // the previous write.
                        percent = now;
                    }
                });
            }
        };
    }
}
