/*
 * Runnable that serves a refresh from what the collection already has. If files are present, it
 * signals each listener with code 1. Otherwise it passes cached entries to the collection's
 * load-result handler.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class CacheRefreshTask implements Runnable {

    final XLFileCollection collection;
    CacheRefreshTask(XLFileCollection collection) {
        this.collection = collection;
    }
    @Override
    public void run() {
        XLFile[] test = null;
        if (collection.files.size() > 0) {
            // 如果当前存在条目，直接通知其它listener
            for (XLFileCollection.LoadListener listener : collection.listeners) {
                listener.onLoaded(1, 0, null);
            }
        } else {
            if (collection.searchCache != null) {
                test = collection.searchCache.readCache(true, 100);
            }
            // With no cache or no readable file, test stays null and a count of 0 is reported.
            collection.onLoadResult(
                    0, test, test == null ? 0 : test.length, true, 1);
        }
        XLLog.d("XLFileCollection", "refresh from cache");
    }
}
