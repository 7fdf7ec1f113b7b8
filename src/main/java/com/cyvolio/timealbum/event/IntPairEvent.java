package com.cyvolio.timealbum.event;

/**
 * Holds two ints; Level and Phase below list named values, but both fields accept any int.
 */
public class IntPairEvent extends BaseEvent {

    int first;
    int second;
    public IntPairEvent(int first,int second) {
        this.first = first;
        this.second = second;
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

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
