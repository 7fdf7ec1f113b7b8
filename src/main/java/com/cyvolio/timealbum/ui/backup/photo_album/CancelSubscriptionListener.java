/*
 * Stops the album request when the loading dialog is cancelled, by unsubscribing from the Rx
 * subscription it was given.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import android.content.DialogInterface;

import rx.Subscription;

/**
 * Cancelling the loading dialog stops the album request.
 */
class CancelSubscriptionListener implements DialogInterface.OnCancelListener {
    final PhotoAlbumPresenter presenter;
    final Subscription subscription;

    CancelSubscriptionListener(PhotoAlbumPresenter presenter, Subscription subscription) {
        this.presenter = presenter;
        this.subscription = subscription;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Skipped when no subscription was given or it has already finished or been cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
