/*
 * Rx Action0 that turns the fragment's mask and loading views on when invoked; UploadErrorAction
 * turns both off.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import rx.functions.Action0;

class UploadSuccessAction implements Action0 {
    final CinemaWebPageFragment fragment;

    UploadSuccessAction(CinemaWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.showMaskView(true);
        fragment.showLoadingView(true);
    }
}
