/*
 * Volley request that uploads one file as a multipart/form-data POST and returns the response body
 * as a string. Both constructors disable caching and call prepareRequest, which sets the timeout
 * and retry policy and adds the file part. getBody serializes the entity into memory, and
 * parseNetworkResponse decodes the reply using the charset found in the response headers. Results
 * go either to listeners set by the caller or, through asObservable, to a MultipartSubscriber that
 * blocks on a future; a MultipartResponseMapper then parses the string with Gson.
 */
package com.cyvolio.timealbum.net.task;

import android.text.format.DateUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cyvolio.timealbum.net.RemoteJsonRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

import rx.Observable;

/**
 * multipart/form-data request used for file uploads; the response can also be
 * consumed through an {@link Observable}.
 */
public class MultipartRequest extends Request<String> {

    /**
     * Package-private so MultipartSubscriber can log under the same tag.
     */
    static final String TAG = MultipartRequest.class.getSimpleName();
    /**
     * Form field name under which the server receives the file.
     */
    private static final String FILE_FIELD = "file";
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;
    private final File file;
    /**
     * getBody and getBodyContentType both read this one entity, so the boundary in the
     * Content-Type header matches the one written into the body.
     */
    private MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
    /**
     * Set on the first asObservable call and returned by every later call for this request.
     */
    private Observable observable;

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on success, and notifyListener needs listener to be non-null by then.
        notifyListener(response);
    }

    public MultipartRequest(String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, File file) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.file = file;
        this.setShouldCache(false);
        prepareRequest();
    }

    /**
     * @param url {@link String} which request will be sent
     */
    public MultipartRequest(String url, File file) {
        // This constructor leaves both listener fields null. setListener or asObservable's
        // subscriber must supply a listener before a success is delivered, because notifyListener
        // does not check for null.
        super(Method.POST, url, null);
        this.file = file;
        this.setShouldCache(false);
        prepareRequest();
    }

    private void prepareRequest() {
        // The timeout is 30 * 1000 = 30000 ms with zero retries, so a timed-out upload is not sent
        // again.
        setRetryPolicy(new DefaultRetryPolicy(30 * (int) DateUtils.SECOND_IN_MILLIS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A null or missing file is skipped without error, and the request is still sent with an
        // entity that has no parts.
        if (file != null && file.exists()) {
            multipartEntity.addPart(FILE_FIELD, new FileBody(file));
        }
    }

    @Override
    public String getBodyContentType() {
        // The value includes the generated boundary parameter.
        return multipartEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, file included, is held in memory as one byte array.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // A failure while writing the file is logged and fails the request instead of
            // sending a partial body.
            multipartEntity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new RuntimeException("Failed to write multipart body", e);
        }
        return bos.toByteArray();
    }

    protected String getCookie() {
        return null;
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    protected void notifyListener(String response) {
        this.listener.onResponse(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset name comes from RemoteJsonRequest.parseCharset. If the JVM does not
            // support that name, the bytes are decoded with the platform default instead.
            parsed = new String(response.data, RemoteJsonRequest.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // A cache entry is built from the headers, but setShouldCache(false) keeps Volley from
        // storing it.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Re-route this to the error listener if it was set
     */
    @Override
    public final void deliverError(VolleyError error) {
        // The field is used because the listener can be replaced after construction through
        // setErrorListener, while super only knows the listener passed to its constructor.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        } else {
            super.deliverError(error);
        }
    }

    /**
     * @param listener {@link Response.Listener<String>}
     */
    public void setListener(Response.Listener<String> listener) {
        this.listener = listener;
    }

    /**
     * @param errorListener {@link Response.ErrorListener}
     */
    public void setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public <T> Observable<T> asObservable(Class<T> responseClass) {
        // Because the cached Observable is returned, the responseClass of any later call is
        // ignored.
        if (observable != null) {
            return observable;
        }
        // Nothing runs until subscription. On subscribe, MultipartSubscriber queues this request
        // and blocks for the result, and the mapper parses the string into responseClass.
        observable = Observable.create(new MultipartSubscriber(this))
                .map(new MultipartResponseMapper(this, responseClass));
        return observable;
    }
}
