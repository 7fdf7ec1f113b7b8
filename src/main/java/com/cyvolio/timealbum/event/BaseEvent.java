package com.cyvolio.timealbum.event;

/**
 * Base of the events posted on the EventBus: the cookie names the request that the event answers
 * (its request id), errorCode is 0 on success, errorMsg says what went wrong, and userData carries
 * back what the caller attached to the request.
 */
public class BaseEvent {
    private int cookie;
    private int errorCode;
    private String errorMsg;
    private Object userData;

    public BaseEvent() {
    }

    public BaseEvent(int cookie, int errorCode, String errorMsg, Object userData) {
        this.cookie = cookie;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.userData = userData;
    }

    public int getCookie() {
        return cookie;
    }

    public void setCookie(int cookie) {
        this.cookie = cookie;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
