/*
 * The subscription is captured when the listener is built, so it must be the request that is
 * running while the dialog is shown.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.content.DialogInterface;

import rx.Subscription;

/**
 * Cancelling the loading dialog stops the list request.
 */
class LoadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadedFilePresenterImpl presenter;
    final Subscription subscription;

    LoadCancelListener(DownloadedFilePresenterImpl presenter, Subscription subscription) {
        this.presenter = presenter;
        this.subscription = subscription;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A null or already unsubscribed request is skipped, so a repeat cancel does nothing;
        // unsubscribing stops the list result from being delivered.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
