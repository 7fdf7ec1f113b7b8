/*
 * Runnable that moves its MovieScrollView to mPendingPage by calling gotoPage when run.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.widget;

class ScrollToCurrentTask implements Runnable {

    final MovieScrollView mView;

    ScrollToCurrentTask(MovieScrollView view) {
        mView = view;
    }

    @Override
    public void run() {
        mView.gotoPage(mView.mPendingPage);
    }
}
