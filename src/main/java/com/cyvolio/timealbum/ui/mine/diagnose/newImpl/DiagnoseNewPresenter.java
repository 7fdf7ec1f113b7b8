/*
 * Runs the diagnose checks as a chain. Each method pairs one LanRequest with the callback object
 * that carries the chain on, and `run` starts it. The callback classes call back into the
 * package-private methods here to add a result line and start the next check. The result list is
 * the shared state: steps append to it, and `refreshResults` hands the activity a copy. A step
 * that ends the chain posts to a main-looper handler. The constructor also installs the global
 * RequestFilter that `LanRequest.start` consults.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckConnectRemoteDownloadServerRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckConnectXZBServerRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckDiskRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckHasDeviceRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckLanDeviceRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckRemoteDeviceRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckRomVersionRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckWifiRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.RequestFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the diagnose checks one after another. Each check's callback class adds its result line
 * and calls the next step here:
 * wifi (or mobile net) -> network and box server -> account bound -> LAN device -> LAN / remote
 * connection -> hard disk -> download server -> firmware -> app version. A step that ends the
 * diagnosis posts a message to handler: MSG_FINISH when all is well, another MSG_ value with a
 * CODE_ value in obj when a problem was found; the activity shows it.
 */
public class DiagnoseNewPresenter {

    /**
     * Receives status texts and result lists directly, and the end of the diagnosis through the
     * handler.
     */
    final DiagnoseNewActivity view;

    /**
     * The result lines; resultItems is the same list under the name some steps use.
     */
    final List<DiagnoseResultItem> resultList = new ArrayList<DiagnoseResultItem>();
    /**
     * Both fields hold one list object, so an add through either name appears in the next
     * `refreshResults`.
     */
    final List<DiagnoseResultItem> resultItems = resultList;

    final Handler handler;

    public DiagnoseNewPresenter(DiagnoseNewActivity view) {
        this.view = view;
        // ResultHandler is bound to the main looper, so finishing messages are handled on the UI
        // thread.
        this.handler = new ResultHandler(view);
        // The filter is static, so this replaces any earlier filter for every LanRequest in the
        // process, not only this presenter's.
        RequestFilter.setFilter(new AcceptAllFilter(this));
    }

    public void startDiagnose() {
        // Clearing first keeps a repeated diagnose from showing the previous run's lines; the
        // refresh shows the empty list at once.
        resultList.clear();
        refreshResults();
        view.onError("正在检测WIFI网络");
        run(new CheckWifiRequest(), new WifiCheckStep(this));
    }

    /**
     * The callback must be set before start: a check that ends on the main thread calls
     * `onSuccess` at once, and with no callback set the outcome is dropped.
     */
    private void run(LanRequest request, LanRequest.RequestCallback callback) {
        request.setCallback(callback);
        request.start();
    }

    void refreshResults() {
        // A copy is passed, so later adds here do not change a list the activity already holds.
        view.onResult(new ArrayList<DiagnoseResultItem>(resultList));
    }

    void refreshResultList() {
        refreshResults();
    }

    /**
     * `obj` carries the boxed code; ResultHandler hands the activity 0 when `obj` is not an
     * Integer.
     */
    private void finishWithProblem(int what, int code) {
        Message message = handler.obtainMessage(what);
        message.obj = code;
        handler.sendMessage(message);
    }

    // Network

    void checkInternet() {
        run(new CheckConnectXZBServerRequest(), new DownloadServerCheckCallback(this));
    }

    void onMobileNetAvailable() {
        // Step 2 with status 1: falling back to mobile data still counts as passed.
        resultList.add(new DiagnoseResultItem(2, "wifi未打开，使用移动网络", "", 1));
        refreshResults();
        view.showStatus("正在检测网络连接");
        run(new CheckConnectXZBServerRequest(), new NetworkConnectedCallback(this));
    }

    void onMobileNetUnavailable() {
        view.showStatus("wifi和移动网络都未打开");
        resultList.add(new DiagnoseResultItem(2, "wifi和移动网络都未打开", "", 2));
        refreshResults();
        // No further check is run, so the chain stops here with a failed step 2.
        finishWithProblem(DiagnoseConstants.MSG_WIFI_CONNECT_FAIL, DiagnoseConstants.CODE_MOBILE_FAIL);
    }

    void onNetworkCheckFailed() {
        view.showStatus("网络连接失败");
        resultItems.add(new DiagnoseResultItem(3, "网络连接失败", "", 2));
        refreshResultList();
        // A network failure ends the diagnosis as an init failure, with the mobile code as its
        // reason.
        finishWithProblem(DiagnoseConstants.MSG_INIT_FAILED, DiagnoseConstants.CODE_MOBILE_FAIL);
    }

    void checkConnectXZBServer() {
        run(new CheckConnectXZBServerRequest(), new HasDeviceCheckCallback(this));
    }

    /**
     * A failed precondition is recorded the same way as a failed server connection: step 4 fails
     * and the bound-device check still runs.
     */
    void onDeviceCheckPreconditionFailed() {
        onXZBServerConnectFailed();
    }

    void onXZBServerConnected() {
        resultItems.add(new DiagnoseResultItem(4, "连接下载宝服务器成功", "", 1));
        refreshResultList();
        view.showStatus("正在检测账号是否关联设备");
        run(new CheckHasDeviceRequest(), new BoundDeviceStep(this));
    }

    void onXZBServerConnectFailed() {
        resultItems.add(new DiagnoseResultItem(4, "连接下载宝服务器失败", "", 2));
        refreshResultList();
        view.showStatus("正在检测账号是否关联设备");
        // The bound-device check runs whether or not the server was reached; only the callback
        // class differs from the success path.
        run(new CheckHasDeviceRequest(), new BoundDeviceStepPlain(this));
    }

    // Device

    void handleDeviceNotBound() {
        view.onError("账号未关联设备");
        resultList.add(new DiagnoseResultItem(6, "账号未关联设备", "", 2));
        refreshResults();
        // For example, an unbound account posts MSG_INIT_FAILED with CODE_NOT_BOUND in `obj`.
        finishWithProblem(DiagnoseConstants.MSG_INIT_FAILED, DiagnoseConstants.CODE_NOT_BOUND);
    }

    void onNoDeviceBound() {
        handleDeviceNotBound();
    }

    void startLanConnectCheck() {
        run(new CheckLanDeviceRequest(), new LanConnectStep(this));
    }

    void startHardDiskCheck() {
        run(new CheckDiskRequest(), new LanNetworkCheckCallback(this));
    }

    void checkLanConnection() {
        run(new CheckLanDeviceRequest(), new RemoteConnectStep(this));
    }

    void checkRemoteAfterLanConnected() {
        run(new CheckRemoteDeviceRequest(), new LocalDeviceConnectCallback(this));
    }

    void checkRemoteAfterLanFailed() {
        // Records step 8 as failed but does not stop; the remote connection is still tried.
        resultList.add(new DiagnoseResultItem(8, "无法连接当前局域网设备", "", 2));
        refreshResults();
        run(new CheckRemoteDeviceRequest(), new HardDiskStep(this));
    }

    void checkRemoteConnection() {
        checkRemoteConnectCurrentDevice();
    }

    void checkRemoteConnectCurrentDevice() {
        run(new CheckRemoteDeviceRequest(), new RemoteDeviceConnectCallback(this));
    }

    void onRemoteConnectDeviceFailed() {
        view.showStatus("远程连接设备失败");
        resultItems.add(new DiagnoseResultItem(11, "远程连接设备失败", "", 2));
        refreshResultList();
        // A failed remote connection ends the diagnosis with step 11 marked failed.
        finishWithProblem(DiagnoseConstants.MSG_REMOTE_CONNECT_FAIL, DiagnoseConstants.CODE_REMOTE_FAIL);
    }

    void onRemoteConnectCurrentDeviceFailed() {
        onRemoteConnectDeviceFailed();
    }

    // Disk, servers, versions

    void checkHardDisk() {
        checkDisk();
    }

    void checkDisk() {
        run(new CheckDiskRequest(), new HardDiskConnectCallback(this));
    }

    void onDiskCheckFailed() {
        view.showStatus("连接硬盘失败");
        resultItems.add(new DiagnoseResultItem(10, "连接硬盘失败", "", 2));
        refreshResultList();
        // A failed disk check ends the diagnosis with step 10 failed and the hard-disk code.
        finishWithProblem(DiagnoseConstants.MSG_HARD_DISK_FAIL, DiagnoseConstants.CODE_HARD_DISK_FAIL);
    }

    void checkRemoteDownloadServer() {
        // The download-server result is handled by the callback that leads on to the firmware
        // check, following the order in the class comment.
        run(new CheckConnectRemoteDownloadServerRequest(), new FirmwareVersionCallback(this));
    }

    void checkRomVersion() {
        run(new CheckRomVersionRequest(), new AppVersionCallback(this));
    }

    /**
     * Hands each finishing message to the activity, which drops it once it is gone.
     */
    static class ResultHandler extends Handler {
        final DiagnoseNewActivity activity;

        ResultHandler(DiagnoseNewActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (!activity.isFinishing()) {
                // `what` and the code pass through unchanged, e.g. MSG_HARD_DISK_FAIL with
                // CODE_HARD_DISK_FAIL from `onDiskCheckFailed`.
                activity.onDiagnoseEnd(msg.what, msg.obj instanceof Integer ? (Integer) msg.obj : 0);
            }
        }
    }
}
