/*
 * Device callback for a page-index load after the pivot. It drops replies to any request but the
 * current one, stores the reported pivot and merges the page. It marks the end on an empty success
 * and saves the list to cache after a successful non-null reply.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class LoadBehindCallback extends DeviceCallback {

    final XLFileCollection collection;
    final long startTime;
    LoadBehindCallback(XLFileCollection collection, long startTime) {
        this.collection = collection;
        this.startTime = startTime;
    }
    @Override
    public boolean onObtainFileList(int resultType, String resultDesc, int requestId,
            XLFile[] array, int capacity, int size, int pivot, int level) {
        if (collection.requestId != requestId) {
            return false;
        }
        collection.requestId = 0;
        collection.setPivotIndex(pivot);
        // startIndex advances by the number of items a successful reply merged, so the next call
        // continues after them; a failed reply or null adds nothing.
        collection.startIndex += resultType != 0 || array == null ? 0 : array.length;
        collection.onLoadResult(resultType, array,
                size, true, 1);
        collection.endReached = resultType == 0 && (array == null || array.length <= 0);
        XLLog.d("XLFileCollection", String.format("loadBehind : %d",
                System.currentTimeMillis() - startTime));
        // Only a successful reply with an array writes the cache, so a failed reply leaves the
        // cache file untouched by this callback.
        if (resultType == 0 && array != null) {
            collection.saveToCache();
        }
        return true;
    }
}
