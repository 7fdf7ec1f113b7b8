/*
 * Checks the flag when it runs and shows the waiting dialog only if adding the favorite has not
 * finished yet.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

class FavoriteAddRunnable implements Runnable {
    final SniffActivity activity;

    FavoriteAddRunnable(SniffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.favoriteAddFinished) {
            activity.showWaitingDialog("\u6b63\u5728\u589e\u52a0\u6536\u85cf", true);
        }
    }
}
