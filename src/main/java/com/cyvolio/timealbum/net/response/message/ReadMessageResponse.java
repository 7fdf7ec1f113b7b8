/*
 * Reply of marking notifications read, with the same codeValue, message and total_num fields as
 * the list reply.
 */
package com.cyvolio.timealbum.net.response.message;

/**
 * Reply of marking v1 notifications read: codeValue 0 is success.
 */
public class ReadMessageResponse {
    public int codeValue;
    public String message;
    public int total_num;
    /**
     * Typed Object, so it takes whatever value the reply carries; a reader must cast it, and this
     * class fixes no shape for it.
     */
    public Object data;

    public int getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(int codeValue) {
        this.codeValue = codeValue;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
