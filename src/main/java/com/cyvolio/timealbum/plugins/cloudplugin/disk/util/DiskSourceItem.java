/*
 * Wraps one entry of a disk listing as a remote XLFile or an upload task, tagged by type. The
 * XLFile and UploadTaskInfo constructors set the matching type; the int constructor leaves both
 * payloads null.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;

public class DiskSourceItem {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_DIRECTORY = 1;
    public static final int TYPE_REMOTE_FILE = 2;
    public static final int TYPE_UPLOAD = 3;

    private int type;
    private XLFile file;
    private UploadTaskInfo uploadTask;

    public DiskSourceItem(int type) {
        this.type = type;
    }

    public DiskSourceItem(XLFile file) {
        this.type = TYPE_REMOTE_FILE;
        this.file = file;
    }

    public DiskSourceItem(UploadTaskInfo info) {
        this.type = TYPE_UPLOAD;
        this.uploadTask = info;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the tag and leaves file and uploadTask as they are, so callers reading a
     * payload should check getType first.
     */
    public void setType(int type) {
        this.type = type;
    }

    public XLFile getFile() {
        return file;
    }

    public void setFile(XLFile file) {
        this.file = file;
    }

    public UploadTaskInfo getUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(UploadTaskInfo uploadTask) {
        this.uploadTask = uploadTask;
    }
}
