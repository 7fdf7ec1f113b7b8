/*
 * Remote download settings screen for one box, created through newInstance with a device id and an
 * admin flag. onAttach resolves the device and the task cap, and onCreateView builds either the
 * admin controls or the read-only labels. Building the view sends a settings query; its reply
 * arrives through the event bus and fills the speed and task count fields. The listener classes in
 * this package edit those package-private fields directly. saveSettings sends changed values and
 * records the request cookie, so the same event handler can tell a save reply, which closes the
 * activity, from a query reply.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadSettingEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.RemoteDownloadSettingResponse;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadSettingReqTask;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

public class SetRemoteDownloadFragment extends TABaseFragment implements
        View.OnClickListener {

    /**
     * Runs before onCreateView, so the device, admin flag and task cap are ready when the views
     * are built. A missing or unknown device id leaves device null, which disables the privacy
     * switch and skips both the query and the save request.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MineDownloadSettingActivity, or this cast throws ClassCastException.
        settingActivity = (MineDownloadSettingActivity) activity;

        String boxId = getArguments().getString("deviceId", "");
        this.device = XZBDeviceManager.getInstance().findDeviceById(boxId);
        mIsAdmin = getArguments().getBoolean("bAdmin", false);

        // Without a device or a box version, the cap keeps its initial value of 3.
        if(device != null && device.getBoxVersion() != null){
            if (StorageUtil.compareVersion(device.getBoxVersion(), featureVersion) == 1)
            {
                // Boxes above the feature version allow up to 5 tasks
                mMaxDownloadCount = 5;
            }
        }
    }    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets onEventMainThread receive settings replies; this is paired with the unregister in
        // onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public static SetRemoteDownloadFragment newInstance(String boxId,
            boolean bAdmin) {
        // onAttach reads these values back under the same keys, using an empty id and false when a
        // key is absent.
        Bundle args = new Bundle();
        args.putString("deviceId", boxId);
        args.putBoolean("bAdmin", bAdmin);
        SetRemoteDownloadFragment fragment = new SetRemoteDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_remotedown,
                container, false);

        pathLayout = (LinearLayout) rootView.findViewById(R.id.layout_setpath);
        mAdminSettingLayout = (LinearLayout) rootView.findViewById(R.id.ll_adminSetting);
        mNormalUserSettingLayout = (LinearLayout) rootView.findViewById(R.id.ll_normalUserSetting);
        mLimitSpeedTextView = (TextView) rootView
                .findViewById(R.id.tv_limitspeed);
        mLimitTaskCountTextView = (TextView) rootView
                .findViewById(R.id.tv_limitTaskCount);
        mTaskCountTextView = (TextView) rootView
                .findViewById(R.id.tv_TaskCount);

        // Shows the initial default of 3 until a query reply replaces it.
        mTaskCountTextView.setText(String.valueOf(mOriginalDownloadTaskCount));

        pathLayout.setOnClickListener(this);
        
        ((TextView) rootView.findViewById(R.id.titleText))
                .setText(R.string.download_setting_title);
        rootView.findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);

        rootView.findViewById(R.id.left_btn).setOnClickListener(
                new BackClickListener(this));

        SwitchButton sbPrivacy = (SwitchButton) rootView.findViewById(R.id.privateSwitch);
        // The switch reflects the stored per-serial privacy setting; with no device it is
        // disabled.
        if (device != null) {
            sbPrivacy.setEnabled(true);
            if (TimeAlbumConfig.getInstance().isRemoteDownloadPrivate(device.getSerialNumber())) {
                sbPrivacy.setChecked(true);
            } else {
                sbPrivacy.setChecked(false);
            }
        } else {
            sbPrivacy.setEnabled(false);
        }

        // Attached after the initial setChecked, so restoring the stored state does not save it
        // again, log a stat or show the tip.
        sbPrivacy.setOnCheckedChangeListener(new PrivacySwitchListener(this));

        rootView.findViewById(R.id.btn_releaseTaskCount).setOnClickListener(
                new TaskCountDecreaseListener(this));

        rootView.findViewById(R.id.btn_addTaskCount).setOnClickListener(
                new TaskCountIncreaseListener(this));

        mSwitchLimitSpeed = (SwitchButton) rootView.findViewById(R.id.sb_limitdownloadspeed);
        // Stays disabled until a successful query reply enables it, so the limit cannot be toggled
        // before the current value is known.
        mSwitchLimitSpeed.setEnabled(false);
        mSwitchLimitSpeed
                .setOnCheckedChangeListener(new SpeedSwitchListener(this));

        mLimitSpeedSet = (PickDownloadSpeedView) rootView
                .findViewById(R.id.pv_pickdownloadspeedView);
        mLimitSpeedSet.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));

        // Admins get the editable controls and other users get the text labels; refreshSpeedText
        // and refreshTaskCountText write to whichever set matches.
        if(mIsAdmin== true){
            mAdminSettingLayout.setVisibility(View.VISIBLE);
            mNormalUserSettingLayout.setVisibility(View.GONE);
        }else{
            mAdminSettingLayout.setVisibility(View.GONE);
            mNormalUserSettingLayout.setVisibility(View.VISIBLE);
        }

        // Sent last, after every view is bound, because the reply handler writes into these views.
        requestDownloadSettings();

        return rootView;
    }

    /**
     * Called by PrivacySwitchListener when privacy is turned on; it shows a one-button
     * informational dialog.
     */
    final void showPrivacyTip() {
        OneButtonDialog dlg = new OneButtonDialog(getActivity());
        dlg.setTitle("温馨提示");
        dlg.setContent("开启后，您将只能通过下载宝APP查看当前账号下载的任务及文件，无法通过电脑、电视及盒子查看。" +
                "如需公开已下载的文件，您可以在【私密文件】中进行设置。 \n");
        dlg.setBottomText("我知道了");
        dlg.show();
    }

    /**
     * Writes the working count to the admin counter, or, for other users, to the label with a unit
     * suffix. The increase and decrease listeners call this after clamping.
     */
    final void refreshTaskCountText() {
        if(mIsAdmin){
            mTaskCountTextView.setText(String.valueOf(mDownloadTaskCount));
        }else{
            mLimitTaskCountTextView.setText(String.format("%d个",
                    mDownloadTaskCount));
        }
    }

    /**
     * A speed of zero or less means no limit: admins see the switch off and others see a no-limit
     * label. A positive value is pushed into the picker before the switch turns on, because
     * SpeedSwitchListener reads the picker when the switch is checked.
     */
    private void refreshSpeedText() {
        if (mLimitDownloadSpeed <= 0) {
            if(mIsAdmin){
                mSwitchLimitSpeed.setChecked(false);
            }else{
                mLimitSpeedTextView.setText("未限速");
            }
        } else {
            if(mIsAdmin){
                mLimitSpeedSet.setProcess(mLimitDownloadSpeed);
                mSwitchLimitSpeed.setChecked(true);
            }else{
                mLimitSpeedTextView.setText(String.format("%dKB/s",
                        mLimitDownloadSpeed));
            }
        }
    }

    /**
     * Queries the box's settings, using its user name as pid, and shows a progress message until
     * the reply arrives. Only saveSettings records a request id, so this reply falls into the
     * non-save branch of onEventMainThread.
     */
    private void requestDownloadSettings() {
        if (device != null) {
            RemoteDownloadSettingReqTask task = new RemoteDownloadSettingReqTask();
            task.setPid(device.getUserName());

            NetRequestManager.getInstance().addTask(task);
            settingActivity.showDialog("数据查询中...", true);
        }
    }

    /**
     * Receives both query replies and save replies from the event bus.
     */
    public void onEventMainThread(RemoteDownloadSettingEvent event) {
        // Any cookie other than the save request's belongs to the settings query
        if (mRequestCookie != event.getCookie()) {
            settingActivity.hideDialog();

            // Success needs both a zero error code on the event and a zero rtn in the response. If
            // either fails, the load-failure message appears and the defaults stay in place.
            if (event.getErrorCode() == 0
                    && event.getResponse().rtn == 0) {
                mSwitchLimitSpeed.setEnabled(true);
                RemoteDownloadSettingResponse response = event.getResponse();
                // Both the original and the working values come from the reply, so saveSettings
                // sees no change until the user edits one.
                mOriginalLimitDownloadSpeed = response.downloadSpeedLimit;
                // Kept so a later save sends the path back, unless setDefaultDownloadPath replaces
                // it first.
                defaultDownloadPath = response.defaultPath;

                mLimitDownloadSpeed = mOriginalLimitDownloadSpeed;
                refreshSpeedText();

                mOriginalDownloadTaskCount = response.maxRunTaskNumber;
                mDownloadTaskCount = mOriginalDownloadTaskCount;
                refreshTaskCountText();
            } else {
                settingActivity.showMessage("获取远程下载配置信息失败");
            }
        } else {
             // Save reply: a transport error and a non-zero rtn get different messages. In every
             // case, success included, the dialog is hidden and the activity finishes.
             if (event.getErrorCode() != 0) {
                 settingActivity.showMessage("网络出现问题，保存设置失败！");
             } else if (event.getResponse().rtn != 0) {
                 settingActivity.showMessage("保存设置失败，请稍后重试！");
             }
             settingActivity.hideDialog();
             settingActivity.finish();
        }
    }
    
    private void registerDeviceConfigListener(){
        if (device != null) {
            if(device.isWhiteListedFeature() == true){
                device.setDeviceCallback(new DeviceConfigListener(this));
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_setpath:
                // This local device is the manager's current device, and it shadows the fragment's
                // own device field.
                XLDevice device = XZBDeviceManager.getInstance()
                        .getCurrentDevice();
                if (device == null) {
                    break;
                }
                String revPath = device != null ? RemoteDownloadManger.getInstance().getSavePath(device) : "TDDOWNLOAD/";
                XLLog.log(MineDownloadSettingActivity.TAG, "mRemoteDownloadPath="+device.getRemoteDownloadLetter());
                // The first character of the device's remote download letter selects the
                // partition, passed along with the download manager's save path.
                settingActivity.showChoosePartition(
                        device.getRemoteDownloadLetter().substring(0, 1), revPath);
                StatHelperConst.download_setting_path.onEvent();
                break;
        }

    }
    
    /**
     * Replaces the path sent by the next save; a later query reply overwrites it again.
     */
    public void setDefaultDownloadPath(String path) {
        defaultDownloadPath = path;
    }

    private String defaultDownloadPath;
    MineDownloadSettingActivity settingActivity;
    private LinearLayout mAdminSettingLayout;
    private LinearLayout mNormalUserSettingLayout;
    private TextView mTaskCountTextView;
    private SwitchButton mSwitchLimitSpeed;
    PickDownloadSpeedView mLimitSpeedSet;
    private TextView mLimitSpeedTextView;
    private TextView mLimitTaskCountTextView;
    /**
     * Request id of the last save; an event carrying it is handled as a save result.
     */
    private int mRequestCookie;
    /**
     * Working count edited by the increase and decrease listeners and kept within 1 to
     * mMaxDownloadCount.
     */
    int mDownloadTaskCount = 3;
    /**
     * Value from the last query reply; saveSettings compares against it to decide whether anything
     * changed.
     */
    private int mOriginalDownloadTaskCount = 3;
    /**
     * Working speed limit; -1 is set when the limit switch turns off, and any value of 0 or less
     * is shown as unlimited.
     */
    int mLimitDownloadSpeed = -1;
    private int mOriginalLimitDownloadSpeed = -1;
    private boolean mIsAdmin = false;
    /**
     * Upper bound for the task count: 3 by default, and raised to 5 in onAttach depending on the
     * box version.
     */
    int mMaxDownloadCount = 3;
    private final String featureVersion = "5.000.182";
    LinearLayout pathLayout;
    /**
     * Both paths are filled by DeviceConfigListener from the box configuration.
     */
    String privatePath;
    String sharedPath;
    private XLDevice device = null;
    /**
     * Sends a request only for an admin with a device when at least one value changed, and returns
     * whether it did. When it returns false, no dialog is shown and no reply will arrive.
     */
    public boolean saveSettings() {
        boolean rc = false;

        XLLog.log(TAG, "mOriginalDownloadTaskCount=" + mOriginalDownloadTaskCount
                + " mDownloadTaskCount=" + mDownloadTaskCount);
        XLLog.log(TAG, "mOriginalLimitDownloadSpeed="
                + mOriginalLimitDownloadSpeed + " mLimitDownloadSpeed="
                + mLimitDownloadSpeed);

        if (mIsAdmin == true && device != null
                && (mOriginalDownloadTaskCount != mDownloadTaskCount || mOriginalLimitDownloadSpeed != mLimitDownloadSpeed)) {
            RemoteDownloadSettingReqTask task = new RemoteDownloadSettingReqTask();
            task.setPid(device.getUserName());

            // The request carries both values plus the default path, even if only one of them
            // changed.
            task.setDownloadSpeedLimit(mLimitDownloadSpeed);
            task.setMaxRunTaskNumber(mDownloadTaskCount);
            task.setDefaultPath(defaultDownloadPath);
            // Recorded before the task is queued, so onEventMainThread sends the matching reply to
            // its save branch.
            mRequestCookie = task.getRequestId();
            NetRequestManager.getInstance().addTask(task);

            if (mOriginalLimitDownloadSpeed != mLimitDownloadSpeed) {
                // Changed speeds are bucketed for stats: below 10, then bands 200 wide up to 800,
                // then 800 and above. For example, 512 logs bucket 3 and -1 (unlimited) logs
                // bucket 0.
                if (mLimitDownloadSpeed < 10) {
                    StatHelperConst.download_setting_speed_0.onEvent();
                } else if (mLimitDownloadSpeed < 200) {
                    StatHelperConst.download_setting_speed_1.onEvent();
                } else if (mLimitDownloadSpeed < 400) {
                    StatHelperConst.download_setting_speed_2.onEvent();
                } else if (mLimitDownloadSpeed < 600) {
                    StatHelperConst.download_setting_speed_3.onEvent();
                } else if (mLimitDownloadSpeed < 800) {
                    StatHelperConst.download_setting_speed_4.onEvent();
                } else {
                    StatHelperConst.download_setting_speed_5.onEvent();
                }
            }

            if (mOriginalDownloadTaskCount != mDownloadTaskCount) {
                // The stat event is looked up from the new count value.
                StatHelper.getTaskCountEvent(mDownloadTaskCount).onEvent();
            }

            settingActivity.showDialog("保存设置中...", true);
            rc = true;
        }
        return rc;
    }
}
