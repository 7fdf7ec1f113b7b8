/*
 * Receives the device's answer to a directory query and passes either the listing or the error
 * text on to the loader's presenter. A reply is dropped if its request id no longer matches the
 * loader's latest one.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

class DeviceQueryCallback extends DeviceCallback {

    final DeviceDirLoader owner;
    /**
     * Holds the fileName given to loadDir (null for the root), which the activity later appends to
     * its currentPath.
     */
    final String dirPath;

    DeviceQueryCallback(DeviceDirLoader owner, String dirPath) {
        this.owner = owner;
        this.dirPath = dirPath;
    }

    @Override
    public boolean onQueryDir(int errCode, String errtext, int requestId, XLDirChildren value) {
        // A stale reply is ignored, so only the most recent loadDir call can update the screen.
        if (owner.requestId != requestId)
            return false;

        if (errCode == 0 && value != null) {
            owner.listener.onDirLoaded(value, dirPath);
        } else {
            owner.listener.onDirError(errtext);
        }
        return true;
    }
}
