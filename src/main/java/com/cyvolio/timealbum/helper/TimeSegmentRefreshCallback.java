/*
 * Handles a time-segment refresh reply for the current request. A successful non-null reply clears
 * all entries and the before-pivot count and adds its length to the after-pivot count; otherwise
 * hasMore and pivotTime are reset. Either way the reply goes to onLoadResult with code 3.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class TimeSegmentRefreshCallback extends DeviceCallback {

    final XLFileCollection collection;
    TimeSegmentRefreshCallback(XLFileCollection collection) {
        this.collection = collection;
    }
    @Override
    public boolean onObtainFileListByTimeSgm(int resultType, String resultDesc, int requestId,
            int fileCount, XLFile[] array) {
        if (collection.requestId != requestId) {
            return false;
        }
        if (resultType == 0 && array != null) {
            collection.clearAll();
            collection.countBeforePivot = 0;
            collection.countAfterPivot += array.length;
        } else {
            collection.hasMore = true;
            collection.pivotTime = 0;
        }
        collection.onLoadResult(resultType, array,
                fileCount, true, 3);
        return true;
    }
}
