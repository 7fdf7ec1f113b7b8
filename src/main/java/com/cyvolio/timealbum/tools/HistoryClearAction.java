package com.cyvolio.timealbum.tools;

import com.cyvolio.library.utils.XLLog;

import java.io.File;

import rx.functions.Action1;

/**
 * Deletes previously downloaded installation files of the given type from the save directory.
 */
class HistoryClearAction implements Action1<Object> {

    final UpdateUtil updateUtil;
    final boolean isSoft;

    /** Construct the action with target file type (soft/firmware). */
    HistoryClearAction(UpdateUtil updateUtil, boolean isSoft) {
        this.updateUtil = updateUtil;
        this.isSoft = isSoft;
    }

    @Override
    public void call(Object treedata) {
        XLLog.d("UpdatePresenter", "clearHistory success, type :" + (isSoft ? "soft" : "hard"));
        File[] files = new File(UpdateUtil.SAVE_DIR).listFiles();
        // listFiles() returns null when the directory does not exist
        if (files != null) {
            for (File file : files) {
                if (file.getName().contains(isSoft ? "_TimeAlbum_rename_apk.apk" : "_TimeAlbum_rename_firmware.tar.gz")) {
                    XLLog.d("UpdatePresenter", "clearHistory, deleting file:" + file.getName());
                    file.delete();
                }
            }
        }
        XLLog.d("UpdatePresenter", "clearHistory, 清理 安装文件完毕");
    }
}
