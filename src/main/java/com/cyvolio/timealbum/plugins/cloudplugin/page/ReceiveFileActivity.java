/*
 * Lets the user send one local file, given as a path extra, to the current cloud device. It shows
 * the file, checks login and device state, lets the user pick another device or a target folder,
 * and queues an upload task. Login and device state are recomputed on resume and on login-success
 * and device-list bus events; each refresh switches the device panel and enables or disables the
 * folder and upload controls. The target folder starts at a default derived from the current
 * device and the file path. It is replaced by a folder-picker result or recomputed after another
 * device is chosen. A successful enqueue opens the main screen on the cloud plugin and closes this
 * one.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.SelectRemoteDirActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class ReceiveFileActivity extends CloudBaseActivity {

    /**
     * Distinct request codes let onActivityResult tell the device picker from the folder picker.
     */
    private static final int REQUEST_SELECT_DEVICE = 4098;
    private static final int REQUEST_SELECT_DIR = 4097;
    private TextView cancelView;
    private ImageView fileIconView;
    private TextView fileNameView;
    private TextView fileSizeView;
    private LinearLayout deviceLayout;
    private LinearLayout notLoginLayout;
    private TextView loginView;
    private LinearLayout deviceInfoLayout;
    private TextView deviceNameView;
    private TextView deviceInfoView;
    private TextView errorView;
    private TextView selectDirView;
    private TextView uploadView;
    /**
     * Not null after readIntent; an absent extra becomes an empty string.
     */
    private String localFilePath;
    /**
     * Remote folder the upload goes to; reset to a default whenever a new device is chosen.
     */
    private String uploadDir;
    /**
     * Display name for uploadDir; it may come from the folder picker's result.
     */
    private String uploadDirName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_receive_file);
        readIntent();
        findViews();
        initData();
    }

    private void readIntent() {
        Intent intent = getIntent();
        localFilePath = intent.getStringExtra("local_file_path");
        // Keeping the path non-null lets new File(localFilePath) run; an empty path names no
        // existing file, so the not-found display and the upload checks handle it.
        localFilePath = (localFilePath == null) ? "" : localFilePath;
    }

    private void findViews() {
        cancelView = ButterKnife.findById(activity, R.id.tv_cancel);
        fileIconView = ButterKnife.findById(activity, R.id.iv_icon);
        fileNameView = ButterKnife.findById(activity, R.id.tv_file_name);
        fileSizeView = ButterKnife.findById(activity, R.id.tv_file_size);
        deviceLayout = ButterKnife.findById(activity, R.id.ll_device_view);
        notLoginLayout = ButterKnife.findById(activity, R.id.ll_not_login);
        loginView = ButterKnife.findById(activity, R.id.tv_login);
        deviceInfoLayout = ButterKnife.findById(activity, R.id.ll_device_info);
        deviceNameView = ButterKnife.findById(activity, R.id.tv_device_name);
        deviceInfoView = ButterKnife.findById(activity, R.id.tv_device_info);
        errorView = ButterKnife.findById(activity, R.id.tv_err_msg);
        selectDirView = ButterKnife.findById(activity, R.id.tv_select_upload_dir);
        uploadView = ButterKnife.findById(activity, R.id.tv_upload);

        cancelView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        selectDirView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        // setOnClickListener marks a view clickable; the selector stays clickable and its
        // enabled state decides whether it responds.
        selectDirView.setClickable(true);
    }

    private void initData() {
        // Registered before the login and device checks below, and paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        File localFile = new File(localFilePath);
        if(localFile.exists()) {
            // The type code picks a preview source: code 5 loads the picture from a file URI, code
            // 2 goes through the thumbnail loader, and any other code keeps the static icon set
            // just before.
            int fileType = FileTypeHelper.getFileType(localFile.getName());
            fileIconView.setImageResource(FileTypeHelper.getIconResId(localFile.getName()));
            if(fileType == 5) {
                ImageLoaderUtil.displayImage("file://"+localFile.getAbsolutePath(), fileIconView);
            } else if(fileType == 2) {
                // The path is stored as the view's tag before the thumbnail load is requested.
                fileIconView.setTag(localFile.getPath());
                ThumbnailLoader.getInstance().loadThumbnail(localFile.getAbsolutePath(), fileIconView);
            }
            fileNameView.setText(localFile.getName());
            fileSizeView.setText(SystemInfoUtils.formatFileSize(localFile.length(), 2));
        } else {
            // A missing file still leaves the screen usable: its name is shown in red with a
            // not-found text, and the size reads 0B.
            fileIconView.setImageResource(R.drawable.query_dir_unknown);
            fileNameView.setText(String.format(getString(R.string.cloud_file_not_exist), localFile.getName()));
            fileNameView.setTextColor(Color.RED);
            fileSizeView.setText("0B");
        }

        // A logged-in user gets the device panel right away; otherwise the phone login screen is
        // launched, and the LoginSuccessEvent handler refreshes the panel after login.
        if(refreshLoginState()) {
            refreshDeviceState();
        } else {
            PhoneLoginActivity.launch(activity);
        }
        // The default target folder is derived from the current device and the local path, and its
        // display name is cached so the label matches.
        uploadDir = RemoteFilePathUtil.getDownloadPath(
                XZBDeviceManager.getInstance().getCurrentDevice(), localFilePath
        );
        uploadDirName = RemoteFilePathUtil.getInstance().getDisplayName(uploadDir);
        selectDirView.setText(String.format(getString(R.string.cloud_upload_to_dir), getUploadDirDisplayName(uploadDir)));
    }

    /**
     * Prefers the cached name, which can come from the folder picker, and computes one from the
     * path only when that name is empty or null.
     */
    private String getUploadDirDisplayName(String dir) {
        return !TextUtils.isEmpty(uploadDirName)
                ? uploadDirName
                : RemoteFilePathUtil.getInstance().getDisplayName(dir);
    }

    /**
     * Returns false and disables both the folder selector and the upload button when there is no
     * user or the user info is not loaded; callers use the result to decide whether to continue.
     */
    private boolean refreshLoginState() {
        XZBUserInfo user = LoginHelper.getInstance().getUserInfo();
        if(user == null || !user.isLoaded()) {
            deviceLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
            selectDirView.setEnabled(false);
            uploadView.setEnabled(false);
            return false;
        }
        deviceLayout.setVisibility(View.VISIBLE);
        notLoginLayout.setVisibility(View.GONE);
        selectDirView.setEnabled(true);
        uploadView.setEnabled(true);
        return true;
    }

    /**
     * Handles three device states after the login check. With no current device it shows the
     * no-device dialog and disables uploading. A device passing isWhiteListedFeature is labelled
     * online and enables both actions. Any other device is labelled offline, shows the error text
     * and disables them.
     */
    private void refreshDeviceState() {
        if(refreshLoginState()) {
            XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if(currentDevice == null) {
                DialogUtil.showNoDeviceDialog(activity);
                deviceNameView.setText(getString(R.string.cloud_tip_no_device));
                deviceNameView.setEnabled(false);
                deviceInfoView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                selectDirView.setEnabled(false);
                uploadView.setEnabled(false);
            } else if(currentDevice.isWhiteListedFeature()) {
                deviceNameView.setText(currentDevice.getDeviceModel() + "\t(在线)");
                deviceNameView.setEnabled(true);
                long totalSpace = currentDevice.getTotalSpace();
                // Used and total space appear only when the total is positive and the device
                // reports its operation flag; a device reporting a total of 0 shows no usage line.
                if(totalSpace > 0 && currentDevice.hasOperationFlag()) {
                    deviceInfoView.setVisibility(View.VISIBLE);
                    deviceInfoView.setText(SystemInfoUtils.formatFileSize(currentDevice.getUsedSpace(), 2)
                            + "/" + SystemInfoUtils.formatFileSize(totalSpace, 2));
                } else {
                    deviceInfoView.setVisibility(View.GONE);
                }
                errorView.setVisibility(View.GONE);
                selectDirView.setEnabled(true);
                uploadView.setEnabled(true);
            } else {
                deviceNameView.setText(currentDevice.getDeviceModel() + "\t(离线)");
                deviceNameView.setEnabled(false);
                deviceInfoView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                selectDirView.setEnabled(false);
                uploadView.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in the login or device screens show
        // up; on first show it repeats the check made in initData.
        refreshDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        refreshDeviceState();
    }

    public void onEventMainThread(DeviceListEvent event) {
        refreshDeviceState();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read once before dispatch, so the folder case sees the device that is current at click
        // time.
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_device_info:
                // Choosing a device requires login and at least one known device; with an empty or
                // null device list the no-device dialog is shown instead.
                if(refreshLoginState()) {
                    List<XLDevice> devices = XZBDeviceManager.getInstance().getXZBDevices();
                    if(devices != null && devices.size() != 0) {
                        Intent intent = new Intent(activity, SelectSaveDeviceActivity.class);
                        startActivityForResult(intent, REQUEST_SELECT_DEVICE);
                    } else {
                        DialogUtil.showNoDeviceDialog(activity);
                    }
                }
                break;
            case R.id.tv_login:
                PhoneLoginActivity.launch(activity);
                break;
            case R.id.tv_select_upload_dir:
                // The folder picker opens only for a present, whitelisted device, and receives its
                // serial number and the current folder as the starting point.
                if(currentDevice != null && currentDevice.isWhiteListedFeature()) {
                    Intent data = new Intent(activity, SelectRemoteDirActivity.class);
                    data.putExtra("device_id", currentDevice.getSerialNumber());
                    data.putExtra("default_dir", uploadDir);
                    startActivityForResult(data, REQUEST_SELECT_DIR);
                }
                break;
            case R.id.tv_upload:
                // Checks run in order: a folder must be set, then the local file must still exist,
                // then the upload manager must accept the task.
                if(TextUtils.isEmpty(uploadDir)) {
                    ToastUtil.getInstance().show(getString(R.string.cloud_select_upload_to_dir));
                } else if(TextUtils.isEmpty(localFilePath)
                        || !new File(localFilePath).exists()) {
                    ToastUtil.getInstance().show(getString(R.string.cloud_upload_file_not_exist));
                } else {
                    UploadTaskInfo taskInfo = UploadTaskInfo.createUploadTask(localFilePath, uploadDir);
                    // A false result is only logged as an existing task, and the screen stays
                    // open.
                    if(UploadManager.getInstance().addTask(taskInfo)) {
                        MainActivity.launchWithPluginId(activity, "CloudPlugin");
                        finish();
                    } else {
                        XLLog.d(TAG, localFilePath + "任务已存在");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_DIR:
                // Only an OK result with data updates the folder; a missing selectedDirName leaves
                // the name null, so the label falls back to a name computed from the path.
                if(resultCode == Activity.RESULT_OK && data != null) {
                    uploadDir = data.getStringExtra("selectedDir");
                    uploadDirName = data.getStringExtra("selectedDirName");
                    selectDirView.setText(String.format(getString(R.string.cloud_upload_to_dir), getUploadDirDisplayName(uploadDir)));
                }
                break;
            case REQUEST_SELECT_DEVICE:
                // After a new device is picked, the panel is refreshed and the folder resets to
                // that device's default, discarding any earlier folder pick; the result intent
                // itself is not read.
                if(resultCode == Activity.RESULT_OK) {
                    refreshDeviceState();
                    uploadDir = RemoteFilePathUtil.getDownloadPath(
                            XZBDeviceManager.getInstance().getCurrentDevice(), localFilePath
                    );
                    uploadDirName = RemoteFilePathUtil.getInstance().getDisplayName(uploadDir);
                    selectDirView.setText(String.format(getString(R.string.cloud_upload_to_dir), getUploadDirDisplayName(uploadDir)));
                }
                break;
        }
    }
}
