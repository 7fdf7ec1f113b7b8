/*
 * View contract for the presenter: dialog and message calls, plus delivery of a loaded album
 * response.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import com.cyvolio.timealbum.application.ProgressCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse;

public interface PhotoAlbumView extends ProgressCallback {
    public void onPhotoAlbumLoaded(DevGetPhotoAlbumResponse response);
}
