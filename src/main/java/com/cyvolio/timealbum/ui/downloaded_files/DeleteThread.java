/*
 * Background thread that converts the deleted paths to a String array. It passes them, with the
 * current device's serial number, to TimeAlbumConfig's removeQuickAccessDirsContaining, so the
 * config update runs outside the UI thread.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;

import java.util.List;

class DeleteThread extends Thread {
    final List urls;

    final DeleteResultCallback callback;

    DeleteThread(DeleteResultCallback callback,List paths) {
        this.callback = callback;
        urls = paths;
    }

    public void run() {
        // 更新收藏夹
        TimeAlbumConfig.getInstance().removeQuickAccessDirsContaining(
                XZBDeviceManager.getInstance().getCurrentDevice()
                        .getSerialNumber(), (String[]) urls.toArray(new
                        String[urls.size()]));
        super.run();
    }

}
