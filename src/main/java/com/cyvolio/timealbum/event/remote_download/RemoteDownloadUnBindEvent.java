/*
 * Unbind result event carrying no response; the message given to the base is always empty.
 */
package com.cyvolio.timealbum.event.remote_download;

/**
 * 可以传递一个object作为附加信息
 */

public class RemoteDownloadUnBindEvent extends RemoteDownloadEvent {
    public RemoteDownloadUnBindEvent(int cookie, int errorCode, Object object) {
        super(cookie, errorCode, "", object);
    }
}
