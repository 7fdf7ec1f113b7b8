/*
 * Handles a failed album request by hiding the presenter view's loading dialog and showing a
 * failure message; the throwable itself is not used.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import rx.functions.Action1;

class PhotoAlbumErrorAction implements Action1<Throwable> {
    final PhotoAlbumPresenter presenter;

    PhotoAlbumErrorAction(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable error) {
        presenter.view.hideDialog();
        presenter.view.showMessage("失败");
    }
}
