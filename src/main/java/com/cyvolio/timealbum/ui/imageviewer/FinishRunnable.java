/*
 * Runnable that finishes the viewer activity when run, so finishing can be posted or passed on as
 * an end action.
 */
package com.cyvolio.timealbum.ui.imageviewer;

class FinishRunnable implements Runnable {
    final ImageViewerActivity activity;
    
    FinishRunnable(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.finish();
    }
}
