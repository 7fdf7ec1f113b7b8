/*
 * Runnable that turns on the grid's refreshing indicator only if the activity's
 * realVideoCollection is still loading at the moment it runs.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

class ProgressRunnable implements Runnable {
    private final VideoFileViewActivity activity;

    ProgressRunnable(VideoFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.realVideoCollection.isLoading()) {
            activity.gridView.setRefreshing(true);
        }
    }
}
