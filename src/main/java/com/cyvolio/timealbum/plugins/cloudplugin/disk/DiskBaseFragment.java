package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.NoScrollViewPager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.List;
import java.util.Map;

/**
 * One tab of the "放映机" page (CloudDiskFragment). The page hands each tab its title bar
 * (viewCallback) and its pager (pagerController), passes on clicks of the title bar's buttons, the
 * back key and the changes of login, box and transfers; initState shows the page's state (not
 * logged in, no box, disk not connected) or loads the tab's content.
 */
public abstract class DiskBaseFragment extends TABaseFragment implements View.OnClickListener {

    TABaseActivity activity;
    DiskViewCallback viewCallback;
    NoScrollViewPager pagerController;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TABaseActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getParentFragment() instanceof CloudDiskFragment) {
            CloudDiskFragment page = (CloudDiskFragment) getParentFragment();
            viewCallback = page;
            pagerController = page.pager;
        }
    }

    /**
     * Shows what keeps the tab from its content, with the action that helps, or loads it.
     */
    protected void initState() {
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            showErrorState(DiskViewCallback.STATE_ERROR, R.drawable.icon_cloud_not_login,
                    getString(R.string.cloud_tip_not_login), getString(R.string.cloud_action_login),
                    new PhoneLoginClickListener(this), null, null);
        } else if (XZBDeviceManager.getInstance().getCurrentDevice() == null) {
            showErrorState(DiskViewCallback.STATE_ERROR, R.drawable.icon_cloud_not_find_device,
                    getString(R.string.cloud_tip_no_device), getString(R.string.cloud_action_bind_device),
                    new ScanQrClickListener(this), getString(R.string.cloud_action_buy_device),
                    new BuyGuideClickListener(this));
        } else if (!DiskConnectionChecker.isConnected()) {
            showErrorState(DiskViewCallback.STATE_ERROR, R.drawable.empty_nodisk,
                    getString(R.string.cloud_tip_disk_not_connect), getString(R.string.cloud_action_diagnostic),
                    new DiagnoseClickListener(this), null, null);
        } else {
            showErrorState(DiskViewCallback.STATE_NORMAL, 0, null, null, null, null, null);
            reloadData();
            reloadDirectory();
        }
    }

    /**
     * Loads the tab's content (the tabs that list pages of files).
     */
    protected void reloadData() {
    }

    /**
     * Loads the tab's content (the tabs that browse folders or recent files).
     */
    protected void reloadDirectory() {
    }

    /**
     * state STATE_NORMAL shows the content; any other state shows the icon, the tip and up to two
     * actions (an empty label hides its action).
     */
    protected abstract void showErrorState(int state, int iconId, String tip, String label1,
                                           View.OnClickListener listener1, String label2,
                                           View.OnClickListener listener2);

    /**
     * The back key; true when the tab used it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The title bar's buttons (left_btn, right_btn, iv_select_item, iv_new_folder) and the tab's own.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * The box or disk status changed (the values are those of the page's status).
     */
    public void onStatusChanged(int status) {
    }

    /**
     * The page asks for the content again.
     */
    public void onReloadRequested(int requestId) {
    }

    /**
     * The title bar's edit button: the tab enters its select mode.
     */
    public void onDiskConnected() {
    }

    /**
     * The page asks for a fresh first page.
     */
    public void onRefreshRequested() {
    }

    public void onUploadTasksChanged(List<UploadTaskInfo> tasks) {
    }

    public void onDownloadTasksChanged(Map<Long, DownloadTaskInfo> tasks) {
    }

    /**
     * Extra data that opened the page at this tab (a JSON text, e.g. a folder or file to show).
     */
    public void onNavigateFromJson(String json) {
    }
}
