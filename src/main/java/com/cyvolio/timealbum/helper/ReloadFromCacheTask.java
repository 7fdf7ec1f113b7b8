/*
 * Runnable that announces the collection again with code 3. Existing entries are sent to each
 * listener as they are, and only an empty collection is filled from up to 100 cached entries.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class ReloadFromCacheTask implements Runnable {

    final XLFileCollection collection;
    ReloadFromCacheTask(XLFileCollection collection) {
        this.collection = collection;
    }
    @Override
    public void run() {
        if (collection.files.size() > 0) {
            // 如果当前存在条目，直接通知其它listener
            for (XLFileCollection.LoadListener listener : collection.listeners) {
                listener.onLoaded(3, collection.files.size(),
                        collection.files);
            }
        } else {
            // 如果当前不存在条目，将缓存的内容转成条目，并通知所有listener
            XLFile[] test = null;
            if (collection.searchCache != null) {
                test = collection.searchCache.readCache(true, 100);
            }
            // The lists are cleared only when the cache yielded entries; a null or empty read
            // leaves them as they are and reports 0.
            if (test != null && test.length > 0) {
                collection.files.clear();
                collection.fileIds.clear();
            }
            collection.onLoadResult(0, test,
                    test == null ? 0 : test.length, true, 3);
        }
    }
}
