/*
 * Base for requests to the device and account services. Subclasses inherit a shared public url
 * field, a helper that adds the fixed ct query parameter, and a Cookie value built from the
 * logged-in user's info, the device manager's anonymous id and the app version.
 */
package com.cyvolio.timealbum.net.task;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.ui.account.LoginHelper;

public abstract class DeviceRequestTask extends BaseRequest {

    public String url;

    /**
     * Pass true when the URL already has a query string and false when it has none: "/list?a=1"
     * needs "&ct=26" and "/list" needs "?ct=26".
     */
    protected String appendCtParam(boolean appendAmpersand) {

        return appendAmpersand ? "&ct=26" : "?ct=26";
    }

    @Override
    public
    String getCookie() {
        // Each pair ends with ';' and the next key starts with a space, giving "userid=...;
        // sessionid=...; bindtype=...;" and so on.
        StringBuffer buffer = new StringBuffer();
        buffer.append("userid=");
        buffer.append(LoginHelper.getInstance().getUserInfo().getUserId()).append(";");
        buffer.append(" sessionid=");
        buffer.append(LoginHelper.getInstance().getUserInfo().getSessionId()).append(";");
        buffer.append(" bindtype=");
        // bindtype is 0 for a default bind and 1 otherwise.
        buffer.append(LoginHelper.getInstance().getUserInfo().isDefaultBind() ? "0" : "1").append(";");
        buffer.append(" mbid=");
        buffer.append(XZBDeviceManager.getInstance().getAnonymousId()).append(";");
        buffer.append(" v=");
        buffer.append(TimeAlbumApplication.getInstance().appVersion).append(";");
        buffer.append(" from=1;");
        buffer.append(" clientoperationid=").append(LoginHelper.getInstance().getUserInfo().getClientOperationId()).append(";");
        return buffer.toString();
    }
}
