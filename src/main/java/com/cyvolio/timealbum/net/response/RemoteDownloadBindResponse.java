/*
 * Holds the /2/bindPeer reply as a return code rtn and a message msg, with plain getters and
 * setters.
 */
package com.cyvolio.timealbum.net.response;

/**
 * Reply of /2/bindPeer.
 */
public class RemoteDownloadBindResponse {
    public int rtn;
    public String msg;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
