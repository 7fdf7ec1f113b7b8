/*
 * Collects the file ids returned by path queries and resolves a batch once every query has
 * answered. pathIdMap is shared across the batch's queries. Each reply stores its id, or 0 on
 * error, and once containsId finds no -1 left, each file with a positive id receives it before the
 * callback gets the array.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.Map;

class QueryFileIdCallback extends DeviceCallback {
    final ImagePagerAdapter adapter;
    /**
     * Keyed by file path with Long values; 0 marks a failed lookup, and resolution waits while any
     * value is -1.
     */
    final Map pathIdMap;
    final XLFile[] files;
    final ImagePagerAdapter.FilesResolvedCallback callback;
    
    QueryFileIdCallback(ImagePagerAdapter adapter, Map pathIdMap, XLFile[] files, ImagePagerAdapter.FilesResolvedCallback callback) {
        this.adapter = adapter;
        this.pathIdMap = pathIdMap;
        this.files = files;
        this.callback = callback;       
    }
    
    @Override
    public boolean onQueryFileIdByPath(int errorCode, String bstrPath, int nAction, long fileId, String bstrResult){
        if (errorCode == 0) {
            pathIdMap.put(bstrResult, fileId);
        } else {
            pathIdMap.put(bstrResult, 0L);
        }
        
        // Every reply re-checks the whole map, so the callback fires on the reply that fills the
        // last -1 entry.
        if (!adapter.containsId(pathIdMap, -1L)) {
            for (XLFile file : files) {
                if (file != null) {
                    long id = (Long) pathIdMap.get(file.getFilePath());
                    // Failed lookups store 0, which leaves that file's existing id unchanged.
                    if (id > 0) {
                        file.setId(id);
                    }
                }
            }

            callback.onFilesResolved(files);
        }
        
        return true;
    }
}
