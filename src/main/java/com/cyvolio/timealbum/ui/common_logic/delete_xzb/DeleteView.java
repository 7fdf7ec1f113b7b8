/*
 * View for device deletion: host activity for dialogs, plus the final success flag.
 */
package com.cyvolio.timealbum.ui.common_logic.delete_xzb;

import android.app.Activity;

import com.cyvolio.timealbum.application.ProgressCallback;

public interface DeleteView extends ProgressCallback {

    Activity getHostActivity();

    void onDeleteFinished(boolean success);

}
