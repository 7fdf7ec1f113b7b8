/*
 * Concrete remote-download event adding nothing beyond the four values forwarded to the base.
 */
package com.cyvolio.timealbum.event.remote_download;

public class SimpleRemoteEvent extends RemoteDownloadEvent {
    public SimpleRemoteEvent(int cookie, int errorCode, String message, Object object) {
        super(cookie, errorCode, message, object);
    }
}
