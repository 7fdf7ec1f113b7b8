package com.cyvolio.timealbum.net.response;

/**
 * Reply of /getremoteuserid: the account the box is bound to for remote download (userisbind 1 when bound).
 */
public class RemoteDownloadGetRemoteUseridResponse {
    public int rtn;
    public String remoteuserid;
    public String remoteusername;
    public int userisbind;

    /** What the event hands on: the remote user id and name, and whether the box is bound. */
    public static class Entities {
        public String remoteUserid;
        public String remoteUsername;
        public int userIsbind;

        public Entities(String remoteUserid, String remoteUsername, int userIsbind) {
            this.remoteUserid = remoteUserid;
            this.remoteUsername = remoteUsername;
            this.userIsbind = userIsbind;
        }
    }
}
