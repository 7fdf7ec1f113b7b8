package com.cyvolio.timealbum.net.response;

/**
 * Reply of the box's upgrade status: status says the stage, msg the progress as a number.
 */
public class QueryUpgradeProgressResponse {
    public int ret;
    public int status;
    public String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
