/*
 * Handles the device's reply to a privacy change for one file. A nonzero errorCode or null results
 * shows a failure toast; otherwise only the first result is read. Code 0 applies privateFlag: the
 * file's private state is set, the privacy button switches to offer the opposite action, the pager
 * refreshes, and a PRIVATE or PUBLIC change is broadcast. Code 1 shows a set-private-by-other
 * toast; any other code shows a file-not-exist toast.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileChangeObservable;

class SetFileAttrCallback extends DeviceCallback {
    final ImageViewerActivity activity;
    /**
     * Nonzero means the request made the file private; zero means it made it public.
     */
    final int privateFlag;
    final XLFile file;
    
    SetFileAttrCallback(ImageViewerActivity activity, int privateFlag, XLFile file) {
        this.activity = activity;
        this.privateFlag = privateFlag;
        this.file = file;
    }
    
    @Override
    public boolean onSetFileAttr(int errorCode, String requestId, int action, final XLRtnResult[] results) {
        // Hidden before any branch, so the progress dialog never outlives the request.
        activity.hideDialog();
        if (errorCode != 0 || results == null) {
            Toast.makeText(activity, R.string.timeline_file_set_fail, Toast.LENGTH_SHORT).show();
            return true;
        }

        if (results[0].result == 0) {
            Toast.makeText(activity, R.string.timeline_file_set_success, Toast.LENGTH_SHORT)
                    .show();
            // Flag on the activity recording that a file attribute was changed.
            activity.resultChanged = true;

            if (privateFlag != 0) {
                // 更新文件为隐私文件
                file.setFilePrivate(true);
                // The button update is skipped when there is no toolbar; the file state, the
                // refresh and the broadcast still happen.
                if (activity.toolBar != null) {
                    // 更新按钮为设为不隐私
                    activity.privacyButton.setText(R.string.set_public);
                    activity.privacyButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources()
                                    .getDrawable(R.drawable.white_btn_public_selector),
                            null, null);
                }
                // Refreshed after the file flag changes so that pages reflect the new state.
                activity.pagerAdapter.notifyDataSetChanged();
                activity.notifyFileChanged(file, XLFileChangeObservable.ChangeAction.PRIVATE);
            } else {
                // 更新文件为非隐私文件
                file.setFilePrivate(false);

                if (activity.toolBar != null) {
                    // 更新按钮为设为隐私
                    activity.privacyButton.setText(R.string.set_private);
                    activity.privacyButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources()
                                    .getDrawable(R.drawable.white_btn_private_selector),
                            null, null);
                }
                activity.pagerAdapter.notifyDataSetChanged();
                activity.notifyFileChanged(file, XLFileChangeObservable.ChangeAction.PUBLIC);
            }
        } else if (results[0].result == 1) {
            Toast.makeText(activity, R.string.file_set_private_by_other, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Any code other than 0 or 1 lands here, for example 2.
            Toast.makeText(activity, R.string.file_not_exist, Toast.LENGTH_SHORT).show();
        }
        // Returns true on every path.
        return true;
    }
}
