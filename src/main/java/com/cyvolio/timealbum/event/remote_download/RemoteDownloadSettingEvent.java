/*
 * Remote-download event holding a settings response and a setting key, both given at construction.
 * The response is assigned directly and has no setter, so it is fixed once built, while
 * setSettingKey can still change the key.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.RemoteDownloadSettingResponse;

public class RemoteDownloadSettingEvent extends RemoteDownloadEvent {

    private RemoteDownloadSettingResponse response;
    private String settingKey;

    public RemoteDownloadSettingEvent(int cookie, int errorCode, String message, RemoteDownloadSettingResponse response, Object object, String settingKey) {
        super(cookie, errorCode, message, object);
        this.response = response;
        this.setSettingKey(settingKey);
    }

    public String getSettingKey() {
        return settingKey;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public RemoteDownloadSettingResponse getResponse() {
        return response;
    }
}
