/*
 * Continues QueryDirCallback after a missing doc, photo or movie folder was created on the device.
 * It hides the dialog, re-queries the same path with a depth change of 0 on code 0, and otherwise
 * returns to the disk list.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class FolderCreatedCallback extends DeviceCallback {
    
    final QueryDirCallback parent;
 
    FolderCreatedCallback(QueryDirCallback p) {
        parent = p;
    }
 
    @Override
    public boolean onFolderCreated(int code, String msg, int extra, String dir) {
        parent.activity.baseActivity.hideDialog();
        if (code == 0) {
            parent.activity.queryDir(parent.dirPath, 0);
        } else {
            parent.activity.depth = 0;
            parent.activity.currentDir = null;
            parent.activity.loadRoot();
        }
        return true;
    }
}
