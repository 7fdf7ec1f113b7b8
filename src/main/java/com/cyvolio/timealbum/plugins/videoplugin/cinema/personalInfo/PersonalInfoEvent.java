/*
 * Carries a profile upload's result to EventBus subscribers. PersonalInfoUploadTask posts 0 with
 * the parsed response, -1 with a parsed error body or null, -2 when error handling throws, or any
 * other error code with null.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.personalInfo;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Personal Info Upload Result event
 */
public class PersonalInfoEvent extends BaseEvent {
    private int errorCode;
    private PersonalInfoResponse response;

    public PersonalInfoEvent(int errorCode, PersonalInfoResponse response) {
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

    public PersonalInfoResponse getResponse() {
        return response;
    }

    public void setResponse(PersonalInfoResponse response) {
        this.response = response;
    }
}
