/*
 * View contract for renaming: the shown device name and host activity, plus ProgressCallback's
 * dialogs and messages.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_rename;

import android.app.Activity;

import com.cyvolio.timealbum.application.ProgressCallback;

/**
 * 描述: 重命名设备页面
 */
public interface XzbRenameView extends ProgressCallback{

    /**
     * 显示设备名称
     * @param name
     */
    void setDeviceName(String name);
    Activity getHostActivity();

}
