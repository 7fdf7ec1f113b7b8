/*
 * Pairs a device with an on-device path to give the file's bare name and its download URL from the
 * device's buildUrl. Subclasses reach the device through the protected mDev.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.wrapper;

import android.support.annotation.NonNull;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.IPathable;
import com.cyvolio.timealbum.tools.FileUtil;

public class PathWrapper {

    protected XLDevice mDev;
    private IPathable mPath;

    public PathWrapper(@NonNull XLDevice dev, @NonNull IPathable path) {
        // The assert runs only when assertions are enabled; otherwise a null device is accepted
        // here.
        assert dev != null;
        mDev = dev;
        mPath = path;
    }

    /**
     * @return 不包含目录的文件名
     */
    public String getFileName() {
        return FileUtil.getFileName(mPath.getPathOnDev());
    }

    /**
     * @return 设备上文件的下载地址
     */
    public String getDownloadPath() {
        return mDev.buildUrl(mPath.getPathOnDev());
    }

}
