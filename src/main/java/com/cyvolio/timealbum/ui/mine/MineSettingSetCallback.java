package com.cyvolio.timealbum.ui.mine;

import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.common_logic.settings.ScanDirPresenterImpl;

/**
 * Reflects the scan directory setting state in the settings screen.
 */
class MineSettingSetCallback implements ScanDirPresenterImpl.ScanDirCallback {

    final MineSettingActivity activity;

    MineSettingSetCallback(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanDirFailed() {
        activity.showDialog("正在设置...", false);
    }

    @Override
    public void onSetScanDirFailed() {
        activity.scandiskSwitch.setEnabled(false);
    }

    /**
     * Called only for a write the box accepted, with the value written: "1" (on) and "2" (off) both
     * count as success; any other value, null included, shows the failure toast.
     * The status is passed to updateScanDirStatus in both cases.
     */
    @Override
    public void onScanDirSucceeded(String status) {
        activity.hideDialog();
        if (TextUtils.equals(status, "1") || TextUtils.equals(status, "2")) {
            activity.showMessage(activity.getString(R.string.scandir_set_success));
        } else {
            activity.showToast(R.string.scandir_set_fail);
        }
        MineSettingActivity.updateScanDirStatus(activity, status);
    }

    @Override
    public void onSetScanDirFailedPath(String status) {
        activity.hideDialog();
        activity.showMessage("设置失败，请稍后重试");
        // Restore the switch to the state before the failed change
        if (TextUtils.equals(status, "1")) {
            activity.scandiskSwitch.setCheckedImmediatelyNoEvent(false);
        } else {
            activity.scandiskSwitch.setCheckedImmediatelyNoEvent(true);
        }
    }

    /**
     * A successful query enables the switch again after onQueryFailed disabled it.
     */
    @Override
    public void onQuerySucceeded(String status) {
        activity.scandiskSwitch.setEnabled(true);
        MineSettingActivity.updateScanDirStatus(activity, status);
    }

    @Override
    public void onQueryFailed() {
        activity.scandiskSwitch.setEnabled(false);
    }
}
