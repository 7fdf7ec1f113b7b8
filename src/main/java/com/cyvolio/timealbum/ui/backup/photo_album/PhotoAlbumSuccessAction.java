/*
 * Receives the album response on the main thread, hides the loading dialog and passes the response
 * unchanged to the view, which checks rtn itself.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse;

import rx.functions.Action1;

class PhotoAlbumSuccessAction implements Action1<DevGetPhotoAlbumResponse> {

    final PhotoAlbumPresenter presenter;

    PhotoAlbumSuccessAction(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(DevGetPhotoAlbumResponse dir) {
        onSuccess(dir);
    }

    public void onSuccess(DevGetPhotoAlbumResponse result) {
        presenter.view.hideDialog();
        presenter.view.onPhotoAlbumLoaded(result);
    }
}
