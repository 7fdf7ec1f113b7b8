/*
 * Unzip callback holding the page to open once the web bundle is unpacked. Both outcomes hide the
 * loading indicator. Only success starts CinemaDetailActivity, with the url, title and detail type
 * captured at construction; a failure is only logged.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.util.Log;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaDetailActivity;
import com.cyvolio.timealbum.tools.ZipUtil;

class UnzipCompleteHandler implements ZipUtil.UnzipCallback {
    final CinemaViewNew view;
    final String url;
    final String title;
    final int detailType;

    UnzipCompleteHandler(CinemaViewNew view, String url, String title, int detailType) {
        this.view = view;
        this.url = url;
        this.title = title;
        this.detailType = detailType;
    }

    @Override
    public void onSuccess() {
        Log.d(this.view.TAG, "onUnzipComplete()........");
        // The loading indicator is hidden before the activity starts, so it does not stay visible
        // behind the new screen.
        this.view.setLoadingVisible(false);
        CinemaDetailActivity.start(this.view.context, this.url, this.title, this.detailType);
    }

    @Override
    public void onFailure() {
        Log.d(this.view.TAG, "onUnzipFailed()........");
        this.view.setLoadingVisible(false);
    }
}
