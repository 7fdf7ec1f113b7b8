/*
 * Works like ProgressRunnable but checks fileCollection: when run, it shows the grid's refreshing
 * indicator only while that collection is still loading.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

class RefreshRunnable implements Runnable {
    private final VideoFileViewActivity activity;

    RefreshRunnable(VideoFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.fileCollection.isLoading()) {
            activity.gridView.setRefreshing(true);
        }
    }
}
