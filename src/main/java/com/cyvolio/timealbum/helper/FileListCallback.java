package com.cyvolio.timealbum.helper;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class FileListCallback extends DeviceCallback {

    final XLFileCollection collection;
    final XLFileCollection.PivotListener listener;

    FileListCallback(XLFileCollection collection, XLFileCollection.PivotListener listener) {
        this.collection = collection;
        this.listener = listener;
    }
    @Override
    public boolean onObtainFileList(
            int resultType, String resultDesc, int requestId,
            XLFile[] array, int capacity, int size, int pivot, int level) {
        // The listener sees the old pivot index alongside the new size before it is overwritten.
        // The result type is ignored, and pivotRequested is cleared either way.
        if (listener != null) {
            listener.onPivot(collection.getPivotIndex(), size);
        }
        collection.setPivotIndex(size);
        collection.pivotRequested = false;
        return true;
    }
}
