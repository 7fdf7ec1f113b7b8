/*
 * Describes a GET for a box's storage space, addressed by pid plus the common version parameters.
 * Its result is offered only through an Rx Observable, because handleResponse and handleError are
 * empty and post nothing. observeBoxSpace builds that Observable once from BoxSpaceOnSubscribe and
 * BoxSpaceMapper and returns the same instance afterwards.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;

/**
 * 获取盒子的空间信息
 * 
 */
public class RemoteDownloadBoxSpaceReqTask extends RemoteDownloadAbstractRequest {

    public RemoteDownloadBoxSpaceReqTask(String pid) {
        super();
        mPid = pid;
    }

    private String mPid;
    static String TAG = RemoteDownloadBoxSpaceReqTask.class.getSimpleName();

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder(ServerConfig.boxSpaceApi);
        // pid is appended unencoded; getCommonParams then adds '&v=...&ct=...'.
        builder.append("?pid=").append(mPid);
        builder.append(getCommonParams());
        return builder.toString();
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public void handleResponse(String response) {

    }

    @Override
    public void handleError(int errorCode, VolleyError error) {

    }

    private Observable<RemoteDownloadBoxSpaceResponse> boxSpaceObservable;

    public Observable<RemoteDownloadBoxSpaceResponse> observeBoxSpace() {
        // Cached on the first call, so every caller gets the same instance; under RxJava's create,
        // each subscription calls BoxSpaceOnSubscribe again.
        if (boxSpaceObservable == null) {
            boxSpaceObservable = Observable.create(
                    new BoxSpaceOnSubscribe(this)).map(new BoxSpaceMapper(this));
        }
        return boxSpaceObservable;
    }
}
