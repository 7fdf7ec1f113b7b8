/*
 * Public mutable holder for a code, payload, extra object, message and flag; the single
 * constructor sets all five fields at once.
 */
package com.cyvolio.timealbum.event;

public class ExtendedResult {
    public int code;
    public Object data;
    public Object extra;
    public String message;
    public int flag;

    public ExtendedResult(int code, Object data, Object extra, String message, int flag) {
        this.code = code;
        this.data = data;
        this.extra = extra;
        this.message = message;
        this.flag = flag;
    }
}
