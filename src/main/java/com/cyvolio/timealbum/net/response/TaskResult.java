package com.cyvolio.timealbum.net.response;

/**
 * The result of one task in a pause/start/delete reply; 0 is success.
 */
public class TaskResult {
    public String id;
    public int result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
