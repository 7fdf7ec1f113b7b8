package com.cyvolio.timealbum.event.remote_download;

/**
 * Concrete event with no payload beyond what the base class holds.
 */
public class SimpleRemoteEvent extends RemoteDownloadEvent {
    public SimpleRemoteEvent(int errorCode, int errType, String message, Object object) {
        super(errorCode, errType, message, object);
    }
}
