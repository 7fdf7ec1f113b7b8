/*
 * Runs as a Runnable and, only while the activity's favoriteLoaded flag is false, shows the
 * activity's dialog with a fixed message and true as its second argument.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

class AddFavoriteRunnable implements Runnable {
    final SniffResultActivity activity;

    AddFavoriteRunnable(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Once favoriteLoaded is true the run does nothing, so posting it late shows no dialog.
        if (!activity.favoriteLoaded) {
            activity.showDialog(
                    (new StringBuilder()).append("\u6B63\u5728\u589E\u52A0").append("\u6536\u85CF").toString(), true);
        }
    }
}
