/*
 * Reports a WebCacheVersionTask result on the EventBus. It echoes the task's cacheType, needUpdate
 * and isLocal so a subscriber can match it to its request, and adds an error code and the parsed
 * version response, which may be null.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webCacheVersion;

import com.cyvolio.timealbum.event.BaseEvent;

public class WebCacheVersionEvent extends BaseEvent {
    private int cacheType;
    private boolean needUpdate;
    private boolean isLocal;
    public int getCacheType() {
        return cacheType;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * cacheType is the only echoed value with a setter; needUpdate and isLocal are fixed at
     * construction.
     */
    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    private int errorCode;
    private WebCacheVersionResponse response;

    public WebCacheVersionEvent(int cacheType, boolean needUpdate, boolean isLocal, int errorCode, WebCacheVersionResponse response) {
        this.cacheType = cacheType;
        this.needUpdate = needUpdate;
        this.isLocal = isLocal;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public WebCacheVersionResponse getResponse() {
        return response;
    }

    public void setResponse(WebCacheVersionResponse response) {
        this.response = response;
    }
}
