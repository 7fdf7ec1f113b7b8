/*
 * Abstract parent of remote-download events; its only constructor forwards all four values to
 * BaseEvent.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.event.BaseEvent;

public abstract class RemoteDownloadEvent extends BaseEvent {
    public RemoteDownloadEvent(int cookie, int errorCode, String message, Object object) {
        super(cookie, errorCode, message, object);
    }
}
