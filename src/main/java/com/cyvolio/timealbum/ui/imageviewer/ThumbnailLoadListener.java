/*
 * Ties a page's RotateImageView spinner to the image loader's callbacks. It starts turning when
 * loading begins and stops when the load completes, fails or is cancelled, so every way a load can
 * end stops the spinner.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyvolio.timealbum.ui.view.RotateImageView;

/**
 * Keeps a page's spinner turning while its image loads, and stops it on success or failure.
 */
class ThumbnailLoadListener extends SimpleImageLoadingListener {
    final ImagePagerAdapter adapter;
    final RotateImageView loadingView;

    ThumbnailLoadListener(ImagePagerAdapter adapter, RotateImageView loadingView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Checked first so a second start callback does not call startRotation on a spinner that
        // is already turning.
        if (!loadingView.isRotating()) {
            loadingView.startRotation();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        loadingView.stopRotation();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        loadingView.stopRotation();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        loadingView.stopRotation();
    }
}
