/*
 * Drives the device-reset flow. startReset runs state checks, then checkFirmware queries the
 * device, and FirmwareCheckCallback calls back into isFirmwareSupported and
 * showResetConfirmDialog. The prompt's confirm button calls resetDevice, which zips the
 * device-side and server-side requests into one ResetResult. Both stream outcomes end in
 * handleResetResult, which picks the final dialog. The helper listeners reach the view through its
 * package-private field.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevResetRequest;
import com.cyvolio.timealbum.net.task.devicemanager.ResetDeviceRequestTask;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XzbResetPresenterImpl implements XzbResetPresenter{

    private static final String TAG = "XzbResetPresenterImpl";
    XzbResetView view;

    public XzbResetPresenterImpl(XzbResetView view) {
        this.view = view;
    }

    /**
     * Checks run in order, and only the first failing one shows its dialog. The firmware query
     * starts only when a device exists, the user is logged in, isSpecialDevice is true, the device
     * is not busy and it is bound as the current user.
     */
    @Override
    public void startReset() {
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if(device == null){
            StatHelper.event("当前无设备").onEvent();
            DialogUtil.showNoDeviceDialog(view.getHostActivity());
        } else if(LoginHelper.getInstance().getUserInfo().isLoggedOut()) {
            StatHelper.event("当前未登录");
            DialogUtil.showLoginRequiredDialog(view.getHostActivity());
        } else if(!device.isSpecialDevice()){
            StatHelper.event("当前设备不在线");
            DialogUtil.showOfflineDeviceDialog(view.getHostActivity());
        } else if(DeviceHelper.isDeviceBusy(device)){
            DeviceHelper.showDeviceBusyDialog(view.getHostActivity(),device);
        } else if(!RemoteDownloadManger.getInstance().isBoundAsCurrentUser(device)) {
            // A device without the share flag gets the bind-admin dialog, and a shared one gets a
            // notice instead.
            if(!device.hasShareFlag()){
                DialogUtil.showBindAdminDialog(device.getUserName(), device.getSerialNumber(), device.getDeviceModel());
            } else {
                StatHelper.event("当前非管理员");
                DialogUtil.showTitledDialog(view.getHostActivity(), "温馨提示",
                        "您不是当前设备管理员，无法重置下载宝。",
                        "我知道了", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }
                        });
            }
        } else {
            checkFirmware(device);
        }
    }

    private void checkFirmware(XLDevice device) {
        // FirmwareCheckCallback hides this dialog on every outcome of the check.
        view.showDialog("查询数据中...", false);
        device.checkDiskUpdate(new FirmwareCheckCallback(this));
    }

    /**
     * 固件版本号最后一段不小于178时支持重置
     */
    boolean isFirmwareSupported(String version) {
        boolean supported = false;
        if (!TextUtils.isEmpty(version)) {
            // The greedy prefix leaves the digits after the last dot in the group, so "1.0.180"
            // gives 180 and passes. "1.0.177" fails, and a version with no dot never matches.
            Matcher matcher = Pattern.compile(".*\\.(\\d*$)").matcher(version);
            if (matcher.find()) {
                String lastVersion = matcher.group(1);
                XLLog.d(TAG, "isDevVersionSupported lastVersion = " + lastVersion);
                if (Integer.valueOf(lastVersion).intValue() >= 178) {
                    supported = true;
                }
            }
        }
        return supported;
    }

    /**
     * This reads the current device again rather than taking one as a parameter, so the confirm
     * listener resets whichever device is current when the check returns.
     */
    final void showResetConfirmDialog() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        Resources resources = view.getHostActivity().getResources();
        DialogUtil.showTwoButtonDialogWithCancel(view.getHostActivity(), view.getHostActivity().getString(R.string.mine_harddisk_tips),
                resources.getString(R.string.str_resetaskdiglog_content),
                resources.getString(R.string.str_resetaskdiglog_no),
                resources.getString(R.string.str_resetaskdiglog_yes), new ResetCancelButtonListener(this),
                new ResetConfirmListener(this, device), new ResetDialogCancelListener(this));
    }

    final void resetDevice(XLDevice device) {
        Resources resources = view.getHostActivity().getResources();
        // zip waits for one item from each request and combines them through ResetResultZipper,
        // and an error from either source goes to ResetErrorAction. In RxJava 1 the subscribeOn
        // nearest the source runs the requests on io. The later mainThread one runs
        // ResetStartAction on the main thread, and observeOn delivers the results there too.
        Observable.zip(new DevResetRequest(device).getResetObservable(),
                new ResetDeviceRequestTask(device.getSerialNumber(), device.getUserName(), LoginHelper.getInstance().getUserInfo().getUserId()).getObservable(),
                new ResetResultZipper(this))
                .subscribeOn(Schedulers.io()).doOnSubscribe(new ResetStartAction(this, resources))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetSuccessAction(this), new ResetErrorAction(this));
    }

    /**
     * This clears the flag that ResetStartAction set. It refreshes devices whenever resetCode is
     * 0, even when the hard reset failed.
     */
    void handleResetResult(ResetResult result) {
        view.hideDialog();
        Resources resources = view.getHostActivity().getResources();
        TimeAlbumConfig.initialized = false;
        if (result.resetCode == 0) {
            XZBDeviceManager.getInstance().refreshDevices("resetdevice");
        }
        if (result.resetCode == 0 && result.hardResetCode == 0) {
            StatHelper.event("重置设备成功");
            DialogUtil.showTwoButtonDialog(view.getHostActivity(), resources.getString(R.string.guide_title),
                    resources.getString(R.string.reset_success_dialog_content), resources.getString(R.string.i_know),
                    resources.getString(R.string.reset_success_bind_btn), new GoHomeListener(this), new ScanQrListener(this));
        } else {
            String string = resources.getString(R.string.reset_fail_dialog_content);
            // When both codes are nonzero only the hard reset code is appended, so (-5, -3)
            // reports just -5.
            if (result.hardResetCode != 0) {
                string = string + "\n（失败码" + result.hardResetCode + "）";
            } else if (result.resetCode != 0) {
                string = string + "\n（返回码" + result.resetCode + "）";
            }
            DialogUtil.showTitledDialog(view.getHostActivity(), resources.getString(R.string.guide_title), string,
                    resources.getString(R.string.i_know), new ResetFailListener(this));
            StatHelper.event("重置设备失败，硬重置返回码：" + result.hardResetCode
                    + "， 重置返回码：" + result.resetCode);
        }
    }

    /**
     * Holds the two status codes of a reset; handleResetResult treats the reset as a success only
     * when both are 0.
     */
    class ResetResult {
        public int hardResetCode;
        public int resetCode;

        public ResetResult(int hardResetCode, int resetCode) {
            this.hardResetCode = hardResetCode;
            this.resetCode = resetCode;
        }
    }

}
