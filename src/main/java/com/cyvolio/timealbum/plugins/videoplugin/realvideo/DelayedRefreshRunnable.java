/*
 * Posted with a delay by the activity; when it runs it calls onLoadMore(0), which loads the next
 * page at once.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

class DelayedRefreshRunnable implements Runnable {
    final VideoFileViewActivity activity;

    DelayedRefreshRunnable(VideoFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLoadMore(0);
    }
}
