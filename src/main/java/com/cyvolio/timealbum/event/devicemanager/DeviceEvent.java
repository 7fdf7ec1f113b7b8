package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Base of the device manager's events about one box: the error code of the call, and the two ids
 * it was made with (path and name, the box id and the account id in the order of the caller),
 * plus the state and url some replies add. Subscribing to it catches every such event.
 */
public class DeviceEvent extends BaseEvent {
    private String path;
    private String name;
    private String url;
    private int state;

    public DeviceEvent() {
    }

    public DeviceEvent(int errorCode, String path, String name) {
        setErrorCode(errorCode);
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
