/*
 * Base for GET requests to a device, whose URL is built lazily. Subclasses supply the base through
 * buildUrlBase, and getUrl appends the user identity and any getParams entries. The result is
 * cached until a retry starts, and retrying is allowed only for local-only devices.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.UserInfoCenter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DevGetRequest extends _DevBaseRequest
{
    /**
     * Holds the built URL, which getUrl reuses until onRetryStart clears it.
     */
    private String cachedUrl;
    protected static final String OK = "ok";
    AtomicBoolean firstTry = new AtomicBoolean(true);

    protected abstract String buildUrlBase();

    /**
     * Clearing the cache makes the next getUrl call rebuild from buildUrlBase, so a retry can use
     * a different base.
     */
    @Override
    protected void onRetryStart() {
        cachedUrl = null;
    }

    @Override
    public final String getUrl() {
        if(cachedUrl != null) return cachedUrl;
        StringBuilder urlBuilder = new StringBuilder();

        String urlBase = buildUrlBase();
        urlBuilder.append(urlBase);
        if(!TextUtils.isEmpty(getUserId())){
            // No separator is added after a base that ends in ? or /, and & joins in every other
            // case. For a base of .../dev?fname=x and user id 42, the URL gains
            // &userid=42&username= followed by the encoded name.
            urlBuilder.append((!urlBase.endsWith("?") && !urlBase.endsWith("/"))? "&" : "").append("userid=").append(Uri.encode(getUserId())).append("&username=").append(Uri.encode(getUserName()));
        }
        Map<String, String> params = null;
        try {
            params = getParams();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        if (null != params && params.size() != 0) {
            // Values are appended as given: a subclass encodes its free-text values itself.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        cachedUrl = urlBuilder.toString();
        XLLog.d("request", "getUrl(), new mCacheUrl value ->" + cachedUrl);
        return cachedUrl;
    }

    protected String getUserId() {
        return UserInfoCenter.getUserId();
    }

    protected String getUserName() {
        return UserInfoCenter.getUserName();
    }

    @Override
    public boolean getShoudRetry() {
        // A null device, or one that is not local-only, never retries; in every other case the
        // base class decides.
        if(getReqDev() == null || !getReqDev().isLocalOnly()){
            return false;
        }
        return  super.getShoudRetry();
    }

    public DevGetRequest(XLDevice device, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(device, Request.Method.GET, url, listener, errorListener);
    }
}
