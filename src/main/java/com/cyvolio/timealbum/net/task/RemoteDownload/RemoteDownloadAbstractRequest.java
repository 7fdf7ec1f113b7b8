/*
 * Base for the remote-download requests. It supplies the version and client-type query suffix that
 * subclasses append to their URLs, the default cookie parameters read from the logged-in account,
 * and a UTF-8 URL encoder for body or cookie values. Subclasses override buildParams when they
 * need extra cookie fields.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 
 * 功能描述： remoteDownload的请求抽象类，默认返回当前帐号信息
 * 
 */
public abstract class RemoteDownloadAbstractRequest extends BaseRequest {
    private static String TAG = RemoteDownloadAbstractRequest.class.getName();
    /**
     * Sent as v= and ct= by every subclass URL that appends getCommonParams.
     */
    private int protocolVersion = 2;
    private int clientType = 26;

    public String getCommonParams() {
        StringBuffer buffer = new StringBuffer();
        // Begins with '&', so it must follow a query that already has '?' and a parameter, e.g.
        // '?pid=7&v=2&ct=26'.
        buffer.append("&v=").append(protocolVersion).append("&ct=").append(clientType);
        return buffer.toString();
    }

    @Override
    public String buildParams() {
        // userid，sessionid
        HashMap<String, String> cookieMap = new HashMap<String, String>();
        // Reads the current login each time buildParams is called, so the cookie reflects the
        // account at that moment, not at construction.
        cookieMap.put("userid", LoginHelper.getInstance().getUserInfo().getUserId());
        cookieMap.put("sessionid", LoginHelper.getInstance().getUserInfo().getSessionId());
        cookieMap.put("clientoperationid", String.valueOf(LoginHelper.getInstance().getUserInfo().getClientOperationId()));
        // Only the key names are logged, so the session id itself stays out of the log.
        XLLog.d("RemoteDownloadAbstractRequest", cookieMap.keySet().toString());
        return FileSizeFormat.toCookieString(cookieMap);
    }

    /**
     * URL-encodes a value (UTF-8) for a form body or a cookie.
     */
    protected String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch, which returns the
            // value unencoded, is not expected to run.
            return value;
        }
    }
}
