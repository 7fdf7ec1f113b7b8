/*
 * Background Runnable that writes a list to a FileListCache, then clears the cache's writing flag
 * so writeCacheAsync accepts another write.
 */
package com.cyvolio.timealbum.helper;

import java.util.ArrayList;

class CacheWriteTask implements Runnable {

    final FileListCache cache;
    final ArrayList list;
    CacheWriteTask(FileListCache cache, ArrayList list) {
        this.cache = cache;
        this.list = list;
    }
    @Override
    public void run() {
        cache.writeCache(list);
        cache.writing = false;
    }
}
