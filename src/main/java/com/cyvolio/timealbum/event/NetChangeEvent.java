package com.cyvolio.timealbum.event;

/**
 * Tells that the network changed: type 1 with status 1 WIFI, 2 mobile, 3 no network. Level and
 * Phase below list named values, but both fields accept any int.
 */
public class NetChangeEvent extends BaseEvent {

    int type;
    int status;
    public NetChangeEvent(int type,int status) {
        this.type = type;
        this.status = status;
    }

    public interface Level {
        int CAMERA_LIST = 0;
        int SUB_CAMERA_LIST = 1;
    }

    public interface Phase {
        int START = 1;
        int DOING = 2;
        int STOP = 3;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
