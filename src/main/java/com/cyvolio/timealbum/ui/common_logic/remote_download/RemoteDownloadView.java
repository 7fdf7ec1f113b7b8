/*
 * View for the remote-download entry: progress, messages, and the activity used for dialogs and
 * navigation.
 */
package com.cyvolio.timealbum.ui.common_logic.remote_download;

import android.app.Activity;

import com.cyvolio.timealbum.application.ProgressCallback;

public interface RemoteDownloadView extends ProgressCallback{

    public Activity getHostActivity();
}
