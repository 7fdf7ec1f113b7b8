/*
 * Runs as a Runnable and, only while the activity's favoriteLoaded flag is false, shows the
 * activity's dialog with a fixed message and true as its second argument.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

class CancelFavoriteRunnable implements Runnable {
    final SniffResultActivity activity;

    CancelFavoriteRunnable(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void run()
    {
        if (!activity.favoriteLoaded)
        {
            activity.showDialog((new StringBuilder()).append("\u6B63\u5728\u53D6\u6D88\u6536").append("\u85CF").toString(), true);
        }
    }
}
