/*
 * Loads a directory listing from the current device on an IO thread. The result reaches the view
 * on the main thread through the success and error actions, and a cancelable loading dialog is
 * shown and tied to the request's subscription.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetPhotoAlbumRequest;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoAlbumPresenter implements PhotoAlbumPresenterContract {

    PhotoAlbumView view;

    public PhotoAlbumPresenter(PhotoAlbumView view) {
        this.view = view;
    }

    @Override
    public void loadPhotoAlbum(String path) {
        // An empty path, or one ending in a slash, throws: "/pics/" is rejected but "/pics"
        // passes.
        if(TextUtils.isEmpty(path) || path.endsWith("/")) {
            throw new IllegalArgumentException("path invalid:" + path);
        }

        XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();

        // With no device, or one for which isSpecialDevice is false, only a message is shown, and
        // no request is made and no dialog opened.
        if(dev == null || !dev.isSpecialDevice()) {
            view.showMessage("设备离线，请重试");
            return;
        }

        Subscription subscription = dev.getPhotoAlbum(path, DevGetPhotoAlbumRequest.PhotoAlbumMode.BothFilePathThumb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoAlbumSuccessAction(this), new PhotoAlbumErrorAction(this));

        view.showDialog("加载中...", true)
                .setOnCancelListener(new CancelSubscriptionListener(this, subscription));
    }
}
