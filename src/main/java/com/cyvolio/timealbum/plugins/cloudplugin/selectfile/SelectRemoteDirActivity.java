/*
 * Lets the user browse the disks and folders of a remote device and pick one folder, either to
 * return it to the caller or, in upload mode, to queue a local file for upload into it. onCreate
 * reads the intent, binds the views, and then either opens the given default folder or loads the
 * disk list. Loading is asynchronous: loadRoot sends a disk-info request answered by
 * UsbInfoCallback, and queryDir sends a folder query answered by QueryDirCallback. Those
 * callbacks, DirListAdapter and DirItemClickListener all share the fields entries, depth,
 * currentDir and selectedDirName, which together describe where the user is.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DirQueryRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.NewFolderDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择远程目录
 * 
 */
public class SelectRemoteDirActivity extends CloudBaseActivity {
    
    /**
     * Values of the type extra. TYPE_SELECT returns the chosen folder as a result and TYPE_UPLOAD
     * queues an upload of local_file_path; any other value behaves like TYPE_SELECT.
     */
    public static final int TYPE_SELECT = 0;
    public static final int TYPE_UPLOAD = 1;
    
    private int type;
    private ListView fileListView;
    
    private Button backButton;
    private TextView cancelView;
    TextView titleView;
    TextView dirPathView;
    private TextView newFolderView;
    private TextView selectView;
    private LinearLayout errorInfoLayout;
    
    BaseAdapter adapter;
    /**
     * The current list contents, replaced as a whole by UsbInfoCallback and QueryDirCallback, and
     * created in readIntent before the adapter is attached.
     */
    List<RemoteFileItem> entries;
    /**
     * Path of the shown folder, or null while the disk list is shown.
     */
    String currentDir;
    /**
     * 当前目录树的深度，0表示未选择具体的磁盘分区
     */
    int depth;
    XLDevice device;
    /**
     * Name of the last tapped partition, shown and returned in place of its path while depth is 1.
     */
    String selectedDirName;
    private String localFilePath;
    private String defaultDir;
    private NewFolderDialog newFolderDialog;
    private static final String MSG_NO_DEVICE = "设备未连接，请先连接设备";
    private static final String ROOT_TITLE = "我的硬盘";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_select_remote_dir);
        readIntent();
        bindViews();
        initDirectory();
    }
    
    private void readIntent() {
        entries = new ArrayList<RemoteFileItem>();
        type = getIntent().getIntExtra("type", TYPE_SELECT);
        localFilePath = getIntent().getStringExtra("local_file_path");
        // finish() does not end this method, so the remaining steps still run; queryDir and
        // loadRoot check device for null before sending anything.
        if (type == TYPE_UPLOAD && localFilePath == null) {
            ToastUtil.getInstance().show(getString(R.string.cloud_upload_file_not_exist));
            finish();
        }
        String deviceId = getIntent().getStringExtra("device_id");
        if (!TextUtils.isEmpty(deviceId)) {
            // With a device_id extra, the device is looked up by serial number among the known
            // devices; without one, the current device is used. An id that matches no device
            // leaves device null.
            for (XLDevice d : XZBDeviceManager.getInstance().getXZBDevices()) {
                if (deviceId.equals(d.getSerialNumber())) {
                    device = d;
                    break;
                }
            }
        } else {
            device = XZBDeviceManager.getInstance().getCurrentDevice();
        }
        if (device == null) {
            ToastUtil.getInstance().show(MSG_NO_DEVICE);
            finish();
        }
        defaultDir = getIntent().getStringExtra("default_dir");
        if (defaultDir != null && device != null) {
            // Uses the same split-length test as initDirectory to decide whether this extra
            // disk-info request is sent.
            if (defaultDir.split("/").length > 3) {
                device.getUSBInfo(new SelectRemoteDirUsbCallback(this));
            }
        }
    }
    
    private void bindViews() {
        backButton = (Button) ButterKnife.findById(activity, R.id.btn_back);
        titleView = (TextView) ButterKnife.findById(activity, R.id.tv_title);
        cancelView = (TextView) ButterKnife.findById(activity, R.id.tv_cancel);
        fileListView = (ListView) ButterKnife.findById(activity, R.id.lv_files_list);
        newFolderView = (TextView) ButterKnife.findById(activity, R.id.tv_new_folder);
        selectView = (TextView) ButterKnife.findById(activity, R.id.tv_select);
        dirPathView = (TextView) ButterKnife.findById(activity, R.id.tv_dir_path);
        fileListView.setEmptyView(ButterKnife.findById(activity, R.id.ll_empty_view));

        errorInfoLayout = (LinearLayout) ButterKnife.findById(activity, R.id.ll_error_info);
        // The error panel starts hidden; showError reveals it, and its action button reloads the
        // disk list.
        errorInfoLayout.setVisibility(View.GONE);
        ImageView errorImage = (ImageView) ButterKnife.findById(activity, R.id.iv_error_icon);
        TextView errorText = (TextView) ButterKnife.findById(activity, R.id.tv_error_tip);
        TextView errorBtnText = (TextView) ButterKnife.findById(activity, R.id.tv_error_action);
        errorImage.setImageResource(R.drawable.ic_pageerror);
        errorText.setText(getString(R.string.cloud_obtain_disk_info_fail));
        errorBtnText.setText(getString(R.string.error_view_action));
        
        errorBtnText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        // The root title stays until the first reply replaces it.
        titleView.setText(ROOT_TITLE);
        dirPathView.setText(ROOT_TITLE);
        newFolderView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        selectView.setOnClickListener(this);
        if (type == TYPE_UPLOAD) {
            selectView.setText(getString(R.string.cloud_save));
        } else {
            selectView.setText(getString(R.string.cloud_select));
        }
    }
    
    private void initDirectory() {
        setupList();
        // The starting depth is the number of pieces from splitting on '/' minus 3. A leading '/'
        // adds an empty first piece, so /a/b/c/d gives 5 pieces and depth 2. The query then passes
        // 0 because depth is already set.
        if (!TextUtils.isEmpty(defaultDir) && defaultDir.split("/").length > 3) {
            depth = defaultDir.split("/").length - 3;
            currentDir = defaultDir;
            titleView.setText(RemoteFilePathUtil.getInstance().getDisplayName(currentDir));
            queryDir(currentDir, 0);
        } else {
            depth = 0;
            currentDir = null;
            loadRoot();
        }
    }
    
    private void setupList() {
        adapter = new DirListAdapter(this);
        fileListView.setAdapter(adapter);
        fileListView.setOnItemClickListener(new DirItemClickListener(this));
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                navigateUp();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_new_folder:
                // Folders can only be created or chosen after a partition has been opened, meaning
                // at depth 1 or more.
                if (depth < 1) {
                    ToastUtil.getInstance().show(getString(R.string.cloud_to_select_disk));
                } else {
                    showNewFolderDialog();
                }
                break;
            case R.id.tv_select:
                if (depth < 1) {
                    ToastUtil.getInstance().show(getString(R.string.cloud_to_select_disk));
                } else if (type == TYPE_UPLOAD) {
                    UploadTaskInfo info = UploadTaskInfo.createUploadTask(device, localFilePath, currentDir);
                    // If UploadManager refuses the task the activity stays open; only an accepted
                    // task switches to the main screen on the CloudPlugin id and closes.
                    boolean upload = UploadManager.getInstance().addTask(info);
                    if (upload) {
                        MainActivity.launchWithPluginId(activity, "CloudPlugin");
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selectedDir", currentDir);
                    // The partition name is returned only when the chosen folder is the partition
                    // itself.
                    if (depth == 1 && !TextUtils.isEmpty(selectedDirName)) {
                        intent.putExtra("selectedDirName", selectedDirName);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_error_action:
                // After a failure the state is reset and the disk list is requested again.
                errorInfoLayout.setVisibility(View.GONE);
                // 重新加载"我的硬盘"
                depth = 0;
                currentDir = null;
                loadRoot();
            default:
                break;
        }
    }

    private void showNewFolderDialog() {
        // The dialog is built once and reused, and its NewFolderCallback reloads the list when
        // creation succeeds.
        if (newFolderDialog == null) {
            newFolderDialog = new NewFolderDialog(baseActivity, new NewFolderCallback(this));
        }
        newFolderDialog.show(currentDir);
        newFolderDialog.show();
    }
    
    @Override
    public void onBackPressed() {
        navigateUp();
    }
    
    /**
     * 根据目录树深度向上导航
     */
    private void navigateUp() {
        if (depth < 1) { // 退出
            finish();
        } else if (depth == 1) { // 设备目录
            loadRoot();
        } else { // 二级目录至以下，回退到父级目录
            // The parent is everything before the last '/', so /a/b/c becomes /a/b. It is queried
            // with -1, so depth drops by one once the reply arrives.
            String parent = currentDir.substring(0, currentDir.lastIndexOf("/"));
            queryDir(parent, -1);
        }
    }
    
    /**
     * 查询下级文件夹
     * @param dir 查询的目录地址
     * @param dg depth增量
     */
    void queryDir(String dir, int dg) {
        XLLog.d(TAG, "QueryDir  " + dir + ";  当前选择的设备：" + device);
        // Nothing is sent without a device. The dialog shown here is hidden by QueryDirCallback,
        // which applies dg only when the query succeeds.
        if (device != null) {
            baseActivity.showDialog(getString(R.string.cloud_querying_dir), true);
            DirQueryRequest dirRequest = new DirQueryRequest(device, dir, 0L, 0, new QueryDirCallback(this, dir, dg), 0);
            NetRequestManager.getInstance().getRequestQueue().add(dirRequest);
        }
    }
    
    /**
     * 加载根目录内容
     */
    void loadRoot() {
        XLLog.d(TAG, "getUSBInfo  当前选择的设备：" + device);
        if (device != null) {
            baseActivity.showDialog(getString(R.string.cloud_obtaining_disk_info), true);
            // UsbInfoCallback hides the dialog and, on success, resets depth and currentDir.
            device.getUSBInfo(new UsbInfoCallback(this));
        } else {
            ToastUtil.getInstance().show(MSG_NO_DEVICE);
            showError();
        }
    }
    
    /**
     * 显示错误提示，不显示列表
     */
    void showError() {
        // Clears the list and returns to the root state, so a later tap on the error action starts
        // fresh.
        entries.clear();
        adapter.notifyDataSetChanged();
        depth = 0;
        currentDir = null;
        titleView.setText(ROOT_TITLE);
        dirPathView.setText(ROOT_TITLE);
        errorInfoLayout.setVisibility(View.VISIBLE);
    }

}
