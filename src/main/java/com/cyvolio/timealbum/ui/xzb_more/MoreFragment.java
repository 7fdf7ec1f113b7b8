/*
 * Screen for the currently selected device: its name and disk usage, phone and SD-card backup
 * state, an app-update badge, and Kuainiao status, plus entries that open the related activities.
 * Presenters created in onCreate report back through the listener and view interfaces this
 * fragment implements. onResume starts or refreshes them, and onPause and onHiddenChanged stop the
 * mobile-backup side again. Kuainiao status text is cached per device serial number, filled by
 * MoreFragmentKuainiaoCallback and by results from KuainiaoSettingsAcivity, so a resume queries
 * only when nothing usable is cached. Clicks run account, device and binding checks in turn, and
 * each check shows its own dialog when it fails.
 */
package com.cyvolio.timealbum.ui.xzb_more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XL9XZBDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.StatusBarUtil;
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
import com.cyvolio.timealbum.ui.main.dev_manager.DeviceManagerActivityNew;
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
import com.cyvolio.timealbum.ui.my_xzb.MyXzbActivity;
import com.cyvolio.timealbum.ui.my_xzb.MyXzbPresenter;
import com.cyvolio.timealbum.ui.my_xzb.MyXzbPresenterImpl;
import com.cyvolio.timealbum.ui.my_xzb.MyXzbView;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.view.RotateImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreFragment extends TABaseFragment implements View.OnClickListener, MobileBackupStatusListener,
        SdBackupStatusListener, UpdateInfoView, KuainiaoListener, MyXzbView {

    /**
     * Request code passed to KuainiaoSettingsAcivity.startForResult; onActivityResult handles only
     * results carrying this code.
     */
    private final static int REQUEST_KUAINIAO = 1001;

    /**
     * Set in onAttach and cleared in onDetach. Every dialog, intent and DeviceHelper check in this
     * class uses it, so those calls assume the fragment is attached.
     */
    private TABaseActivity hostActivity;

    private TextView diskRoomText;
    private TextView titleText;
    private ProgressBar diskRoomProgress;
    private TextView lastBackupTimeText;
    private TextView switchStateText;
    private TextView sdcardStatusText;
    private ImageView newUpdateBadge;
    private ImageView newUpdateBadgeView;
    private TextView kuainiaoStatusText;
    private LinearLayout kuainiaoEntry;

    private RotateImageView backupingView;

    private MobileBackupPresenter mobileBackupPresenter;
    private SdBackupPresenter sdBackupPresenter;
    private UpdateInfoManager updateInfoPresenter;

    private KuainiaoPresenter kuainiaoPresenter;

    /**
     * Maps a device serial number to the last Kuainiao status text shown for it. It is created
     * once in onCreate, so entries survive pause and resume. Failed queries are never stored, so
     * the next refresh queries again.
     */
    private Map<String, String> kuainiaoStatusCache;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with the extra clear_kuainiao equal to 1 drops the cached entry and starts a
        // new query. Any other result stores and shows the query_kuainiao string. If that string
        // is absent, the stored null counts as empty in refreshKuainiaoStatus and causes a query
        // on the next resume.
        if (requestCode == REQUEST_KUAINIAO) {
            if (data == null) {
                return;
            }
            XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if (currentDevice == null) {
                return;
            }
            int removeCacheStatus = data.getIntExtra("clear_kuainiao", 0);
            if (1 == removeCacheStatus) {
                kuainiaoStatusCache.remove(currentDevice.getSerialNumber());
                kuainiaoPresenter.queryKuainiaoStatus(0);
                return;
            }
            String status = data.getStringExtra("query_kuainiao");
            kuainiaoStatusCache.put(currentDevice.getSerialNumber(), status);
            kuainiaoStatusText.setText(status);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Presenters and the cache are built here, before any view exists, so that view callbacks and
     * lifecycle methods can use them without null checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileBackupPresenter = new MobileBackupStatusPresenterImpl(this);
        sdBackupPresenter = new SdBackupStatusPresenterImpl(this);
        updateInfoPresenter = new UpdateInfoManager(this);
        myXzbPresenter = new MyXzbPresenterImpl(this);
        kuainiaoPresenter = new KuainiaoPresenter(this);
        kuainiaoStatusCache = new HashMap<>();
    }

    /**
     * Chooses the Kuainiao status text in three steps. With no device, or a device that is not
     * special, it shows a fixed not-ready text. With a device not bound to the current user, it
     * shows nothing. Otherwise it shows the cached text or, if none is cached, asks the presenter
     * to query; the result then arrives through kuainiaoCallback.
     */
    private void refreshKuainiaoStatus() {
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice == null || !currentDevice.isSpecialDevice()) {
            kuainiaoStatusText.setText("设备未准备好");
            return;
        }

        if (!RemoteDownloadManger.getInstance().isBoundAsCurrentUser(currentDevice)) {
            kuainiaoStatusText.setText("");
            return;
        }

        // Use the cached status for this device, or query it if none is cached
        String deviceId = currentDevice.getSerialNumber();
        String status = kuainiaoStatusCache.get(deviceId);
        if (TextUtils.isEmpty(status)) {
            kuainiaoPresenter.queryKuainiaoStatus(0);
        } else {
            kuainiaoStatusText.setText(status);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    /**
     * Rejects any host that is not a TABaseActivity, because the fragment needs that type for
     * hostActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof TABaseActivity)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        hostActivity = (TABaseActivity) activity;
    }

    /**
     * Restarts everything that onPause stopped, then refreshes Kuainiao status and decides whether
     * the Kuainiao entry is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        mobileBackupPresenter.start();
        sdBackupPresenter.refresh();
        updateInfoPresenter.start();
        myXzbPresenter.refresh();
        refreshKuainiaoStatus();
        // The entry is hidden when there is no device, when the device is not an XL9XZBDevice, or
        // when isDeviceType002 is true. For the remaining devices it depends on the box version.
        XLDevice current = XZBDeviceManager.getInstance().getCurrentDevice();
        if (current == null) {
            kuainiaoEntry.setVisibility(View.GONE);
        } else if (!(current instanceof XL9XZBDevice)) {
            kuainiaoEntry.setVisibility(View.GONE);
        } else if (current.isDeviceType002()) {
            kuainiaoEntry.setVisibility(View.GONE);
        } else {
            // The entry is shown only for box versions 5.000.187 and later
            int boxVersionCompare = StorageUtil.compareVersion(((XL9XZBDevice) current).getBoxVersion(), "5.000.187");
            // compareVersion results of 0 or 1 show the entry; any other result, such as -1, hides
            // it.
            if (boxVersionCompare == 0 || boxVersionCompare == 1) {
                kuainiaoEntry.setVisibility(View.VISIBLE);
            } else {
                kuainiaoEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the mobile-backup and update presenters and cancels a pending Kuainiao query, so that
     * no result is applied while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mobileBackupPresenter.stop();
        updateInfoPresenter.stop();
        kuainiaoPresenter.cancelQuery();
    }

    @Override
    public void onDestroy() {
        XLLog.log(TAG, "MoreFragment onDestroy!!!");
        // After this, getKuainiaoCallback returns null, so the presenter gets no callback that
        // still points at a destroyed fragment.
        kuainiaoCallback = null;
        myXzbPresenter.unregister();
        super.onDestroy();
    }

    /**
     * Hiding or showing a fragment does not run onPause or onResume. This therefore repeats the
     * mobile-backup stop and start, and the SD refresh, that those methods would perform.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        XLLog.d(TAG, "onHiddenChanged , hide:" + hidden);
        if (hidden) {
            mobileBackupPresenter.stop();
        } else {
            mobileBackupPresenter.start();
            sdBackupPresenter.refresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    /**
     * Views are bound before the first refresh, because the presenter writes into titleText,
     * diskRoomText and diskRoomProgress.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        myXzbPresenter.refresh();
    }

    private void initViews(View parent) {
        // On API 19 and later, the title layout is padded down by the status-bar height so that
        // its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View mTitleLayout = (View) butterknife.ButterKnife.findById(parent, R.id.ll_title);
            mTitleLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        }

        kuainiaoStatusText = (TextView) ButterKnife.findById(parent, R.id.textview_kuainiao_status);
        newUpdateBadge = (ImageView) ButterKnife.findById(parent, R.id.iv_new_update);

        parent.findViewById(R.id.ll_my_xzb_brief_info).setOnClickListener(this);

        diskRoomText = (TextView) parent.findViewById(R.id.tv_disk_room);

        parent.findViewById(R.id.title_bar).setBackgroundResource(R.color.transparent);
        parent.findViewById(R.id.left_btn).setOnClickListener(this);
        parent.findViewById(R.id.right_btn).setBackground(null);
        ((TextView) parent.findViewById(R.id.right_btn)).setText("切换下载宝");
        parent.findViewById(R.id.right_btn).setOnClickListener(this);
        parent.findViewById(R.id.separate_line).setVisibility(View.GONE);//去掉下划线
        titleText = (TextView) parent.findViewById(R.id.titleText);
        diskRoomProgress = (ProgressBar) parent.findViewById(R.id.pb_disk_room);

        parent.findViewById(R.id.rl_lixian_space).setOnClickListener(this);
        parent.findViewById(R.id.rl_private_files).setOnClickListener(this);
        parent.findViewById(R.id.rl_mobile_backup).setOnClickListener(this);
        parent.findViewById(R.id.rl_sd_backup).setOnClickListener(this);
        parent.findViewById(R.id.rl_settings).setOnClickListener(this);
        parent.findViewById(R.id.rl_qa_feedback).setOnClickListener(this);
        parent.findViewById(R.id.rl_about).setOnClickListener(this);

        lastBackupTimeText = (TextView) parent.findViewById(R.id.lastBackupTime);
        switchStateText = (TextView) parent.findViewById(R.id.switchState);
        backupingView = (RotateImageView) butterknife.ButterKnife.findById(parent, R.id.backupingView);
        sdcardStatusText = (TextView) parent.findViewById(R.id.sdcard_status);

        newUpdateBadgeView = (ImageView) ButterKnife.findById(parent, R.id.iv_new_update);

        // The Kuainiao entry is found here, but whether it shows is set in each onResume.
        kuainiaoEntry = (LinearLayout) ButterKnife.findById(parent, R.id.rl_kuainiao);
        kuainiaoEntry.setOnClickListener(this);
    }

    /**
     * Dispatches clicks by view id. Each guarded entry evaluates its checks left to right and
     * stops at the first failure, which has already shown its own dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                getActivity().finish();
                break;
            case R.id.right_btn:
                DeviceManagerActivityNew.start(hostActivity);
                break;
            case R.id.ll_my_xzb_brief_info:
                StatHelperConst.user_page_click_18.onEvent();
                // The device-info screen opens only when DeviceHelper reports a connected device.
                // The statistics event is sent even if it does not open.
                if (DeviceHelper.checkDeviceConnected(hostActivity)) {
                    Intent intent = new Intent(hostActivity, MyXzbActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_lixian_space:
                if (!checkAccountAllowed()) {
                    return;
                }
                // Members go straight to LiXianSpaceActivity. Other logged-in users get a
                // two-button dialog whose listeners may cancel it or open the membership page.
                if (LoginHelper.getInstance().getUserInfo().isVip()) {
                    LiXianSpaceActivity.startLiXianSpace(hostActivity);
                } else {
                    DialogUtil.showTwoButtonDialog(
                            TimeAlbumApplication.getInstance().getTopActivity(), "温馨提示",
                            "当前账号为非会员，开通会员即可同步离线列表到下载宝!", "取消", "立即开通",
                            new LixianSpaceCancelListener(this),
                            new LixianSpaceUpsellListener(this)
                    );
                }
                break;
            case R.id.rl_private_files:
                // Needs a logged-in account and a ready device, then refuses when
                // isDeviceBusyWithDialog has shown its busy dialog.
                if (!checkAccountAllowed() || !checkDeviceReady() || isDeviceBusyWithDialog()) {
                    return;
                }
                openPrivateFilesDir();
                break;
            case R.id.rl_mobile_backup:
                // After the account and device checks, DeviceHelper decides whether mobile backup
                // is available for the current device before settings open.
                if (!checkAccountAllowed() || !checkDeviceReady() || !DeviceHelper.checkMobileBackupAvailable(hostActivity, XZBDeviceManager.getInstance().getCurrentDevice())) {
                    return;
                }
                openMobileBackupSettings();
                break;
            case R.id.rl_sd_backup:
                // The SD-card entry has no login check: only device readiness and SD-backup
                // availability are tested. A heartbeat is then sent to the device before
                // MineSdCardActivity starts.
                if (!checkDeviceReady() || !DeviceHelper.checkSdBackupAvailable(hostActivity, XZBDeviceManager.getInstance().getCurrentDevice())) {
                    return;
                }
                XZBDeviceHeartbeat.getInstance().sendHeartbeat(XZBDeviceManager.getInstance().getCurrentDevice());
                startActivity(new Intent(hostActivity, MineSdCardActivity.class));
                break;
            case R.id.rl_settings:
                MineSettingActivity.start(hostActivity);
                break;
            case R.id.rl_qa_feedback:
                QAAndFeedbackActivity.start(hostActivity);
                break;
            case R.id.rl_about:
                startActivity(new Intent(hostActivity, MineAboutActivityNew.class));
                break;
            case R.id.rl_kuainiao:
                StatHelperConst.user_page_click_24.onEvent();
                // Opens Kuainiao settings through this fragment so that the result returns to
                // onActivityResult with REQUEST_KUAINIAO.
                if (checkAccountAllowed() && checkDeviceReady() && checkKuainiaoAvailable()) {
                    KuainiaoSettingsAcivity.startForResult(hostActivity, this, REQUEST_KUAINIAO);
                }
            default:
                break;
        }
    }

    /**
     * Returns false and shows the login-required dialog when no user is logged in.
     */
    private boolean checkAccountAllowed() {
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            DialogUtil.showLoginRequiredDialog(hostActivity);
            return false;
        }
        return true;
    }

    private boolean checkDeviceReady() {
        return DeviceHelper.checkDeviceAvailable(hostActivity, false, false, true);
    }

    /**
     * Returns false silently when no device is selected. For a device not bound to the current
     * user, it shows the not-bound dialog with an UnboundDeviceDialogListener and returns false.
     */
    private boolean checkKuainiaoAvailable() {
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            return false;
        }

        if (!RemoteDownloadManger.getInstance().isBoundAsCurrentUser(currentDevice)) {
            DialogUtil.showNotBoundDialog(hostActivity, new UnboundDeviceDialogListener(this));
            return false;
        }
        return true;
    }

    /**
     * Returns true, meaning stop, after showing the device-busy dialog when the current device's
     * isSpecialFlagZero is true. Otherwise it returns false and shows nothing.
     */
    private boolean isDeviceBusyWithDialog() {
        XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
        if (dev != null && dev.isSpecialFlagZero()) {
            DeviceHelper.showDeviceBusyDialog(hostActivity, dev);
            return true;
        }
        return false;
    }

    /**
     * Runs only after checkDeviceReady has passed in onClick, and dereferences the current device
     * without a null check.
     */
    private void openPrivateFilesDir() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        List<RemoteDevice> partitionDevices = XZBDeviceManager.getInstance().getPartitionsOf(device.getSerialNumber());
        // A null partition list, an empty one, or one with two or more entries all fall back to
        // opening the root directory with an empty path.
        boolean singleDisk = partitionDevices != null && partitionDevices.size() == 1;

        String displayName = "根目录";
        String path = "";

        if (singleDisk) {
            String privatePath = device.getPrivatePath();
            // The path joins the partition's hardware version with the part of the private path
            // before its first slash. For example, hardware version "A" and private path "dir/sub"
            // give "A/dir".
            path = partitionDevices.get(0).getHardwareVersion() + "/" + privatePath.substring(0, privatePath.indexOf("/"));
            displayName = "私密文件";
        }

        // The statistics event is sent after the directory screen starts, in both the
        // single-partition case and the root case.
        startActivity(MineQueryDirActivity.createIntent(hostActivity, path, displayName, null, true, false, null));
        StatHelperConst.user_page_click_4.onEvent();
    }

    /**
     * Sends a heartbeat to the current device, records a click statistic, then opens
     * BackupSettingActivityNew.
     */
    private void openMobileBackupSettings() {
        XZBDeviceHeartbeat.getInstance().sendHeartbeat(XZBDeviceManager.getInstance().getCurrentDevice()); // 手机备份

        StatHelperConst.user_page_click_3.onEvent();
        Intent intent = new Intent();
        intent.setClass(hostActivity, BackupSettingActivityNew.class);
        startActivity(intent);
    }

    /**
     * Maps each backup state to the switch text, last-backup text and spinner. on_backuping hides
     * switchStateText. off, on_but_no_album_chosen and on_idle make it visible again.
     */
    @Override
    public void showMobileBackupStatus(MobileBackupStatus mobileBackupStatus, String dateStr) {
        switch (mobileBackupStatus) {
            case preparing:
                switchStateText.setText(R.string.main_menu_backup_preparing);
                lastBackupTimeText.setText(null);
                backupingView.stopRotate();
                break;
            case off:
                switchStateText.setText(R.string.mine_autobackup_switch_off);
                lastBackupTimeText.setText(R.string.mine_autobackup_label);
                switchStateText.setVisibility(View.VISIBLE);
                backupingView.stopRotate();
                break;
            case on_but_no_album_chosen:
                switchStateText.setText(R.string.mine_autobackup_switch_select);
                // With no backup date, the generic auto-backup label is shown instead.
                if (dateStr != null) {
                    lastBackupTimeText.setText(dateStr);
                } else {
                    lastBackupTimeText.setText(R.string.mine_autobackup_label);
                }
                switchStateText.setVisibility(View.VISIBLE);
                switchStateText.setText(R.string.mine_autobackup_choose_album_title);
                backupingView.stopRotate();
                break;
            case on_idle:
                switchStateText.setText(R.string.mine_autobackup_switch_on);
                lastBackupTimeText.setText(dateStr);
                backupingView.stopRotate();
                switchStateText.setVisibility(View.VISIBLE);
                break;
            case on_backuping:
                lastBackupTimeText.setText(R.string.main_menu_backuping);
                // Rotation starts only when backupingView.isShown() is false.
                if (!backupingView.isShown()) {
                    backupingView.startRotate();
                }
                switchStateText.setVisibility(View.GONE);
                break;
            case error:
                switchStateText.setText(R.string.main_menu_backup_error);
                lastBackupTimeText.setText(dateStr);
                backupingView.stopRotate();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSdBackupStatus(String statusString) {
        sdcardStatusText.setText(statusString);
    }

    /**
     * Created in onCreate, refreshed in onViewCreated and onResume, and unregistered in onDestroy.
     */
    private MyXzbPresenter myXzbPresenter;

    @Override
    public void showUpdateTip(boolean isUpdate) {
        if (isUpdate) {
            newUpdateBadgeView.setVisibility(View.VISIBLE);
        } else {
            newUpdateBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the name is displayed; the status argument is not used here.
     */
    @Override
    public void updateNameAndStatus(String showName, @Nullable String status) {
        titleText.setText(showName);
    }

    /**
     * The ratio is scaled by 10000 and truncated. For example, 0.25 gives progress 2500.
     */
    @Override
    public void setDiskUsedRatio(float dsupdate) {
        XLLog.d(TAG, "setXzbDiskUsedRatio:" + dsupdate);
        diskRoomProgress.setProgress((int)(dsupdate * 10000));
    }

    @Override
    public void setDiskRoomText(String diskRoomText) {
        this.diskRoomText.setText(diskRoomText);
    }

    /**
     * Returns the host activity rather than the base context, so it is null before onAttach and
     * after onDetach.
     */
    @Override
    public Context getContext() {
        return  hostActivity;
    }

    @Override
    public KuainiaoSettingsAcivity.KuainiaoCallback getKuainiaoCallback() {
        return kuainiaoCallback;
    }

    /**
     * No refresh or detail listener is supplied to the Kuainiao presenter; both getters return
     * null.
     */
    @Override
    public KuainiaoSettingsAcivity.KuainiaoRefreshListener getRefreshListener() {
        return null;
    }

    @Override
    public KuainiaoSettingsAcivity.KuainiaoDetailListener getDetailListener() {
        return null;
    }


    /**
     * Three outcomes are possible. Errno 20100004 shows and caches the firmware-not-supported
     * text. Codes that KuaiNiaoDeviceHelper.isQueryFailed accepts show the failure text without
     * caching it, so a later resume retries. Every other code shows and caches the not-supported
     * text.
     */
    void showKuainiaoQueryError(int errno) {
        if (errno == 20100004) {
            saveKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_firmware_notsupport));
            showKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_firmware_notsupport));
        } else if (KuaiNiaoDeviceHelper.isQueryFailed(errno)) {
            showKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_fail));
        } else {
            saveKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_success_notsupport));
            showKuainiaoStatus(getString(R.string.kuainiao_cache_status_query_success_notsupport));
        }
    }

    /**
     * Stores the text under the current device's serial number. It stores nothing when no device
     * is selected.
     */
    final void saveKuainiaoStatus(String status) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device != null) {
            kuainiaoStatusCache.put(device.getSerialNumber(), status);
        }
    }

    /**
     * The null check covers callbacks that arrive before initViews has bound the text view.
     */
    final void showKuainiaoStatus(String status) {
        if (kuainiaoStatusText != null) {
            kuainiaoStatusText.setText(status);
        }
    }

    /**
     * Created with the fragment and handed to the Kuainiao presenter through getKuainiaoCallback;
     * onDestroy sets it to null.
     */
    private KuainiaoSettingsAcivity.KuainiaoCallback kuainiaoCallback = new MoreFragmentKuainiaoCallback(this);
}
