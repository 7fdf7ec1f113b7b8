/*
 * Holds the /listPeer reply as rtn plus one RemoteDownloadPeerInfo per peer, with plain accessors.
 */
package com.cyvolio.timealbum.net.response;

import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadPeerInfo;
import java.util.List;

/**
 * Reply of /listPeer: the boxes (peers) of the account.
 */
public class RemoteDownloadListPeerResponse {
    public int rtn;
    /**
     * Reuses the UI layer's RemoteDownloadPeerInfo type; has no initializer, so it is null when
     * the reply has no list.
     */
    public List<RemoteDownloadPeerInfo> peerList;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public List<RemoteDownloadPeerInfo> getPeerList() {
        return peerList;
    }

    public void setPeerList(List<RemoteDownloadPeerInfo> peerList) {
        this.peerList = peerList;
    }
}
