/*
 * Runs a QR-code scanning screen on top of a ScannerFragment, in one of two modes read from the
 * launch intent. In bind mode a scanned code is sent to the server as a ParseQRCodeRequestTask.
 * The QRCodeEvent answer leads to bindDevice, whose BindDeviceEvent result leads to a rename
 * dialog, and the UpdateDeviceNameEvent then leads to afterBindSuccess. In pick-image mode the
 * scanned text is handed back to the caller as the activity result. Event-bus handlers stay
 * registered from onCreate to onDestroy, and camera scanning is stopped whenever the network is
 * unavailable and restarted through resetCamera.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.NetChangeEvent;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.event.devicemanager.BindDeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.UpdateDeviceNameEvent;
import com.cyvolio.timealbum.event.qrcode.QRCodeEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.rope.ParseQRCodeResponse;
import com.cyvolio.timealbum.net.task.rope.ParseQRCodeRequestTask;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view.ScannerFragment;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view.ScannerListener;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaCloseEvent;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.DeviceNameExDialog;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Scan outcomes and scanner type changes from the fragment arrive through the ScannerListener
 * callbacks, and both on-screen buttons arrive through onClick.
 */
public class QRCodeScannerActivity extends TABaseActivity implements View.OnClickListener, ScannerListener {
    /**
     * Optional ids supplied by startScannerWithDeviceIds; isDeviceIdInList checks them only after
     * the device manager's own list.
     */
    public static final String EXTRA_DEVICE_ID_LIST = "device_id_list";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_SOURCE_ACTIVITY = "sourceactivity";
    public static final String EXTRA_START_FROM = "StartFrom";
    /**
     * Read into mode in onCreate; MODE_BIND is the default when the extra or the whole intent is
     * missing.
     */
    public static final int MODE_BIND = 0;
    public static final int MODE_PICK_IMAGE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    public static final int START_FROM_QR_CODE = 1;
    private static final String TAG = QRCodeScannerActivity.class.getSimpleName();
    private TextView changeScanTypeView;
    private ArrayList<String> deviceIdList;
    /**
     * Set before the empty check, so it holds the latest bind-mode scan even when that scan was
     * empty.
     */
    private String lastScanCode;
    /**
     * Bound to the main looper in the constructor, so the delayed check posted by
     * scheduleTimeoutCheck runs on the UI thread.
     */
    private Handler mainHandler;
    private int mode;
    private TextView promptView1;
    private TextView promptView3;
    private TextView promptView4;
    private TextView promptView5;
    /**
     * Assigned in onCreate either to a new fragment or to the one the fragment manager restored;
     * every later method assumes it is non-null.
     */
    ScannerFragment scannerFragment;
    private String sourceActivity;
    public static final int START_FROM_DEFAULT = 0;
    private int startFrom = START_FROM_DEFAULT;
    private ImageView noticeIconView;

    @Override
    protected int getThemeColorRes() {
        return R.color.theme_black;
    }

    /**
     * Looper.getMainLooper is usable before onCreate, so the handler can be created here rather
     * than in a lifecycle method.
     */
    public QRCodeScannerActivity() {
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qrcodescanner);
        Intent intent = getIntent();
        if (intent != null) {
            this.mode = intent.getIntExtra(EXTRA_MODE, MODE_BIND);
            this.startFrom = intent.getIntExtra(EXTRA_START_FROM, START_FROM_DEFAULT);
            this.sourceActivity = intent.getStringExtra(EXTRA_SOURCE_ACTIVITY);
            this.deviceIdList = intent.getStringArrayListExtra(EXTRA_DEVICE_ID_LIST);
        } else {
            // Without an intent, startFrom keeps its default and sourceActivity and deviceIdList
            // stay null.
            this.mode = MODE_BIND;
        }
        XLLog.trace(TAG, "start from QR--->" + this.startFrom);
        this.noticeIconView = (ImageView) findViewById(R.id.icon_scannercode_notice);
        this.promptView1 = (TextView) findViewById(R.id.prompt1);
        this.promptView3 = (TextView) findViewById(R.id.prompt3);
        this.promptView4 = (TextView) findViewById(R.id.prompt4);
        this.promptView5 = (TextView) findViewById(R.id.prompt5);
        // A mode of 1 is MODE_PICK_IMAGE: the bind-specific prompts and icon are hidden and the
        // first prompt is replaced with download-link text.
        if (this.mode == 1) {
            this.promptView3.setVisibility(View.INVISIBLE);
            this.promptView4.setVisibility(View.INVISIBLE);
            this.promptView1.setText("请扫描下载链接所对应的二维码");
            this.noticeIconView.setVisibility(View.INVISIBLE);
            this.promptView5.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.back_up).setOnClickListener(this);
        this.changeScanTypeView = (TextView) findViewById(R.id.change_scan_type);
        // This is the same label onScannerTypeChanged sets for the camera type, so the screen
        // starts out as if the camera is the active source.
        this.changeScanTypeView.setText("从相册添加二维码");
        this.changeScanTypeView.setOnClickListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Adding only when the container is empty keeps a recreated activity from stacking a
        // second scanner fragment over the restored one.
        if (supportFragmentManager.findFragmentById(R.id.qrcodescanner_fragment_container) == null) {
            ScannerFragment newInstance = ScannerFragment.newInstance();
            this.scannerFragment = (ScannerFragment) newInstance;
            supportFragmentManager.beginTransaction().add(R.id.qrcodescanner_fragment_container, newInstance).commit();
        } else {
            // Activity recreated: the fragment was restored by the fragment manager
            this.scannerFragment = (ScannerFragment) supportFragmentManager.findFragmentById(R.id.qrcodescanner_fragment_container);
        }
        // Needed before any request is sent, because the NetChangeEvent, QRCodeEvent,
        // BindDeviceEvent and UpdateDeviceNameEvent handlers below deliver every result of this
        // screen.
        EventBusHelper.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding needs the server, so scanning is halted while offline; a later NetChangeEvent
        // can restart it through resetCamera.
        if (!NetworkUtil.isNetworkAvailable(TimeAlbumApplication.getContext())) {
            XLLog.info(TAG, "onResume isNetwork not Available , forbidCamera...");
            this.scannerFragment.stopScan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // A mode of 0 is MODE_BIND; only that mode stops the remote download for the current
        // device's user when the screen goes away.
        if (this.mode == 0) {
            stopRemoteDownload();
        }
    }

    public void onEvent(NetChangeEvent event) {
        int first = event.getType();
        int second = event.getStatus();
        XLLog.d(TAG, "onEvent NetChangeEvent type : " + first + " , status : " + second);
        // Only events of type 1 are handled. For those, status 3 stops the scanner, any other
        // status resets the camera, and all other types are ignored.
        if (first == 1) {
            if (second == 3) {
                XLLog.d(TAG, "onEvent NetChangeEvent forbidCamera....");
                this.scannerFragment.stopScan();
                return;
            }
            XLLog.d(TAG, "onEvent NetChangeEvent resetCamera....");
            resetCamera();
        }
    }

    private void stopRemoteDownload() {
        // Passed with the user name as the label of the caller asking for the stop.
        String str = "QRCodeScannerActivityDestroy";
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // Nothing is stopped when there is no current device or its user name is empty.
        if (currentDevice != null && !TextUtils.isEmpty(currentDevice.getUserName())) {
            RemoteDownloadManger.getInstance().stopRemoteDownloadForUser(currentDevice.getUserName(), str);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        XLLog.info(TAG, "onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode);
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                // -1 is Activity.RESULT_OK: the picked image is resolved to a path and decoded by
                // the fragment. A cancelled pick switches the fragment back to the camera instead.
                if (-1 == resultCode) {
                    // The decoded data string is only used when the uri has the file scheme;
                    // content uris are resolved through the content resolver.
                    String pathFromUri = getPathFromUri(intent.getData(), Uri.decode(intent.getDataString()));
                    ScannerFragment scannerFragment = this.scannerFragment;
                    scannerFragment.scanLocalImage(pathFromUri);
                    return;
                }
                ScannerFragment cameraFragment = this.scannerFragment;
                cameraFragment.setScannerType(ScannerType.SCANNER_TYPE_CAMERA);
                return;
            default:
                return;
        }
    }

    @Override
    public void onScannerStatusChanged(ScannerStatus scannerStatus) {
        XLLog.d(TAG, "onScannerStatusChanged: scannerStatus = " + scannerStatus);
    }

    @Override
    public void onScanCodeResult(ScanErrorCode scanErrorCode, String scanCode) {
        XLLog.d(TAG, "handleScanCode: scanErrorCode = " + scanErrorCode + ", scanCode = " + scanCode);
        // Any code other than success shows the generic failure dialog, whichever mode is active.
        if (ScanErrorCode.SCAN_ERRORCODE_SUCC == scanErrorCode) {
            switch (this.mode) {
                case MODE_BIND:
                    this.lastScanCode = scanCode;
                    // A successful but empty scan shows the bind failure dialog at once, without a
                    // server request.
                    if (!TextUtils.isEmpty(scanCode)) {
                        // The answer arrives as a QRCodeEvent, whose handler hides this
                        // dialog.
                        NetRequestManager.getInstance().addTask(new ParseQRCodeRequestTask(scanCode, "", ""));
                        showDialog("查询中...", false);
                        return;
                    }
                    showBindFailedDialog("无法识别此二维码，请扫描示例下载宝设备底部专用二维码。");
                    return;
                case MODE_PICK_IMAGE:
                    // Reuses the activity's own launch intent as the result, carrying the scanned
                    // text under "url", and closes the scanner.
                    Intent intent = getIntent();
                    intent.putExtra("url", scanCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                default:
                    return;
            }
        }
        DialogUtil.showTitledDialog(this, "扫描失败", "无法识别此二维码或姿势不对，换个姿势，再来一次！", "我知道了", new ScannerDismissListener(this));
    }

    private void showBindFailedDialog(String str) {
        // Counts a failed scan statistic each time a bind failure is shown through this dialog,
        // including server and network failures.
        StatHelperConst.scan_result_fail.onEvent();
        DialogUtil.showTitledDialog(this, "关联下载宝失败", str, "我知道了", new ScannerRetryDismissListener(this));
    }

    @Override
    public void onScannerTypeChanged(ScannerType oldType, ScannerType newType) {
        // The label always names the other source, the one that the change_scan_type button will
        // switch to.
        if (ScannerType.SCANNER_TYPE_CAMERA == newType) {
            this.changeScanTypeView.setText("从相册添加二维码");
        } else {
            this.changeScanTypeView.setText("从相机添加二维码");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_up:
                XLLog.info(TAG, "onClick back_up......");
                finish();
                return;
            default:
                return;
            case R.id.change_scan_type:
                ScannerType scannerType = this.scannerFragment.getScannerType();
                XLLog.info(TAG, "onClick change_scan_type.....scannerType : " + scannerType);
                // With the camera active, the button opens the gallery and the result comes back
                // in onActivityResult; in any other type it switches the fragment back to the
                // camera.
                if (ScannerType.SCANNER_TYPE_CAMERA == scannerType) {
                    selectImage();
                    return;
                }
                this.scannerFragment.setScannerType(ScannerType.SCANNER_TYPE_CAMERA);
                return;
        }
    }

    // Looks the id up in the known devices, then in the ids passed in by the caller.
    private boolean isDeviceIdInList(String str) {
        XLLog.info(TAG, "isDeviceIdinList....deviceId : " + str + " , mIdResultList size : " + (this.deviceIdList != null ? this.deviceIdList.size() : -1));
        // An empty id returns false before either list is read.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Iterator<XLDevice> deviceIterator = XZBDeviceManager.getInstance().getXZBDevices().iterator();
        while (deviceIterator.hasNext()) {
            XLDevice device = deviceIterator.next();
            XLLog.info(TAG, "isDeviceIdinList....XZBDeviceList....tempDevice.getDeviceid() : " + device.getSerialNumber());
            // Matches against serial numbers; for example an id equal to a known device's serial
            // returns true without consulting deviceIdList.
            if (TextUtils.equals(device.getSerialNumber(), str)) {
                XLLog.d(TAG, "isDeviceIdinList....XZBDeviceList....equals");
                return true;
            }
        }
        XLLog.d(TAG, "isDeviceIdinList....XZBDeviceList....not found");
        // A null caller list is skipped, so the answer then depends only on the device manager's
        // devices.
        if (this.deviceIdList != null) {
            Iterator<String> idIterator = this.deviceIdList.iterator();
            while (idIterator.hasNext()) {
                if (TextUtils.equals(idIterator.next(), str)) {
                    XLLog.d(TAG, "isDeviceIdinList...local network DeviceList....equals");
                    return true;
                }
            }
        }
        XLLog.d(TAG, "isDeviceIdinList....local network DeviceList....not found");
        return false;
    }

    /**
     * Offline, scanning stays stopped. In local-image type the gallery is reopened, and otherwise
     * the camera preview resumes.
     */
    final void resetCamera() {
        if (!NetworkUtil.isNetworkAvailable(TimeAlbumApplication.getContext())) {
            this.scannerFragment.stopScan();
        } else if (ScannerType.SCANNER_TYPE_LOCAL == this.scannerFragment.getScannerType()) {
            selectImage();
        } else {
            this.scannerFragment.resumePreview();
        }
    }

    public void onEventMainThread(QRCodeEvent event) {
        XLLog.info(TAG, "onEventMainThread ParseQRCodeEvent ....getErrorCode : " + event.getErrorCode());
        // Closes the query dialog opened in onScanCodeResult before any branch, so it is dismissed
        // on success and on failure alike.
        hideDialog();
        // An error code of 0 means a response arrived; a null response then ends here with no
        // dialog and no bind.
        if (event.getErrorCode() == 0) {
            ParseQRCodeResponse response = event.getResponse();
            if (response != null) {
                String message = response.getMessage();
                int code = response.getCode();
                ParseQRCodeResponse.DataEntity data = response.getData();
                // Null-safe reads let a response without a data block reach the failure path
                // instead of throwing.
                String diviceId = data != null ? data.getDiviceId() : null;
                String diviceType = data != null ? data.getDiviceType() : null;
                XLLog.d(TAG, "onEventMainThread ParseQRCodeEvent deviceId : " + diviceId + " , deviceType : " + diviceType + " , code : " + code + " , msg : " + message);
                // Both conditions are required: a code of 0 with an empty device id still falls
                // through to the failure dialog with the server's message.
                if (!TextUtils.isEmpty(diviceId) && code == 0) {
                    StatHelperConst.scan_result_success.onEvent();
                    StatHelperConst.scan_connect_window_2.onEvent();
                    bindDevice(diviceId);
                    return;
                }
                // Codes 10000 to 10003 replace the server message with fixed local text; any other
                // code shows the server's own message.
                switch (code) {
                    case 10000:
                        message = "请求参数错误";
                        break;
                    case 10001:
                        message = "参数错误,设备id不存在";
                        break;
                    case 10002:
                        message = "该设备id不存在";
                        break;
                    case 10003:
                        message = "参数错误,SN非法";
                        break;
                }
                showBindFailedDialog(message);
                return;
            }
            return;
        }
        XLLog.d(TAG, "onEventMainThread ParseQRCodeEvent fail......");
        // A non-zero error code means the request itself failed, and a network-related message is
        // shown.
        showBindFailedDialog("识别二维码失败，请检查网络设置。");
    }

    /**
     * Runs after the rename step. Devices that are unset, type 3 or special finish the screen, and
     * type 3 also starts the delayed check. Any other device opens the web page with its serial
     * number and type and leaves this activity open.
     */
    final void afterBindSuccess() {
        XLLog.info(TAG, "afterBindSuccess()......");
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            XLLog.d(TAG, "afterBindSuccess()......getDeviceType : " + currentDevice.getDeviceType() + " , isOnline : " + currentDevice.isSpecialDevice());
            if (currentDevice.isDeviceTypeUnset() || currentDevice.isDeviceType3() || currentDevice.isSpecialDevice()) {
                if (currentDevice.isDeviceType3()) {
                    scheduleTimeoutCheck();
                }
                finishWithResult();
                return;
            }
            QRCodeWebPageActivity.launch(this, ServerConfig.fanXiazaibaoUrl, currentDevice.getSerialNumber(), currentDevice.getDeviceType());
        }
    }

    private void scheduleTimeoutCheck() {
        // 10000L is a 10-second delay before AfterBindRunnable runs on the main thread.
        this.mainHandler.postDelayed(new AfterBindRunnable(this), 10000L);
    }

    /**
     * Handles the result of bindDevice; error code 0 is success, and codes 1, 2 and 3 each get
     * their own dialog.
     */
    public void onEventMainThread(BindDeviceEvent event) {
        hideDialog();
        int errorCode = event.getErrorCode();
        if (errorCode == 0) {
            StatHelper.forEvent("成功").onEvent();
            XLLog.info("RefreshPageEvent", "BindDeviceEvent RefreshPageEvent");
            // Posted on success, before the rename choice, so subscribers receive it whether or
            // not the rename dialog appears.
            EventBus.getDefault().post(new CinemaCloseEvent());
            // Users flagged to skip renaming leave the screen at once, and afterBindSuccess is
            // then never reached through the rename path.
            if (LoginHelper.getInstance().getUserInfo().shouldSkipRename()) {
                finishWithResult();
                return;
            } else {
                showChangeDeviceNameDialog(event.getName());
                return;
            }
        }
        if (2 == errorCode) {
            // State 605 gets its own two-button dialog; every other state for error code 2 is
            // recorded with its number and offers a diagnosis.
            if (event.getState() == 605) {
                DialogUtil.showTwoButtonDialog(this, "温馨提示", "下载宝 Lite版绑定的帐号数量超过限制，如果想更多帐号使用，请使用下载宝专业版。", "我知道了", "去了解", new ScannerRetryClickListener(this), new BuyDeviceClickListener(this));
                return;
            }
            StatHelper.forEvent("失败:" + event.getState()).onEvent();
            DialogUtil.showTwoButtonDialog(this, "温馨提示", "关联下载宝失败，返回码（" + event.getState() + "），是否查看问题原因？", "取消", "确定", new ScannerConfirmClickListener(this), new DiagnoseClickListener(this));
            return;
        }
        if (1 == errorCode) {
            StatHelper.forEvent("失败:已经关联过").onEvent();
            DialogUtil.showTitledDialog(this, "关联下载宝失败", "您已经关联过此下载宝，不需要再次关联！", "我知道了", new ScannerRetryOnDismissListener(this));
            return;
        }
        if (3 == errorCode) {
            StatHelper.forEvent("失败:禁止关联").onEvent();
            DialogUtil.showTitledDialog(this, "关联下载宝失败", "当前设备不允许他人关联，请联系设备管理员后重试！", "我知道了", new ScannerDismissRetryListener(this));
            return;
        }
        // An unrecognised error code only records a statistic; no dialog is shown and the screen
        // stays open.
        StatHelper.forEvent("失败:未知").onEvent();
    }

    private void finishWithResult() {
        XLLog.trace(TAG, "from qr-->" + this.startFrom);
        // START_FROM_QR_CODE and the default value both end in finish().
        if (this.startFrom == START_FROM_QR_CODE) {
            finish();
        } else {
            finish();
        }
    }

    private void showChangeDeviceNameDialog(String str) {
        XLLog.info(TAG, "alertChangeDeviceName deviceId : " + str);
        // When opened from OpenMIMEBootActivity no rename dialog is shown, so nothing here leads
        // on to afterBindSuccess.
        if (!isOpenedFromMimeBoot()) {
            DeviceNameExDialog deviceNameExDialog = new DeviceNameExDialog(this);
            // Pre-fills the field with the name stored locally for this device id.
            deviceNameExDialog.setName(StorageUtil.getDeviceName(str));
            // The rename listener receives the dialog and the device id, and cancelling is handled
            // by a separate listener.
            deviceNameExDialog.setRightButtonListener(new RenameDeviceClickListener(this, deviceNameExDialog, str));
            deviceNameExDialog.setOnCancelListener(new ScannerCancelListener(this));
            deviceNameExDialog.setTitle("关联成功");
            deviceNameExDialog.setContent("您还可以重命名该设备");
            deviceNameExDialog.show();
        }
    }

    private boolean isOpenedFromMimeBoot() {
        // True only for an exact match of the sourceActivity extra; a null or empty extra is
        // false.
        return !TextUtils.isEmpty(this.sourceActivity) && this.sourceActivity.equals("OpenMIMEBootActivity");
    }

    public void onEventMainThread(UpdateDeviceNameEvent event) {
        hideDialog();
        // On success, the event's name is used as the device id for the lookup and its url as the
        // new model. A device-list event is then posted only if that device is known.
        if (event.getErrorCode() == 0) {
            showMessage("修改设备名称成功");
            XLDevice findDeviceById = XZBDeviceManager.getInstance().findDeviceById(event.getName());
            if (findDeviceById != null) {
                findDeviceById.setDeviceModel(event.getUrl());
                EventBus.getDefault().post(new DeviceListEvent(6, 1, null, XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber()));
            }
        } else {
            showMessage("修改设备名称失败，请稍后重试!");
        }
        // Called after both outcomes, so a failed rename still continues the post-bind flow.
        afterBindSuccess();
    }

    /**
     * Sets only the mode; startFrom keeps its default and no device id list is passed.
     */
    public static void startScannerForMode(Activity activity, int mode) {
        Intent intent = new Intent(activity, QRCodeScannerActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    /**
     * Same as startScannerForMode but also records startFrom, which finishWithResult logs.
     */
    public static void startScanner(Context context, int mode, int startFrom) {
        Intent intent = new Intent(context, QRCodeScannerActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_START_FROM, startFrom);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's known device ids, which isDeviceIdInList checks as its second source.
     */
    public static void startScannerWithDeviceIds(Activity activity, int mode, ArrayList<String> deviceIds) {
        Intent intent = new Intent(activity, QRCodeScannerActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putStringArrayListExtra(EXTRA_DEVICE_ID_LIST, deviceIds);
        activity.startActivity(intent);
    }

    private void selectImage() {
        XLLog.d(TAG, "selectImage.....");
        try {
            // Picks from external images. If starting the picker throws, for example because no
            // app handles it, the scanner closes rather than staying without a source.
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            XLLog.d(TAG, "selectImage.....Exception : " + e.getLocalizedMessage());
            finish();
        }
    }

    // Resolves a picked image to a file path, from a content uri or a file uri.
    private String getPathFromUri(Uri uri, String str) {
        String path = null;
        if (uri != null) {
            // For content uris the first row's "_data" column is read. getColumnIndexOrThrow
            // throws when that column is absent, the catch leaves path null, and the cursor is
            // closed in finally either way.
            if (uri.getScheme().toString().compareTo("content") == 0) {
                Cursor query = getContentResolver().query(uri, null, null, null, null);
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                    if (columnIndexOrThrow >= 0) {
                        query.moveToFirst();
                        path = query.getString(columnIndexOrThrow);
                    } else {
                        path = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            } else if (uri.getScheme().compareTo("file") == 0 && str != null) {
                path = str.replace("file://", "");
            }
        }
        return path;
    }

    private void bindDevice(String str) {
        XLLog.info(TAG, "bindDevice deviceId : " + str);
        // Binds with the logged-in user's id and session and the locally stored name for this id;
        // the outcome comes back as a BindDeviceEvent.
        XZBDeviceManager.getInstance().bindDevice(str, LoginHelper.getInstance().getUserInfo().getUserId(), LoginHelper.getInstance().getUserInfo().getSessionId(), StorageUtil.getDeviceName(str));
    }
}
