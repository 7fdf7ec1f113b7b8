/*
 * Turns the raw box-space response string into a RemoteDownloadBoxSpaceResponse with the shared
 * Gson from JsonManager, serving as the map step after BoxSpaceOnSubscribe.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class BoxSpaceMapper implements Func1<String,RemoteDownloadBoxSpaceResponse>{

    /**
     * Kept for the owning task but not read by this class.
     */
    final RemoteDownloadBoxSpaceReqTask task;


    BoxSpaceMapper(RemoteDownloadBoxSpaceReqTask task){
        this.task = task;
    }

    @Override
    public RemoteDownloadBoxSpaceResponse call(String t) {
        return parseBoxSpace(t);
    }

    /**
     * A body that is not valid JSON makes Gson throw, and inside an RxJava map that failure
     * reaches the subscriber's onError.
     */
    public RemoteDownloadBoxSpaceResponse parseBoxSpace(String response){
        JsonManager gson = JsonManager.getInstance();
        RemoteDownloadBoxSpaceResponse boxSpaceResponse = gson.getGson().fromJson(response, RemoteDownloadBoxSpaceResponse.class);
        return boxSpaceResponse;
    }
}
