/*
 * Carries the outcome of the request sent by ReceiveMovieTask: an error code (0 after a parsed
 * reply, otherwise -1, -2 or the code given to handleError) and the parsed response, which may be
 * null.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.promotion;

import com.cyvolio.timealbum.event.BaseEvent;

public class ReceiveMovieEvent extends BaseEvent {

    private int errorCode;
    private ReceiveMovieResponse response;

    public ReceiveMovieEvent(int errorCode, ReceiveMovieResponse response) {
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

    public ReceiveMovieResponse getResponse() {
        return response;
    }

    public void setResponse(ReceiveMovieResponse response) {
        this.response = response;
    }
}
