/*
 * Runs the about screen. It binds views, asks a version presenter to load the app and firmware
 * versions, and turns the states it reports into labels and two up-to-date flags that gate the
 * update taps. A log presenter drives the log area through setLogUploadVisible and
 * showLogModeDialog. Upload progress arrives as LogUploadEvent on the event bus, which stays
 * registered from onCreate to onDestroy. Hidden gestures sit on the logo and texts: five quick
 * logo taps create a marker file, and long presses copy diagnostics or call the log presenter.
 * Firmware updates run in a separate activity whose result returns through onActivityResult.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.response.QueryUpdateResponse;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.UpdateUtil;
import com.cyvolio.timealbum.tools.log.LogUploadEvent;
import com.cyvolio.timealbum.tools.log.XLLogHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.mine.versioninfo.VerInfoPresenterImpl;
import com.cyvolio.timealbum.ui.mine.versioninfo.VersionInfoPresenter;
import com.cyvolio.timealbum.ui.mine.versioninfo.VersionInfoView;
import com.cyvolio.timealbum.ui.update.SoftUpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineAboutActivityNew extends TABaseActivity implements View.OnClickListener, View.OnLongClickListener, AboutView, VersionInfoView {
    /**
     * Package-private so FirmwareUpdateDialogListener can start the update activity with the same
     * code that onActivityResult checks.
     */
    final static int REQUEST_HARDWARE_UPDATE = 10001;

    private final static String TAG = MineAboutActivityNew.class.getSimpleName();

    /**
     * Both start true, so tapping the app or firmware row does nothing until the presenter reports
     * a state other than querying.
     */
    private boolean firmwareUpToDate = true, appUpToDate = true;

    /**
     * Set by the version presenter through the setters near the end of the class and read when
     * building the firmware update prompt.
     */
    private String latestFirmwareVersion;
    private String firmwareUpdateNotes;

    TextView ipText;
    Button leftButton;
    Button rightButton;
    TextView titleText;

    TextView firmwareVersionText;
    TextView firmwareActionText;
    TextView appVersionText;
    TextView appActionText;
    LinearLayout logLayout;
    LinearLayout uploadLogLayout;
    ProgressBar uploadProgressBar;
    TextView uploadProgressText;

    /**
     * Package-private so AppUpdateDialogListener can call updateApp on it.
     */
    VersionInfoPresenter versionPresenter;
    AboutActivityPresenter aboutPresenter;

    //隐藏日志界面入口
    private boolean openLogFileCreated;
    /**
     * Timestamps of logo taps in milliseconds, used to detect five taps within two seconds.
     */
    private List<Long> logClickTimes = new ArrayList<Long>();
    private QueryUpdateResponse queryUpdateResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_about_activity);
        // Created only when not already set, so a presenter assigned earlier is kept.
        if (versionPresenter == null)
            versionPresenter = new VerInfoPresenterImpl(this, this);
        // Views are bound before loadVersionInfo and refreshLogState because the presenters'
        // callbacks write into these views.
        initViews();
        versionPresenter.loadVersionInfo();
        // Pairs with the unregister in onDestroy; while registered, LogUploadEvent reaches
        // onEventMainThread.
        EventBusHelper.register(this);
        aboutPresenter = new AboutActivityPresenter(this);
        aboutPresenter.refreshLogState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void setLogUploadVisible(boolean visible) {
        // When log mode is visible, the upload row is hidden. Otherwise the upload row shows only
        // while an upload runs, seeded with the current progress, so reopening the screen
        // mid-upload still shows it.
        if (visible) {
            logLayout.setVisibility(View.VISIBLE);
            uploadLogLayout.setVisibility(View.GONE);
        } else {
            logLayout.setVisibility(View.GONE);
            if (XLLogHelper.getInstance().isUploading()) {
                uploadLogLayout.setVisibility(View.VISIBLE);
                uploadProgressBar.setProgress(XLLogHelper.getInstance().getUploadProgress());
                // The format %d%% prints the integer progress followed by a literal percent sign,
                // so a progress of 42 gives 42%.
                uploadProgressText.setText(String.format(Locale.getDefault(), "正在上传日志%d%%", XLLogHelper.getInstance().getUploadProgress()));
            } else {
                uploadLogLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("MineAboutActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("MineAboutActivity");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_btn:
                goBack();
                break;
            case R.id.app_version_layout:
                checkAppUpdate();
                break;
            case R.id.firmware_version_layout:
                // The firmware prompt runs only when the current device is available; otherwise
                // the tap is ignored.
                if(DeviceHelper.isDeviceAvailable(this,XZBDeviceManager.getInstance().getCurrentDevice()))
                    checkFirmwareUpdate();
                break;
            case R.id.about_logo:
                tryEnableLogMode();
                break;
            case R.id.btn_closelog:
                aboutPresenter.disableLogMode();
                break;
        }
    }


    //隐藏日志界面入口
    private synchronized void tryEnableLogMode() {
        // Once the marker file exists, or was created during this run, further taps are ignored
        // and not recorded.
        if (openLogFileCreated)
            return;
        File file = new File(TimeAlbumApplication.getContext().getExternalCacheDir() + "/openlog.txt");
        if (file.exists())
            return;
        long time = System.currentTimeMillis();
        logClickTimes.add(time);
        int tapCount = logClickTimes.size();
        // Keeps the tap history at no more than 100 entries. After clearing, tapCount is 0, so the tap
        // that caused the clear cannot trigger.
        if (tapCount > 100) {
            logClickTimes.clear();
            tapCount = 0;
        }
        // Fires when this tap and the fifth most recent tap, counting this one, are at most 2000
        // ms apart. Taps at 0, 400, 800, 1200 and 1600 ms give 1600 - 0 = 1600, which triggers. A
        // fifth tap at 2100 would give 2100 and not trigger.
        if (tapCount >= 5 && time - logClickTimes.get(tapCount - 5) <= 2000) {
            try {
                // The flag takes createNewFile's return value, but the toast shows whenever no
                // exception is thrown. An exception skips both and keeps the tap history.
                openLogFileCreated = file.createNewFile();
                showToastWithDuration("日志已经打开，请重启app生成日志文件", 1);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.about_logo) {
            copyInfoToClipboard();
        }
        //进入运行模式

        if (id == R.id.about_text)
            aboutPresenter.applyRunningMode(this);

        if (id == R.id.app_version_layout){
            aboutPresenter.handleLogDisabled();
            return true;
        }
        return false;
    }

    @Override
    public void showLogModeDialog() {
        // The dialog is built on the application's top activity rather than on this one. The left
        // button declines and the right confirms, through listeners bound to this activity.
        ConfirmDialog dlg = new ConfirmDialog(TimeAlbumApplication.getInstance().getTopActivity());
        dlg.setTitle("是否进入日志模式");
        dlg.setContent("进入日志模式后，使用软件过程中遇到的问题可点下方的提交日志按钮，我们将对日志进行分析，以尽快帮您解决问题。\n\n为保证良好体验，正常使用中请勿进入日志模式");
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setLeftButtonText("否");
        dlg.setRightButtonText("是");
        dlg.setLeftButtonListener(new LogModeDeclineListener(this));
        dlg.setRightButtonListener(new LogModeConfirmListener(this));
        dlg.show();
    }

    private void copyInfoToClipboard() {
        // Device fields stay empty strings when no device is current. The firmware version is read
        // from the label text, so it carries the label prefix.
        String userId = LoginHelper.getInstance().getUserInfo().getUserId();
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        String deviceId = "";
        String devicePid = "";
        String serverIp = "";
        String firmVersion = "";
        String appVersion = "";
        String appMobileId = StorageUtil.getMobileId();
        if (device != null) {
            deviceId = device.getSerialNumber();
            devicePid = device.getUserName();
            serverIp = device.getBoxHost();
            firmVersion = firmwareVersionText.getText().toString();
            appVersion = TimeAlbumApplication.getInstance().getAppVersion();
        }

        String info = String.format("userId:%s\n deviceId:%s\n devicePid:%s\n serverIp:%s\n firmVersion:%s\n appVersion:%s\n appMobileId:%s",
                userId, deviceId, devicePid, serverIp, firmVersion, appVersion, appMobileId);

        XLLog.d(TAG, "copyInfo2Clipboard " + info);
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(info);

        showMessage("信息已复制到粘贴板");
    }


    public void goBack() {
        finish();
    }

    void checkAppUpdate() {
        // Returns without a prompt while the app is up to date, or before any state has been
        // reported.
        if(appUpToDate)
            return;
        QueryUpdateResponse response = UpdateUtil.getInstance().getQueryUpdateResponse(true);
        // With cached update info, a dialog shows the target version and any notes, and its
        // confirm calls updateApp. Without that info, updateApp runs directly.
        if(response != null){
            SoftUpdateDialog dialog = new SoftUpdateDialog(this);
            dialog.setUpdateInfo("软件升级",
                    "升级到版本：" + response.softVersion,
                    TextUtils.isEmpty(response.versionInfo) ? "" : "更新内容:\n" + response.versionInfo, false,
                    new AppUpdateDialogListener(this, dialog));
            dialog.show();
            return;
        }
        versionPresenter.updateApp();
    }

    void checkFirmwareUpdate() {
        if(firmwareUpToDate)
            return;
        // Non-empty notes get the update dialog, whose confirm checks device readiness itself.
        // Without notes, readiness is checked first, and the plain confirm dialog appears only if
        // the device is ready.
        if(!TextUtils.isEmpty(firmwareUpdateNotes)){
            SoftUpdateDialog dialog = new SoftUpdateDialog(this);
            dialog.setUpdateInfo("固件升级",
                    String.format(getString(R.string.mine_update_msg), latestFirmwareVersion),
                    "更新内容:\n" + firmwareUpdateNotes, false,
                    new FirmwareUpdateDialogListener(this, dialog));
            dialog.show();
        }else if (DeviceHelper.checkDeviceReady(this, true, false)) {
            ConfirmDialog dlg = new ConfirmDialog(this);
            dlg.setContent(String.format(
                    getString(R.string.mine_update_msg),
                    latestFirmwareVersion));
            dlg.setLeftButtonListener(new FirmwareUpdateDeclineListener(this));
            dlg.setRightButtonListener(new FirmwareUpdateConfirmListener(this));
            dlg.show();
        }
    }

    /**
     * The event bus calls this on the main thread. State 0 means the upload is still running and
     * updates the bar and text; any other state hides the upload row.
     */
    public void onEventMainThread(LogUploadEvent event) {
        if (event.state == 0) {
            uploadProgressBar.setProgress(event.progress);
            uploadProgressText.setText(String.format(Locale.getDefault(), "正在上传日志%d%%", event.progress));
        } else {
            uploadLogLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the hardware update code is handled. RESULT_OK re-queries the firmware version; any
        // other result, including cancel, closes this screen.
        if (requestCode == REQUEST_HARDWARE_UPDATE) {
            if (resultCode == RESULT_OK)
                versionPresenter.refreshFirmwareVersion();
            else
                finish();
        }
    }

    private void initViews() {
        ipText = ButterKnife.findById(this, R.id.tv_dev_ip);
        leftButton = ButterKnife.findById(this, R.id.left_btn);
        rightButton = ButterKnife.findById(this, R.id.right_btn);

        titleText = ButterKnife.findById(this, R.id.titleText);
        firmwareVersionText = ButterKnife.findById(this, R.id.firmware_version);
        firmwareActionText = ButterKnife.findById(this, R.id.firmware_action);
        appVersionText = ButterKnife.findById(MineAboutActivityNew.this, R.id.app_version);
        appActionText = ButterKnife.findById(MineAboutActivityNew.this, R.id.app_action);
        logLayout = ButterKnife.findById(this,R.id.ll_log);
        uploadLogLayout = ButterKnife.findById(this,R.id.ll_uploadlogfile);
        uploadProgressBar = ButterKnife.findById(this,R.id.progressbar);
        uploadProgressText = ButterKnife.findById(this,R.id.tv_uploadprogress);
        // The logo gets both click and long-click listeners, about_text gets only a long click,
        // and the app version row gets both.
        ButterKnife.findById(this, R.id.about_logo).setOnLongClickListener(this);
        ButterKnife.findById(this, R.id.about_logo).setOnClickListener(this);
        ButterKnife.findById(this, R.id.about_text).setOnLongClickListener(this);
        titleText.setText(R.string.about_title);
        rightButton.setVisibility(View.GONE);
        ButterKnife.findById(this, R.id.left_btn).setOnClickListener(this);
        ButterKnife.findById(this, R.id.app_version_layout).setOnClickListener(this);
        ButterKnife.findById(this, R.id.app_version_layout).setOnLongClickListener(this);
        ButterKnife.findById(this, R.id.firmware_version_layout).setOnClickListener(this);
        ButterKnife.findById(this, R.id.btn_closelog).setOnClickListener(this);
        // Must follow the binding of ipText above.
        showDeviceIp();
    }

    private void showDeviceIp() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // The label is shown only for a local-only device that is not type 002, with the device's
        // Wi-Fi name put into mine_about_ip_format. In every other case it is hidden.
        if(device == null || !device.isLocalOnly() || device.isDeviceType002()){
            ipText.setVisibility(View.GONE);
            return;
        }

        String format = getString(R.string.mine_about_ip_format);
        if(device.isLocalOnly()) {
            String wifiName = device.getWifiName();
            ipText.setText(String.format(format, wifiName));
        }
    }

    @Override
    public void showToast(String message) {
        // The message is shown as a short toast; the title bar is not changed.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSoftwareVersion(String softwareVersion) {
        appVersionText.setText("软件版本：" + softwareVersion);
    }

    @Override
    public void showFirmwareVersion(String firmwareVersion) {
        // A null or empty version leaves only the label prefix.
        if (TextUtils.isEmpty(firmwareVersion))
            firmwareVersionText.setText("固件版本：");
        else
            firmwareVersionText.setText("固件版本：" + firmwareVersion);
    }

    @Override
    public void setLatestFirmwareVersion(String latestFirmwareVersion) {
        this.latestFirmwareVersion = latestFirmwareVersion;
    }

    @Override
    public void setFirmwareUpdateNotes(String firmwareUpdateNotes) {
        this.firmwareUpdateNotes = firmwareUpdateNotes;
    }

    @Override
    public void updateAppVersionState(VersionState appVersionState) {
        // Querying changes only the text and keeps the last color. Every other state sets the
        // flag: up to date shows plain text, and any other state shows the blue upgrade action and
        // enables the app row's tap.
        if (appVersionState == VersionState.IS_QUERYING) {
            appActionText.setText(R.string.mine_ver_is_querying);
        } else {
            boolean result = appVersionState == VersionState.IS_UP_TO_DATE;
            if (result) {
                appActionText.setTextColor(getResources().getColor(R.color.common_color_333333));
                appActionText.setText("已是最新");
            } else {
                appActionText.setTextColor(getResources().getColor(R.color.theme_blue));
                appActionText.setText("升级");
            }
            appUpToDate = result;
        }
    }

    @Override
    public void updateFirmwareState(VersionState firmState) {
        if (firmState == VersionState.IS_QUERYING) {
            firmwareActionText.setText(R.string.mine_ver_is_querying);
            firmwareActionText.setTextColor(getResources().getColor(R.color.common_color_333333));
        } else if (firmState == VersionState.QUERY_FAIL) {
            firmwareActionText.setText("查询失败");
            firmwareActionText.setTextColor(getResources().getColor(R.color.common_color_333333));
        } else {
            // As for the app, any state other than querying, failure or up to date marks the
            // firmware as outdated and enables checkFirmwareUpdate.
            boolean result = firmState == VersionState.IS_UP_TO_DATE;
            if (result) {
                firmwareActionText.setTextColor(getResources().getColor(R.color.common_color_333333));
                firmwareActionText.setText("已是最新");

            } else {
                firmwareActionText.setTextColor(getResources().getColor(R.color.theme_blue));
                firmwareActionText.setText("升级");
            }
            firmwareUpToDate = result;
        }
    }
}
