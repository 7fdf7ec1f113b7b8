/*
 * Asks the device's dlna endpoint, with opt=setfileprivacy, to set attributes on a list of paths.
 * ishide is always 1, and isshare is the flag from the constructor, with FLAG_ON (1) and FLAG_OFF
 * (0) provided for it. Callers set the paths with setFilePaths before the request reads them.
 * getParams joins them with "|", URL-encodes them and caches the result as filelist. Results reach
 * the caller's callback and tag through the two listeners.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.tools.ArrayJoiner;

import java.util.HashMap;
import java.util.Map;

public class DevSetFileAttrExRequest extends DevGetRequest{
    
    static final String TAG = DevSetFileAttrExRequest.class.getSimpleName();
    
    public final static int FLAG_ON = 1;
    public final static int FLAG_OFF = 0;
    
    private String[] mFilePathArray;
    /**
     * Put in the URL as given; nothing here limits it to FLAG_ON or FLAG_OFF.
     */
    private int shareFlag;
    
    public DevSetFileAttrExRequest(XLDevice reqDev,int shareFlag, DeviceCallback cb, final int tag) {
        super(reqDev, null, null, null);
        this.shareFlag = shareFlag;
        // 120-second timeout with no retries.
        setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1));
        setListener(new SetFileAttrExResponseListener(this, cb, tag));
        setErrorListener(new SetFileAttrExErrorListener(this, cb, tag));
    }

    @Override
    protected String buildUrlBase() {
        XLLog.d(TAG, "initUrl ");
        StringBuilder sbUrl = new StringBuilder();
        // A retry passes the literal 1 as the kind instead of KIND_DLNA.
        sbUrl.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder
                .buildRetryUrl(getReqDev(),1, 2));

        sbUrl.append("fname=dlna").append("&opt=setfileprivacy").append("&ishide=1").append("&isshare=" + shareFlag);
        return sbUrl.toString();
    }

    private Map<String, String> params;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Built once, so paths set later are not sent; for {"/x","/y"} filelist becomes
        // %2Fx%7C%2Fy.
        if (params == null) {
            params = new HashMap<String, String>();
            String filePaths = ArrayJoiner.join(mFilePathArray, "|");
            filePaths = Uri.encode(filePaths);
            params.put("filelist", filePaths);
            XLLog.d(TAG, "mFilePathArray = " + filePaths);
        }
        return params;
    }

    public void setFilePaths(String[] filePaths) {
        mFilePathArray = filePaths;
    }
 
}
