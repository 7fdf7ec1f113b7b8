package com.cyvolio.timealbum.net;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request task to a cloud host: a subclass says where it goes (getUrl, getMethod, getBody...)
 * and what to do with the reply (handleResponse, handleError). NetRequestManager.addTask turns it
 * into a Volley request and calls back on the main thread.
 */
public abstract class BaseRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private int requestId = NEXT_ID.getAndIncrement();
    private Object userData;

    /** Unique in this process; events answering this request carry it as their cookie. */
    public int getRequestId() {
        return requestId;
    }

    /** Makes the request answer under the id of an earlier one (e.g. the request it follows on). */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /** Sends this request through NetRequestManager. */
    public void submit() {
        NetRequestManager.getInstance().addTask(this);
    }

    /** What the caller attached to the request, handed back in the events. */
    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public abstract String getUrl();

    /** One of Volley's Request.Method values. */
    public int getMethod() {
        return Request.Method.GET;
    }

    /** The form parameters, which make the body when getBody is not overridden. */
    public String getParams() {
        return null;
    }

    public String getBody() {
        return getParams();
    }

    /** A raw body, which wins over getBody when not null. */
    public byte[] getBodyBytes() {
        return null;
    }

    /** null keeps Volley's default. */
    public String getBodyContentType() {
        return null;
    }

    /** The value of the Cookie header, none when null. */
    public String getCookie() {
        return buildParams();
    }

    /** The cookie string built from the signed-in account, for requests that send one. */
    public String buildParams() {
        return null;
    }

    /** The Accept-Encoding header to send, none when null. */
    public String getAcceptEncoding() {
        return null;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String cookie = getCookie();
        if (cookie != null) {
            headers.put("Cookie", cookie);
        }
        String acceptEncoding = getAcceptEncoding();
        if (acceptEncoding != null) {
            headers.put("Accept-Encoding", acceptEncoding);
        }
        return headers;
    }

    public abstract void handleResponse(String response);

    /**
     * @param errorCode the HTTP status of the reply, or -1 when there was none
     */
    public abstract void handleError(int errorCode, VolleyError error);
}
