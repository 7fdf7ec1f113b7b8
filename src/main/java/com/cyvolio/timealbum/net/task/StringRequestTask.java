/*
 * Volley GET request that returns the body as a string and serves as a base for subclasses.
 * Subclasses supply the URL by overriding getUrl, since null is passed to Volley's constructor,
 * and may add a Cookie header through getCookie. Headers are built once and reused. Successes go
 * to notifyListener and errors to the errorListener field, and both listeners can be replaced by
 * the setters or by asObservable. asObservable wraps the request so that subscribing runs it
 * through StringSubscriber and parses the string via StringResponseMapper.
 */
package com.cyvolio.timealbum.net.task;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cyvolio.timealbum.net.RemoteJsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class StringRequestTask extends Request<String> {

    /**
     * Package-private so StringSubscriber can log under the same tag.
     */
    static final String TAG = StringRequestTask.class.getSimpleName();

    public static final int ERROR_FAILED = -1;
    public static final int ERROR_UNKNOWN = -2;

    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;
    private Map<String, String> headers;
    /**
     * Protected so subclasses can read or reset the Observable that asObservable caches.
     */
    protected Observable observable;

    @Override
    protected void deliverResponse(String response) {
        notifyListener(response);
    }

    public StringRequestTask() {
        // Volley gets a null URL and a null error listener, so without an override getUrl returns
        // null.
        super(Method.GET, null, null);
        this.setShouldCache(false);
    }

    public StringRequestTask(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, null, null);
        this.listener = listener;
        this.errorListener = errorListener;
        this.setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        String cookie;
        // The map is built on the first call and then reused, so getCookie is read only once per
        // request object, even if Volley asks for headers again on a retry.
        if (headers != null) {
            return headers;
        } else {
            headers = new HashMap<String, String>();
            cookie = getCookie();
            // With a null cookie the map stays empty and no Cookie header is sent.
            if (cookie != null) {
                headers.put("Cookie", cookie);
            }
        }
        return headers;
    }

    protected String getCookie() {
        return null;
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    protected void notifyListener(String response) {
        // With the no-argument constructor, a listener must be set before a success is delivered,
        // because listener is used without a null check.
        this.listener.onResponse(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decoding matches MultipartRequest: the header charset is used, and the platform
            // default is used when the JVM does not support it.
            parsed = new String(response.data, RemoteJsonRequest.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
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

    /**
     * Re-route this to the error listener if it was set
     */
    @Override
    public final void deliverError(VolleyError error) {
        // Both constructors pass null to Volley, so the errorListener field is the only error
        // listener this request holds.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        } else {
            super.deliverError(error);
        }
    }

    public <T> Observable<T> asObservable(Class<T> responseClass) {
        // Returning the cached Observable means the responseClass of any later call is ignored.
        if (observable != null) {
            return observable;
        }

        // Subscribing, not this call, queues the request, once per subscriber.
        observable = Observable.create(new StringSubscriber(this)).map(new StringResponseMapper(this, responseClass));
        return observable;
    }
}
