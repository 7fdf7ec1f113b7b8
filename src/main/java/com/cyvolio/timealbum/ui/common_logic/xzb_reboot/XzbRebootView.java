/*
 * Screen contract for the reboot flow: the progress dialog methods from ProgressCallback, plus the
 * activity used for dialogs and resources.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.app.Activity;

import com.cyvolio.timealbum.application.ProgressCallback;

public interface XzbRebootView extends ProgressCallback{

    Activity getHostActivity();
}
