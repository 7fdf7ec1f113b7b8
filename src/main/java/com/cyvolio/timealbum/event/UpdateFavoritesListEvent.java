/*
 * Event carrying an error code and the favorites-list update response. It can be built complete,
 * or built empty and filled through setters; getErrorCode and setErrorCode override the base event
 * to use this class's own field.
 */
package com.cyvolio.timealbum.event;

import com.cyvolio.timealbum.net.response.UpdateFavoritesListResponse;

/**
 * 更新收藏列表的返回数据的eventBean
 */
public class UpdateFavoritesListEvent extends BaseEvent {

    private int errorCode;

    private UpdateFavoritesListResponse response;

    /**
     * Leaves errorCode at 0 and response null until the setters run.
     */
    public UpdateFavoritesListEvent(){

    }

    public UpdateFavoritesListEvent(int errorCode, UpdateFavoritesListResponse response) {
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

    public UpdateFavoritesListResponse getResponse() {
        return response;
    }

    public void setResponse(UpdateFavoritesListResponse response) {
        this.response = response;
    }
}
