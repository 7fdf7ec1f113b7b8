/*
 * Reloads the manager's task list by calling loadTasks(true) each time the observed content
 * changes; onChange is delivered through the handler given to the constructor.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadObserver extends ContentObserver {
    final XLDownloadManager manager;

    DownloadObserver(XLDownloadManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.manager.loadTasks(true);
    }
}
