/*
 * GET request that asks the device for its photo album under a given path, with the reply format
 * chosen by a PhotoAlbumMode. It exposes the parsed reply as an Observable.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse;

import rx.Observable;

public class DevGetPhotoAlbumRequest extends DevGetRequest {

    private String path;
    /**
     * Despite its name this holds the mode, whose value goes into the type query parameter, so it
     * must be non-null when the URL is built.
     */
    private PhotoAlbumMode listener;

    public DevGetPhotoAlbumRequest(XLDevice device, String path, PhotoAlbumMode listener) {
        super(device, null, null, null);
        this.path = path;
        this.listener = listener;
    }

    public static Observable<DevGetPhotoAlbumResponse> getPhotoAlbumObservable(XLDevice device, String path, PhotoAlbumMode listener) {
        return new DevGetPhotoAlbumRequest(device, path, listener)
                .getJsonResponseObservable(DevGetPhotoAlbumResponse.class);
    }

    @Override
    protected String buildUrlBase() {

        String base = buildBaseUrl();

        // The path is percent-encoded, so for path "/a b" and OnlyCount the tail reads
        // path=%2Fa%20b&type=2.
        return base +
                "fname=dlna&opt=getphotoalbum&path=" + Uri.encode(path) + "&type=" + listener.getValue();
    }

    private String buildBaseUrl() {
        // isFirstTry turns false in _DevBaseRequest before the request is re-queued, so a URL
        // built for the retry uses the retry base.
        return isFirstTry() ? DevUrlBuilder.getFirstTryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.getRetryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2);
    }

    public enum PhotoAlbumMode {
        OnlyFilePath(0),
        BothFilePathThumb(1),
        OnlyCount(2);

        public int getValue() {
            return value;
        }

        private int value;

        PhotoAlbumMode(int i) {
            value = i;
        }
    }

}
