/*
 * Box management screen for the current device taken from XZBDeviceManager. Reboot and reset ask
 * for confirmation first, leaving the follow-up to their dialog listeners, while firmware update
 * asks the device for its update info behind a progress dialog. Reset runs a device-side and a
 * server-side request together through RxJava zip, and resetDeviceComplete turns the two result
 * codes into a success or error dialog. startReboot clears the reboot flags before each request,
 * and checkRebootResult compares the current device with rebootSerialNumber.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevResetRequest;
import com.cyvolio.timealbum.net.task.devicemanager.ResetDeviceRequestTask;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Box management page: reboot, reset, firmware update and SD card status of the current device.
 */
public class MineMoreFeatureActivity extends TABaseActivity implements View.OnClickListener {

    /**
     * Static, so one main-looper handler is shared by every instance.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the id returned by requestReboot; -1 until a reboot is started.
     */
    int rebootRequestId = -1;
    /**
     * Serial number that checkRebootResult expects the current device to have.
     */
    String rebootSerialNumber;
    /**
     * This flag and rebootChecked are both cleared by startReboot before each request.
     */
    boolean rebootTimedOut = false;
    boolean rebootChecked = false;
    boolean sdCardStatusDone = false;

    private TextView sdCardStatusText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineMoreFeatureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_more_feature);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.title_activity_mine_more_feature);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.more_feature_reboot).setOnClickListener(this);
        findViewById(R.id.more_feature_reset).setOnClickListener(this);
        findViewById(R.id.more_feature_firmware).setOnClickListener(this);
        sdCardStatusText = (TextView) findViewById(R.id.more_feature_sdcard_status);
        // Fills the SD card status line as soon as the screen is built.
        refreshDeviceInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.more_feature_reboot) {
            // No device check here; startReboot does it and shows a failure dialog when no device
            // is found.
            DialogUtil.showTwoButtonDialog(this, getString(R.string.mine_harddisk_tips),
                    getString(R.string.str_rebootask_dialog_content), getString(R.string.cancel),
                    getString(R.string.confirm), null, new RebootDeviceDialogListener(this));
        } else if (id == R.id.more_feature_reset) {
            // Reset checks for a device before asking, and the confirm listener gets this same
            // device object.
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device == null) {
                showMessage(getString(R.string.no_connect_device));
                return;
            }
            DialogUtil.showTwoButtonDialog(this, getString(R.string.mine_harddisk_tips),
                    getString(R.string.str_resetaskdiglog_content), getString(R.string.str_resetaskdiglog_no),
                    getString(R.string.str_resetaskdiglog_yes), null, new ResetConfirmListener(this, device));
        } else if (id == R.id.more_feature_firmware) {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device == null) {
                showMessage(getString(R.string.no_connect_device));
                return;
            }
            // The progress dialog covers the wait for FirmwareUpdateListener to get the device's
            // answer.
            showDialog(getString(R.string.mine_fetching_firmware_version), true);
            device.requestUpdateInfo(new FirmwareUpdateListener(this));
        }
    }

    /**
     * Asks the current device for its SD card status; the answer is shown by SdCardStatusListener.
     */
    void refreshDeviceInfo() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            // Without a device, the status line shows the no-device text instead of a status.
            showSdCardStatus(getString(R.string.no_connect_device));
            return;
        }
        device.requestSdCardStatus(new SdCardStatusListener(this));
    }

    void showSdCardStatus(String status) {
        // Null before onCreate finds the view, or if the layout lacks it; the call then does
        // nothing.
        if (sdCardStatusText != null) {
            sdCardStatusText.setText(status);
        }
    }

    void showErrorDialog(String message) {
        // The cast picks the OnDismissListener overload for the null, so dismissing only closes
        // the dialog.
        DialogUtil.showTitledDialog(this, getString(R.string.str_sniffer_feedbackdialogtitle_warmtips),
                message, getString(R.string.i_know), (DialogInterface.OnDismissListener) null);
    }

    void startReboot() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            // hideDialog runs first so that no progress dialog stays over the failure message.
            hideDialog();
            showErrorDialog(getString(R.string.str_rebootfail_dialog_content));
            return;
        }
        // Cleared before the request so that a previous reboot's timeout or check does not carry
        // over.
        rebootTimedOut = false;
        rebootChecked = false;
        rebootRequestId = device.requestReboot(new RebootBoxListener(this));
    }

    /**
     * The reboot counts as done when the device that was rebooted is the current one again and is
     * online.
     */
    boolean checkRebootResult() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // All three must hold: a device exists, its serial matches rebootSerialNumber
        // (TextUtils.equals also treats two nulls as equal), and it is online.
        return device != null && TextUtils.equals(device.getSerialNumber(), rebootSerialNumber)
                && device.isOnline();
    }

    /**
     * A firmware update needs a known local version.
     */
    boolean isFirmwareSupported(String firmwareVersion) {
        // Both null and an empty version give false.
        return !TextUtils.isEmpty(firmwareVersion);
    }

    void startFirmwareUpdate() {
        // A plain start rather than one for result, so this screen gets nothing back from the
        // upgrade screen.
        startActivity(new Intent(this, MineUpdateHardwareActivity.class));
    }

    /**
     * Runs the device reset and the server reset together; zip waits for both and emits one
     * ResetResult on the main thread.
     */
    void resetDevice(XLDevice device) {
        // zip pairs the first item of each source: the device code becomes hardResetCode and the
        // server task's code becomes resetCode. An error in either stream goes to
        // ResetErrorSubscriber and skips the zipper.
        Observable.zip(new DevResetRequest(device).getResetObservable(),
                new ResetDeviceRequestTask(device.getSerialNumber(), device.getUserName(),
                        LoginHelper.getInstance().getUserInfo().getUserId()).getObservable(),
                new ResetResultZipper(this))
                .subscribeOn(Schedulers.io()).doOnSubscribe(new ResetStartAction(this))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetSuccessSubscriber(this), new ResetErrorSubscriber(this));
    }

    /**
     * Full success needs both codes to be 0; a resetCode of 0 alone still refreshes the devices.
     */
    void resetDeviceComplete(ResetResult result) {
        // Done for every outcome: the dialog is hidden and TimeAlbumConfig.initialized is cleared.
        hideDialog();
        TimeAlbumConfig.initialized = false;
        if (result.resetCode == 0) {
            // A server code of 0 refreshes the device list even when the device code failed.
            XZBDeviceManager.getInstance().refreshDevices("resetdevice");
        }
        if (result.resetCode == 0 && result.hardResetCode == 0) {
            // Success dialog: the first button uses GoHomeDialogListener and the second
            // OpenQrScannerListener.
            DialogUtil.showTwoButtonDialog(this, getString(R.string.guide_title),
                    getString(R.string.reset_success_dialog_content), getString(R.string.i_know),
                    getString(R.string.reset_success_bind_btn), new GoHomeDialogListener(this),
                    new OpenQrScannerListener(this));
        } else {
            String message = getString(R.string.reset_fail_dialog_content);
            // The device code wins: hardResetCode 3 with resetCode 7 appends only 失败码 3, while
            // hardResetCode 0 with resetCode 7 appends 返回码 7.
            if (result.hardResetCode != 0) {
                message = message + "\n（失败码" + result.hardResetCode + "）";
            } else if (result.resetCode != 0) {
                message = message + "\n（返回码" + result.resetCode + "）";
            }
            showErrorDialog(message);
        }
    }

    /**
     * Static helper that logs the tag and reloads the SD card status of the current device.
     */
    static void onBindSuccess(MineMoreFeatureActivity activity, XLDevice device, String tag) {
        XLLog.d(activity.TAG, "bind success " + tag);
        activity.refreshDeviceInfo();
    }

    void showBindError(int result, XLDevice device, String tag) {
        XLLog.d(TAG, "bind failed " + tag + " result=" + result);
        // The dialog text is RemoteDownloadManger.getErrorMessage for the result code.
        showErrorDialog(RemoteDownloadManger.getErrorMessage(result));
    }

    @Override
    protected void onDestroy() {
        // Since the handler is static, passing null removes every pending callback and message on
        // it, whichever instance posted them.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Two result codes, 0 meaning success for each. ResetErrorSubscriber fills in -5 for a stream
     * error.
     */
    class ResetResult {
        /**
         * Device-side code, from the DevResetRequest stream.
         */
        public int hardResetCode;
        /**
         * Server-side code, from the ResetDeviceRequestTask stream.
         */
        public int resetCode;

        public ResetResult(int hardResetCode, int resetCode) {
            this.hardResetCode = hardResetCode;
            this.resetCode = resetCode;
        }
    }

    /**
     * Pairs the device's reset code with the server's.
     */
    static class ResetResultZipper implements Func2<Integer, Integer, ResetResult> {
        /**
         * Needed because ResetResult is an inner class, so each one is created through an
         * activity.
         */
        final MineMoreFeatureActivity activity;

        ResetResultZipper(MineMoreFeatureActivity activity) {
            this.activity = activity;
        }

        @Override
        public ResetResult call(Integer hardResetCode, Integer resetCode) {
            return activity.new ResetResult(hardResetCode, resetCode);
        }
    }
}
