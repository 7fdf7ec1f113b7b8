/*
 * Drives the settings page: onCreate builds the mobile backup, SD backup, update and kuainiao
 * presenters and binds the views; onResume starts or refreshes them and decides whether the
 * kuainiao entry is visible; onPause stops them and cancels any kuainiao query. Presenters report
 * back through the listener methods, which only update views. Kuainiao status text is cached per
 * device serial number in kuainiaoQueryResults. It is filled by cacheKuainiaoStatus during queries
 * and by the result KuainiaoSettingsAcivity returns under request code 1001. Each clickable row is
 * gated by login, device and binding checks that show their own dialog when they fail.
 */
package com.cyvolio.timealbum.ui.mine.my_page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XL9XZBDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.common_logic.mobile_backup_status.MobileBackupPresenter;
import com.cyvolio.timealbum.ui.common_logic.mobile_backup_status.MobileBackupStatus;
import com.cyvolio.timealbum.ui.common_logic.mobile_backup_status.MobileBackupStatusListener;
import com.cyvolio.timealbum.ui.common_logic.mobile_backup_status.MobileBackupStatusPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.sd_backup_status.SdBackupPresenter;
import com.cyvolio.timealbum.ui.common_logic.sd_backup_status.SdBackupStatusListener;
import com.cyvolio.timealbum.ui.common_logic.sd_backup_status.SdBackupStatusPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.update_info.UpdateInfoManager;
import com.cyvolio.timealbum.ui.common_logic.update_info.UpdateInfoView;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.mine.MineSettingActivity;
import com.cyvolio.timealbum.ui.mine.QAAndFeedbackActivity;
import com.cyvolio.timealbum.ui.mine.about_and_update.MineAboutActivityNew;
import com.cyvolio.timealbum.ui.mine.auto_backup.BackupSettingActivityNew;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuaiNiaoDeviceHelper;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuainiaoListener;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuainiaoPresenter;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuainiaoSettingsAcivity;
import com.cyvolio.timealbum.ui.mine.lixian_space.LiXianSpaceActivity;
import com.cyvolio.timealbum.ui.mine.sd_backup.MineSdCardActivity;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.view.RotateImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPageSettingsActivity extends TABaseActivity implements View.OnClickListener, MobileBackupStatusListener, SdBackupStatusListener, UpdateInfoView, KuainiaoListener {
    private RotateImageView backupingView;
    private TextView switchStateView;
    private TextView sdcardStatusView;
    private TextView lastBackupTimeView;
    private ImageView newUpdateDot;
    private ImageView newUpdateIcon;
    private TextView titleView;
    private TextView logoutView;
    private MobileBackupPresenter mobileBackupPresenter;
    private SdBackupPresenter sdBackupPresenter;
    private UpdateInfoManager updateInfoPresenter;
    private KuainiaoPresenter kuainiaoPresenter;
    /**
     * Maps a serial number to its last status text; it lives only as long as this activity
     * instance, so a new instance starts empty and queries again.
     */
    private Map<String, String> kuainiaoQueryResults;
    private TextView kuainiaoStatusView;
    private LinearLayout kuainiaoLayout;
    /**
     * Set when the field is initialised and cleared in onDestroy. After destroy,
     * getKuainiaoCallback returns null.
     */
    private KuainiaoSettingsAcivity.KuainiaoCallback kuainiaoListener = new KuainiaoStatusCallback(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used when the kuainiao row opens KuainiaoSettingsAcivity.
        if (requestCode == 1001) {
            // The early returns in this block also skip super.onActivityResult; only other request
            // codes and the store branch reach it.
            if (data == null) return;
            XLDevice currentBoundDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if (currentBoundDevice == null) return;
            int shouldClearKuainiaoStatus = data.getIntExtra("clear_kuainiao", 0);
            String queryKuainiaoStatus;
            // clear_kuainiao 1 drops the cached text for the current device and starts a fresh
            // query, whose answer refills the cache through KuainiaoStatusCallback.
            if (shouldClearKuainiaoStatus == 1) {
                kuainiaoQueryResults.remove(currentBoundDevice.getSerialNumber());
                kuainiaoPresenter.queryKuainiaoStatus(0);
                return;
            } else {
                // Otherwise the returned text is cached and shown as is; if query_kuainiao is
                // absent, the stored null counts as empty, so the next refreshKuainiaoStatus
                // queries again.
                queryKuainiaoStatus = data.getStringExtra("query_kuainiao");
                kuainiaoQueryResults.put(currentBoundDevice.getSerialNumber(), queryKuainiaoStatus);
                kuainiaoStatusView.setText(queryKuainiaoStatus);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_page_settings);

        // Presenters and the cache are created here, before any onResume, because onResume and
        // onActivityResult use them without null checks.
        mobileBackupPresenter = new MobileBackupStatusPresenterImpl(this);
        sdBackupPresenter = new SdBackupStatusPresenterImpl(this);
        updateInfoPresenter = new UpdateInfoManager(this);
        kuainiaoPresenter = new KuainiaoPresenter(this);
        kuainiaoQueryResults = new HashMap<String, String>();
        initViews();
    }

    private void refreshKuainiaoStatus() {
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // Without a current device, or with one whose isSpecialDevice is false, a fixed not-ready
        // text is shown and no query starts.
        if (currentDevice == null || !currentDevice.isSpecialDevice()) {
            kuainiaoStatusView.setText("设备未准备好");
            return;
        }

        // A device not bound to the current user gets blank text and no query.
        if (!RemoteDownloadManger.getInstance().isBoundAsCurrentUser(currentDevice)) {
            kuainiaoStatusView.setText("");
        } else {
            String boundKey = currentDevice.getSerialNumber();
            String queryStatus = kuainiaoQueryResults.get(boundKey);
            if (TextUtils.isEmpty(queryStatus)) {
                // The answer comes back through kuainiaoListener, and cacheKuainiaoStatus caches it under
                // this serial number.
                kuainiaoPresenter.queryKuainiaoStatus(0);// 查询快鸟是否开启
            } else {
                // A cached text is shown without querying, so later changes are seen only after
                // onActivityResult clears or replaces this entry.
                kuainiaoStatusView.setText(queryStatus);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mobileBackupPresenter.start();
        sdBackupPresenter.refresh();
        updateInfoPresenter.start();
        // Runs before the visibility check below, so a query may start even when the kuainiao row
        // ends up hidden.
        refreshKuainiaoStatus();
        // The kuainiao row shows only for an XL9XZBDevice that is not type 002 and whose box
        // version compares to "5.000.187" with a result of 0 or 1. No device, another class, type
        // 002 or any other compare result, such as -1, hides it.
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            kuainiaoLayout.setVisibility(View.GONE);
        } else {
            if (!(device instanceof XL9XZBDevice)) {
                kuainiaoLayout.setVisibility(View.GONE);
            } else if (device.isDeviceType002()) {
                kuainiaoLayout.setVisibility(View.GONE);
            } else {
                // 按固件版本决定是否显示快鸟入口
                int compareResult = StorageUtil.compareVersion(((XL9XZBDevice) device).getBoxVersion(), "5.000.187");
                if (compareResult != 0 && compareResult != 1) {
                    kuainiaoLayout.setVisibility(View.GONE);
                } else {
                    kuainiaoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mobileBackupPresenter.stop();
        updateInfoPresenter.stop();
        // The kuainiao query is cancelled on each pause; if no text was cached yet,
        // refreshKuainiaoStatus in onResume finds the entry empty and queries again.
        kuainiaoPresenter.cancelQuery();
    }

    @Override
    public void onDestroy() {
        kuainiaoListener = null;
        super.onDestroy();
    }

    private void initViews() {
        kuainiaoStatusView = (TextView) findViewById(R.id.textview_kuainiao_status);
        // newUpdateDot and newUpdateIcon are bound to the same view id, iv_new_update;
        // showUpdateTip drives that view through newUpdateIcon.
        newUpdateDot = (ImageView) findViewById(R.id.iv_new_update);

        findViewById(R.id.left_btn).setOnClickListener(this);
        View lineView = findViewById(R.id.separate_line);
        lineView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.titleText);
        titleView.setText("设置");
        findViewById(R.id.rl_lixian_space).setOnClickListener(this);
        findViewById(R.id.rl_private_files).setOnClickListener(this);
        findViewById(R.id.rl_mobile_backup).setOnClickListener(this);
        findViewById(R.id.rl_sd_backup).setOnClickListener(this);
        findViewById(R.id.rl_settings).setOnClickListener(this);
        findViewById(R.id.rl_qa_feedback).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        lastBackupTimeView = (TextView) findViewById(R.id.lastBackupTime);
        switchStateView = (TextView) findViewById(R.id.switchState);
        backupingView = (RotateImageView) findViewById(R.id.backupingView);
        sdcardStatusView = (TextView) findViewById(R.id.sdcard_status);
        newUpdateIcon = (ImageView) findViewById(R.id.iv_new_update);

        kuainiaoLayout = (LinearLayout) findViewById(R.id.rl_kuainiao);
        kuainiaoLayout.setOnClickListener(this);

        logoutView = (TextView) findViewById(R.id.logout);
        // Logout visibility is decided once here; later login changes show only when the activity
        // is created again, except that LogoutClickListener hides the view on logout.
        if(LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            logoutView.setVisibility(View.GONE);
        } else {
            logoutView.setVisibility(View.VISIBLE);
        }
        logoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.rl_lixian_space:
                // Offline space needs a logged-in user; VIPs open it directly, others get a
                // confirm dialog whose buttons are DismissDialogClickListener and
                // OpenMemberClickListener.
                if (!checkLoggedIn()) return;
                if (LoginHelper.getInstance().getUserInfo().isVip()) {
                    LiXianSpaceActivity.startLiXianSpace(MyPageSettingsActivity.this);

                } else {
                    // The dialog is shown on the application's top activity rather than on this
                    // instance.
                    DialogUtil.showConfirmDialog(TimeAlbumApplication.getInstance().getTopActivity(),
                            "当前账号为非会员，开通会员即可同步离线列表到下载宝!", "取消", "立即开通", new DismissDialogClickListener(this), new OpenMemberClickListener(this));
                }
                break;
            case R.id.rl_private_files:
                // The checks short-circuit in the order login, device, lock, so only the first
                // failing one shows its dialog.
                if (!checkLoggedIn() || !checkDeviceReady()) return;
                if (isDeviceLocked()) return;
                openPrivateFiles();
                break;
            case R.id.rl_mobile_backup:
                if (!checkLoggedIn() || !checkDeviceReady() || !DeviceHelper.checkMobileBackup(this, XZBDeviceManager.getInstance().getCurrentDevice()))
                    return;
                openMobileBackupSettings();
                break;

            case R.id.rl_sd_backup:
                // SD backup needs no login, only a ready device that passes
                // DeviceHelper.checkSdBackup; the heartbeat is started for the current device
                // before the SD card screen opens.
                if (!checkDeviceReady() || !DeviceHelper.checkSdBackup(this, XZBDeviceManager.getInstance().getCurrentDevice()))
                    return;
                XZBDeviceHeartbeat.getInstance().start(XZBDeviceManager.getInstance().getCurrentDevice());//启动心跳
                startActivity(new Intent(this, MineSdCardActivity.class));
                break;
            case R.id.rl_settings:
                MineSettingActivity.start(this);
                break;

            case R.id.rl_qa_feedback:
                QAAndFeedbackActivity.start(this);
                break;

            case R.id.rl_about:
                startActivity(new Intent(this, MineAboutActivityNew.class));
                break;

            case R.id.rl_kuainiao:
                // The click is counted before the gates, so it is recorded even when a check
                // fails.
                StatHelperConst.user_page_click_24.onEvent();
                if (!checkLoggedIn() || !checkDeviceReady() || !checkRemoteDownloadReady()) return;
                // The result comes back to onActivityResult under 1001.
                startActivityForResult(new Intent(this, KuainiaoSettingsAcivity.class), 1001);

                break;

            case R.id.logout:
                StatHelperConst.xl_userid_1.onEvent();
                // Passes logoutView so the confirm action can hide it after logging out.
                showLogoutDialog(this, logoutView);
                break;
        }
    }

    /**
     * Builds and shows the logout confirm dialog for any activity; only the right button gets a
     * listener here, LogoutClickListener, which logs out, hides the view and finishes the
     * activity.
     */
    public static void showLogoutDialog(final Activity activity, final TextView view) {
        ConfirmDialog logoutDialog = new ConfirmDialog(activity);
        logoutDialog.setTitleVisibility(View.VISIBLE);
        logoutDialog.setContent("确定要退出登录吗？");
        logoutDialog.setTitleSize(15L);
        logoutDialog.setContentColor(Color.parseColor("#999999"));
        logoutDialog.setContentSize(14L);
        logoutDialog.setLeftButtonText("取消");
        logoutDialog.setRightButtonText("确定");
        logoutDialog.setRightButtonColor(Color.parseColor("#387aff"));
        logoutDialog.setRightButtonListener(new LogoutClickListener(view, activity));
        logoutDialog.show();
    }

    private boolean checkLoggedIn() {
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            DialogUtil.showLoginRequiredDialog(this);
            return false;
        }
        return true;
    }

    private boolean checkDeviceReady() {
        return DeviceHelper.checkDevice(this, false, false, true);
    }

    private boolean checkRemoteDownloadReady() {
        final XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current device this returns false without a dialog; an unbound device shows the
        // not-bound dialog instead.
        if (currentDevice == null) {
            return false;
        }
        if (!RemoteDownloadManger.getInstance().isBoundAsCurrentUser(currentDevice)) {
            DialogUtil.showNotBoundDialog(this, new DefaultDismissListener(this));
            return false;
        }
        return true;
    }

    private boolean isDeviceLocked() {
        final XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // isSpecialFlagZero counts as locked: the locked dialog is shown and true stops the
        // private-files click.
        if (currentDevice != null && currentDevice.isSpecialFlagZero()) {
            DialogUtil.showDeviceLockedDialog(this, new IdleDismissListener(this));
            return true;
        }
        return false;
    }

    private void openPrivateFiles() {
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // With exactly one partition, the path is that partition's hardware version, a slash, and
        // hostName up to its first slash: a hostName of "box/x" with version "v" gives "v/box", so
        // hostName must contain a slash. A null list, or zero or several partitions, opens the
        // root listing with an empty path.
        List<RemoteDevice> list = XZBDeviceManager.getInstance().getPartitionsOf(currentDevice.getSerialNumber());
        if (list != null && list.size() == 1) {
            String hostName = currentDevice.getHostName();
            startActivity(MineQueryDirActivity.createIntent(this, list.get(0).getHardwareVersion() + "/" + hostName.substring(0, hostName.indexOf("/")), "私密文件", null, true, false, null));

        } else {
            startActivity(MineQueryDirActivity.createIntent(this, "", "根目录", null, true, false, null));
        }
        // Counted after the screen is started, on both branches.
        StatHelperConst.user_page_click_4.onEvent();
    }

    private void openMobileBackupSettings() {
        // The device heartbeat is started for the current device before backup settings open, as
        // the SD backup row also does.
        XZBDeviceHeartbeat.getInstance().start(XZBDeviceManager.getInstance().getCurrentDevice());
        StatHelperConst.user_page_click_3.onEvent();
        Intent intent = new Intent();
        intent.setClass(this, BackupSettingActivityNew.class);
        startActivity(intent);
    }

    /**
     * Maps each backup state to the switch text, the time line and the spinner; only on_backuping
     * starts the rotation and hides the switch text, and every other state stops the rotation.
     */
    @Override
    public void updateBackupStatus(MobileBackupStatus status, String data) {
        switch (status) {
            case error:
                switchStateView.setText(R.string.main_menu_backup_error);
                lastBackupTimeView.setText(data);
                backupingView.stopRotate();
                break;
            case off:
                switchStateView.setText(R.string.mine_autobackup_switch_off);
                lastBackupTimeView.setText(R.string.mine_autobackup_label);
                switchStateView.setVisibility(View.VISIBLE);
                backupingView.stopRotate();
                break;
            case on_idle:
                switchStateView.setText(R.string.mine_autobackup_switch_on);
                lastBackupTimeView.setText(data);
                backupingView.stopRotate();
                switchStateView.setVisibility(View.VISIBLE);
                break;
            case on_but_no_album_chosen:
                // This text is replaced by choose_album_title a few lines below, so the latter is
                // what shows.
                switchStateView.setText(R.string.mine_autobackup_switch_select);
                // A null data falls back to the label text instead of an empty line.
                if (data != null) {
                    lastBackupTimeView.setText(data);
                } else {
                    lastBackupTimeView.setText(R.string.mine_autobackup_label);
                }
                switchStateView.setVisibility(View.VISIBLE);
                switchStateView.setText(R.string.mine_autobackup_choose_album_title);
                backupingView.stopRotate();
                break;
            case on_backuping:
                lastBackupTimeView.setText(R.string.main_menu_backuping);
                if (!backupingView.isShown()) {
                    backupingView.startRotate();
                }
                switchStateView.setVisibility(View.GONE);
                break;
            case preparing:
                switchStateView.setText(R.string.main_menu_backup_preparing);
                // Preparing clears the time line by setting null text.
                lastBackupTimeView.setText(null);
                backupingView.stopRotate();
                break;
        }
    }

    @Override
    public void showSdBackupStatus(String status) {
        sdcardStatusView.setText(status);
    }

    @Override
    public void showUpdateTip(boolean hasUpdate) {
        if (hasUpdate) {
            newUpdateIcon.setVisibility(View.VISIBLE);
        } else {
            newUpdateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Errno 20100004 and unsupported errnos are cached through cacheKuainiaoStatus. Other errors are only
     * shown, so the next refresh queries again.
     */
    void handleKuainiaoErrno(int errno) {
        // Checked before isSupported, so 20100004 always gets the firmware text even if
        // isSupported would also reject it.
        if (errno == 20100004) {
            cacheKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_firmware_notsupport));
            showKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_firmware_notsupport));
        } else if (!KuaiNiaoDeviceHelper.isSupported(errno)) {
            cacheKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_success_notsupport));
            showKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_success_notsupport));
        } else {// 其他错误码按照查询失败处理。
            showKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_fail));
        }
    }

    void cacheKuainiaoStatus(String str) {
        // 缓存当前设备的快鸟状态
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // The key is the device current when the answer arrives; with no current device the text
        // is not cached, but each call site still shows it through showKuainiaoStatus.
        if (currentDevice != null)
            kuainiaoQueryResults.put(currentDevice.getSerialNumber(), str);
    }

    void showKuainiaoStatus(String str) {
        // Null-guarded, so a result that arrives before initViews has bound the view is dropped
        // instead of failing.
        if (kuainiaoStatusView != null) kuainiaoStatusView.setText(str);
    }

    @Override
    public KuainiaoSettingsAcivity.KuainiaoCallback getKuainiaoCallback() {
        return kuainiaoListener;
    }

    /**
     * Both this and the next getter return null; kuainiao results reach this screen only through
     * getKuainiaoCallback.
     */
    @Override
    public KuainiaoSettingsAcivity.KuainiaoRefreshListener getRefreshListener() {
        return null;
    }

    @Override
    public KuainiaoSettingsAcivity.KuainiaoDetailListener getDetailListener() {
        return null;
    }
}
