/*
 * Drives a device reboot from confirmation to result. requestReboot checks login and device state
 * before showing a confirmation dialog. Confirming calls doReboot, and its RebootCallback
 * schedules a device list poll and a timeout check on the handler. The flow then ends with success
 * in onEvent, or with RebootTimeoutTask deciding after 120 s. The helper classes share the flags,
 * the token and deviceId, and unregister must be called to drop the event bus registration and any
 * pending handler tasks.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;

public class XzbRebootPresenterImpl implements XzbRebootPresenter {
    private static final String TAG = "XzbRebootPresenterImpl";
    /**
     * 10 000 ms that RebootCallback waits before the first device list poll.
     */
    static final int POLL_DELAY_MS = 1000 * 10;
    /**
     * 5000 ms between repeated checks in onEvent while the rebooting device is not yet online.
     */
    private static final int RECONNECT_DELAY_MS = 1000 * 5;
    /**
     * 120 000 ms after an accepted request, after which RebootTimeoutTask decides the outcome.
     */
    static final int REBOOT_TIMEOUT_MS = 1000 * 120;

    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the presenter, and every posted task runs there.
     */
    Handler handler;
    XzbRebootView view;
    /**
     * Token that rebootBox returned for the latest request; RebootCallback ignores replies
     * carrying any other token.
     */
    int rebootToken;
    /**
     * Set to true only by RebootTimeoutTask, and cleared by doReboot; while it is true, onEvent
     * ignores events.
     */
    boolean rebootDone;
    /**
     * True whenever no reboot is pending. doReboot clears it, and success, failure or the timeout
     * sets it again.
     */
    boolean rebootFinished;
    /**
     * Serial number of the device being rebooted, set by RebootCallback on result 0. Before that
     * it is null, which makes isDeviceOnline return false.
     */
    String deviceId;

    Resources resources;

    public XzbRebootPresenterImpl(XzbRebootView view) {
        this.rebootToken = 0;
        this.rebootDone = false;
        // Starts as finished, so events that arrive before any reboot are ignored.
        this.rebootFinished = true;
        this.handler = new Handler();
        this.view = view;
        this.resources = view.getHostActivity().getResources();
        // Registration begins at construction, so unregister is needed to end it.
        EventBusHelper.register(this);
    }

    /**
     * Only type 5, result 1 events for the rebooting device count, and only while a reboot is
     * pending. If the device is online, shows success and finishes. Otherwise it polls again after
     * 5 s, repeating until online or the timeout.
     */
    public void onEvent(DeviceListEvent event) {
        if (event.type != 5) return;
        if (event.result != 1) return;
        if (!TextUtils.equals(deviceId, event.deviceId)) {
            return;
        }
        // rebootDone covers the timeout having already fired; rebootFinished covers success or
        // failure having already been reported.
        if (this.rebootDone) return;
        if (rebootFinished) {
             return;
        }
        if (isDeviceOnline()) {
            this.view.hideDialog();
            DialogUtil.showTitledDialog(
                    view.getHostActivity()
                    , resources.getString(R.string.str_sniffer_feedbackdialogtitle_warmtips)
                    , "重启成功", resources.getString(R.string.i_know), new RebootDismissListener(this));
            StatHelper.create("重启成功").onEvent();
            rebootFinished = true;
            XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            currentDevice.setOnline(true);
        } else {
            // The retry is posted on the same handler, so unregister also removes it.
            handler.postDelayed(new ReconnectPollTask(this), RECONNECT_DELAY_MS);
        }
    }

    @Override
    public void requestReboot() {

        // Checks run in this order: login, then a current device, then the special flag, then any
        // device tip. Only a device that passes every check reaches the confirmation dialog.
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            DialogUtil.showLoginRequiredDialog(view.getHostActivity());
        } else {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device == null) {
                DialogUtil.showNoDeviceDialog(view.getHostActivity());
            } else if (device.hasSpecialFlag()) {
                DialogUtil.showOfflineDeviceDialog(view.getHostActivity());
            } else if (DeviceHelper.shouldShowTip(device)) {
                DeviceHelper.showTip(view.getHostActivity(), device);
            } else {
                showRebootConfirm();
            }
        }
    }

    /**
     * Both the cancel button and cancelling the dialog record the same statistics event; only the
     * confirm button starts a reboot.
     */
    private void showRebootConfirm() {
        DialogInterface.OnClickListener clickCancel = new CancelRebootClickListener(this);
        DialogInterface.OnClickListener clickOK = new ConfirmRebootClickListener(this);
        DialogInterface.OnCancelListener cancelListener = new CancelRebootCancelListener(this);
        DialogUtil.showTwoButtonDialogWithCancel(view.getHostActivity(), resources.getString(R.string.mine_harddisk_tips), resources.getString(R.string.str_rebootaskdialog_content),
                resources.getString(R.string.str_btn_selectcancel), resources.getString(R.string.str_rebootaskdialog_yes), clickCancel, clickOK, cancelListener);
    }

    /**
     * Called by ConfirmRebootClickListener after the waiting dialog is shown.
     */
    final void doReboot() {
        // Both flags are cleared before the request, so events for this reboot are accepted until
        // success, failure or the timeout sets them again.
        rebootFinished = false;
        rebootDone = false;
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null || device.hasSpecialFlag()) {
            this.view.hideDialog();
            StatHelper.create("重启失败:设备不在线").onEvent();
            showRebootFailure(resources.getString(R.string.str_deviceofflice_cannot_reboot));
        } else {
            // The new token replaces the old one, so a late reply to an earlier request no longer
            // matches.
            this.rebootToken = device.rebootBox(new RebootCallback(this));
        }
    }

    @Override
    public void unregister() {
        EventBusHelper.unregister(this);
        // Passing null removes every pending poll, retry and timeout task on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Looks up the saved deviceId, not the current device. A device counts as online only if
     * findDeviceById finds it and isSpecialDevice is true; an empty or null id gives false.
     */
    final boolean isDeviceOnline() {
        if (TextUtils.isEmpty(deviceId)) return false;
        XLDevice device = XZBDeviceManager.getInstance().findDeviceById(deviceId);
        return device != null && device.isSpecialDevice();
    }

    final void pollDeviceList() {
        // Requests the logged-in user's device list, tagged "rebootdevice".
        XZBDeviceManager.getInstance().requestDeviceList(LoginHelper.getInstance().getUserInfo().getUserId(), "rebootdevice");
    }

    /**
     * Ends the reboot flow. It marks the flow finished, marks the current device offline if there
     * is one, and shows the message in a titled dialog.
     */
    final void showRebootFailure(String errMsg) {
        this.rebootFinished = true;
        // For example, showRebootFailure("") shows the generic reboot failure text.
        if (errMsg == null || errMsg.isEmpty()) {
            errMsg = resources.getString(R.string.str_rebootfail_dialog_content);
        }
        if (XZBDeviceManager.getInstance().getCurrentDevice() != null) {
            XZBDeviceManager.getInstance().getCurrentDevice().setOnline(false);
        }
        DialogUtil.showTitledDialog(
                view.getHostActivity(),
                resources.getString(R.string.str_sniffer_feedbackdialogtitle_warmtips)
                , errMsg,
                resources.getString(R.string.i_know), new RebootFailureDismissListener(this));
    }

}
