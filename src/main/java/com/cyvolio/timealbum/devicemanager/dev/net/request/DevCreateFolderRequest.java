/*
 * Asks the device's storage CGI endpoint, with opt=recursive_mkdir and function=set, to make the
 * directory given by folderPath. It can be used two ways. The constructor with a callback wires
 * success and error listeners. createFolder builds a request without listeners and maps its raw
 * response observable to a DevCreateFolderResponse. In both cases buildUrlBase URL-encodes the
 * path into the dirpath parameter.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevCreateFolderResponse;

import rx.Observable;

public class DevCreateFolderRequest extends DevGetRequest{
    private static final String TAG = DevCreateFolderRequest.class.getSimpleName();

    /**
     * Stored unencoded; buildUrlBase encodes it each time it builds the URL.
     */
    String mFolderPath = null;

    /**
     * 同步
     * @param reqDev
     * @param folderPath
     */
    public DevCreateFolderRequest(XLDevice reqDev,String folderPath) {
        super(reqDev, null, null, null);
        mFolderPath = folderPath;
    }

    /**
     * 异步
     * @param reqDev
     * @param folderPath
     */
    public DevCreateFolderRequest(XLDevice reqDev,String folderPath, DeviceCallback cb, int tag) {
        super(reqDev, null, null, null);
        mFolderPath = folderPath;
        setListener(new CreateFolderSuccessListener(this, cb, tag));
        setErrorListener(new CreateFolderErrorListener(this, cb, tag));
    }

    @Override
    public String buildUrlBase(){
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(isFirstTry() ? 
                DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_CGI, 2)  : 
                    DevUrlBuilder.buildRetryUrl(getReqDev(),DevUrlBuilder.KIND_CGI, 2));
        XLLog.d(TAG, "initUrl-> mFolderPath:" + mFolderPath);
        // Uri.encode escapes slashes as well, so "/a/b" goes out as dirpath=%2Fa%2Fb.
        String encodedPath = Uri.encode(mFolderPath);
        sbUrl.append("fname=storage").append("&opt=recursive_mkdir")
                .append("&dirpath=").append(encodedPath)
                .append("&function=set");
        return sbUrl.toString();
    }
    
    /**
     * Builds a request with no listeners and maps its raw response through
     * CreateFolderResponseMapper into a DevCreateFolderResponse.
     */
    public static Observable<DevCreateFolderResponse> createFolder(XLDevice reqDev, String folderPath) {
    	DevCreateFolderRequest request = new DevCreateFolderRequest(reqDev, folderPath);
    	return request.getRawResponseObservable().map(new CreateFolderResponseMapper());
    }
}
