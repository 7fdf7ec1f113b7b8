/*
 * Gives a device file's mini and full preview URLs on top of PathWrapper's name and download path.
 * Each lookup goes to a static helper that checks whether the device is reached remotely. If it
 * is, the helper builds a relay URL from dtDomain; if not, the device builds a local URL from
 * MinFullPathUtil's preview path. Nothing is cached, so each call builds the URL again and reads
 * the current login's user id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.wrapper;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.IFileOnDev;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.MinFullPathUtil;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;

public class MediaFileWrapper extends PathWrapper {

    /**
     * The same object is passed to the base as the path and kept here with its IFileOnDev type so
     * getFileSize can be called.
     */
    IFileOnDev mFileOnDev;

    public MediaFileWrapper(@NonNull XLDevice dev, @NonNull IFileOnDev file) {
        super(dev, file);
        mFileOnDev = file;
    }

    /**
     * @return 小图地址
     */
    public String getMinPath() {
        return toolsGetMinPath(mDev, mFileOnDev);
    }

    /**
     * @return 全景图地址
     */
    public String getLargePath() {
        return toolsGetLargePath(mDev, mFileOnDev);
    }

    public static String toolsGetMinPath(XLDevice dev, @NonNull IFileOnDev file) {
        // The relay request asks the dlna.csp endpoint for the file's data with order 1, the mini
        // preview; the path keeps its "/" separators while other characters are percent-encoded.
        if (dev.isRemoteAccess()) {
            StringBuffer sb = new StringBuffer();
            sb.append(ServerConfig.dtDomain);
            sb.append("/dlna.csp?fname=dlna&opt=getfiledata&path=");
            sb.append(Uri.encode(file.getPathOnDev(), "/"));
            sb.append("&size=").append(file.getFileSize());
            sb.append("&order=").append(1);
            sb.append("&userid=").append(LoginHelper.getInstance().getUserInfo().getUserId());
            sb.append("&SESSID=&").append(DevUrlBuilder.buildAuthParams(dev, DevUrlBuilder.KIND_RELAY, 2));
            return sb.toString();
        } else {
            // A path that splits into four parts or fewer gives an empty disk path, which is
            // handed to buildUrl as it is.
            String diskPath = MinFullPathUtil.calculateMinImagePath(file.getPathOnDev(), file.getFileSize());
            return dev.buildUrl(diskPath);
        }
    }
    public static String toolsGetLargePath(XLDevice dev, @NonNull IFileOnDev file) {
        if (dev.isRemoteAccess()) {
            StringBuffer sb = new StringBuffer();
            sb.append(ServerConfig.dtDomain);
            sb.append("/dlna.csp?fname=dlna&opt=getfiledata&path=");
            sb.append(Uri.encode(file.getPathOnDev(), "/"));
            sb.append("&size=").append(file.getFileSize());
            // Order 2 selects the full preview; otherwise this matches toolsGetMinPath.
            sb.append("&order=").append(2);
            sb.append("&userid=").append(LoginHelper.getInstance().getUserInfo().getUserId());
            sb.append("&SESSID=&").append(DevUrlBuilder.buildAuthParams(dev, DevUrlBuilder.KIND_RELAY, 2));
            return sb.toString();
        } else {
            String diskPath = MinFullPathUtil.calculateLargeImagePath(file.getPathOnDev(), file.getFileSize());
            return dev.buildUrl(diskPath);
        }
    }
}
