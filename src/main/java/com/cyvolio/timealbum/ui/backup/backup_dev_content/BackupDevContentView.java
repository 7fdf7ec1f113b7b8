/*
 * Callbacks that the presenter and its helpers use to push backup file lists, refresh state,
 * delete and private-conversion results, and toast messages into the screen.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.List;

public interface BackupDevContentView {
    public void onDeleteResult(boolean success, XLRtnResult[] files);

    void appendFiles(List<XLFile> xlFiles);

    void setRefreshing(boolean b);

    void setFiles(List<XLFile> xlFiles);

    void onConvertResult(boolean success, boolean isPrivate, XLRtnResult[] rtnList);


    void showToast(String msg);

    void hideProgress();
}
