package com.cyvolio.timealbum.helper;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class TimeSegmentLoadCallback extends DeviceCallback {

    final XLFileCollection collection;
    TimeSegmentLoadCallback(XLFileCollection collection) {
        this.collection = collection;
    }
    @Override
    public boolean onObtainFileListByTimeSgm(int resultType, String resultDesc, int requestId,
            int fileCount, XLFile[] array) {
        if (collection.requestId != requestId) {
            return false;
        }
        collection.requestId = 0;
        collection.onLoadResult(resultType, array,
                fileCount, false, 2);
        // Counts the items a successful reply merged before the pivot; a failed reply or a null
        // array adds 0.
        collection.countBeforePivot += resultType != 0 || array == null ? 0 : array.length;
        // hasMore is only ever set false here, and only on a successful empty reply whose count is
        // not -1; otherwise it is left unchanged.
        if (resultType == 0 && fileCount != -1) {
            if (array == null || array.length == 0) {
                collection.hasMore = false;
            }
        }
        return true;
    }
}
