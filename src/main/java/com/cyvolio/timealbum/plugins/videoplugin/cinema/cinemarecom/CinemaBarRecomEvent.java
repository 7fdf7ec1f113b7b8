/*
 * Carries one recommended-bars result for EventBus subscribers. CinemaBarRecomRequestTask posts it
 * with code 0 and the parsed list, or with -1, -2 or handleError's status code and a null list.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom;

import com.cyvolio.timealbum.event.BaseEvent;

import java.util.List;

public class CinemaBarRecomEvent extends BaseEvent {

    private int errorCode;

    private List<CinemaBarRecomResponse> barList;

    public CinemaBarRecomEvent(int errorCode, List<CinemaBarRecomResponse> result) {
        this.errorCode = errorCode;
        this.barList = result;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<CinemaBarRecomResponse> getBarList() {
        return barList;
    }

    public void setBarList(List<CinemaBarRecomResponse> result) {
        this.barList = result;
    }

}
