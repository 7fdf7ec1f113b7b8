/*
 * Handles the reply to a full refresh of the collection. A success replaces every entry with the
 * reply, resets pivot state and writes the cache. A failure falls back to the current entries,
 * then to up to 100 cached ones, then to an empty notice, each sent with code 3.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class RefreshFileListCallback extends DeviceCallback {

    final XLFileCollection collection;
    final long startTime;
    RefreshFileListCallback(XLFileCollection collection, long startTime) {
        this.collection = collection;
        this.startTime = startTime;
    }
    @Override
    public boolean onObtainFileList(int resultType, String resultDesc, int requestId,
            XLFile[] array, int capacity, int size, int pivot, int level) {
        // Replies to superseded requests return false without touching the collection.
        if (collection.requestId != requestId) {
            return false;
        }
        collection.requestId = 0;
        collection.setPivotIndex(pivot);
        if (resultType == 0) {
            // 如果成功，则清空所有的条目
            collection.clearAll();
            collection.pivotTime = 0;
            collection.countBeforePivot = 0;
            collection.hasMore = true;
            // A null array or fewer than PAGE_SIZE items sets endReached at once; a full page
            // leaves it false.
            collection.endReached = array == null || size < XLFileCollection.PAGE_SIZE;
            // 将最新加载的条目导入至内存条目中，并通知等待回调
            collection.onLoadResult(resultType, array,
                    size, true, 3);
            // 将最新的条目全部导入到cache文件中
            collection.saveToCache();
        } else {
            // On failure the current entries are kept and announced again instead of being
            // cleared.
            if (collection.files != null && collection.files.size() > 0) {
                // 如果当前存在条目，直接通知其它listener
                for (XLFileCollection.LoadListener listener : collection.listeners) {
                    listener.onLoaded(3, collection.files.size(),
                            collection.files);
                }
            } else {
                // 如果当前不存在条目，将缓存的内容转成条目，并通知所有listener
                XLFile[] cached = null;
                if (collection.searchCache != null) {
                    // reset true rereads the cache from its first record, up to 100 entries.
                    cached = collection.searchCache.readCache(true, 100);
                }
                if (cached != null) {
                    collection.onLoadResult(0, cached,
                            cached.length, true, 3);
                } else {
                    // 当前条目为空
                    for (XLFileCollection.LoadListener listener : collection.listeners) {
                        listener.onLoaded(3, 0, null);
                    }
                }
            }
        }
        // Only a successful reply, whose array was merged, advances
        // startIndex.
        collection.startIndex += resultType != 0 || array == null ? 0 : array.length;
        // Logs the milliseconds elapsed since startTime.
        XLLog.d("XLFileCollection", String.format("refresh : %d", System.currentTimeMillis() - startTime));
        return true;
    }
}
