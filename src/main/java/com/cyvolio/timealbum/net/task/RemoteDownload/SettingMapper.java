/*
 * Turns the raw setting response string into a RemoteDownloadSettingResponse with the shared Gson
 * from JsonManager, serving as the map step after SettingOnSubscribe.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.cyvolio.timealbum.net.response.RemoteDownloadSettingResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class SettingMapper implements Func1<String,RemoteDownloadSettingResponse>{

    /**
     * Kept for the owning task but not read by this class.
     */
    final RemoteDownloadSettingReqTask task;


    SettingMapper(RemoteDownloadSettingReqTask task){
        this.task = task;
    }

    @Override
    public RemoteDownloadSettingResponse call(String t) {
        return parseSetting(t);
    }

    /**
     * Malformed JSON makes Gson throw, and within the RxJava map chain that error goes to the
     * subscriber's onError.
     */
    public RemoteDownloadSettingResponse parseSetting(String response){
        JsonManager gson = JsonManager.getInstance();
        RemoteDownloadSettingResponse settingResponse = gson.getGson().fromJson(response, RemoteDownloadSettingResponse.class);
        return settingResponse;
    }
}
