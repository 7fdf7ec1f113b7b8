/*
 * View contract for resetting: the host activity, beyond ProgressCallback.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.app.Activity;

import com.cyvolio.timealbum.application.ProgressCallback;

/**
 * 描述: 重置下载宝
 */
public interface XzbResetView extends ProgressCallback {
    Activity getHostActivity();
}
