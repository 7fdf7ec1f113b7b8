/*
 * Device callback for a time-segment load after the pivot. It accepts only the reply to the
 * collection's current request, merges it and counts the items after the pivot. It flags the end
 * when a successful reply is empty.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class LoadBehindByTimeCallback extends DeviceCallback {

    final XLFileCollection collection;
    final long startTime;
    LoadBehindByTimeCallback(XLFileCollection collection, long startTime) {
        this.collection = collection;
        this.startTime = startTime;
    }
    @Override
    public boolean onObtainFileListByTimeSgm(int resultType, String resultDesc, int requestId,
            int fileCount, XLFile[] array) {
        // A reply to an older request returns false and changes nothing; a matching reply clears
        // requestId so the request is no longer pending.
        if (collection.requestId != requestId) {
            return false;
        }
        collection.requestId = 0;
        collection.onLoadResult(resultType, array,
                fileCount, true, 1);
        collection.countAfterPivot += resultType != 0 || array == null ? 0 : array.length;
        collection.endReached = resultType == 0 && (array == null || array.length == 0);
        XLLog.d("XLFileCollection", String.format("loadBehindByTimePivot : spend time %d",
                System.currentTimeMillis() - startTime));
        return true;
    }
}
