/*
 * Public mutable holder for a code, payload, message and flag, all four set by its single
 * constructor.
 */
package com.cyvolio.timealbum.event;

public class TaggedResult {
    public int code;
    public Object data;
    public String message;
    public int flag;

    public TaggedResult(int code, Object data, String message, int flag) {
        this.code = code;
        this.data = data;
        this.message = message;
        this.flag = flag;
    }
}
