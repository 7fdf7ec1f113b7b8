/*
 * Carries a token request's result to EventBus subscribers. GeneTokenRequestTask posts it with 0
 * and the parsed GeneTokenResponse on success, or with another code and a null response on
 * failure.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * GeneToken Result event
 */
public class GeneTokenEvent extends BaseEvent {
    private int errorCode;
    private GeneTokenResponse response;
    public GeneTokenEvent(int errorCode, GeneTokenResponse response) {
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

    public GeneTokenResponse getResponse() {
        return response;
    }

    public void setResponse(GeneTokenResponse response) {
        this.response = response;
    }
}
