/*
 * Turns a BT seed, given as a local path or as a URL, into a task on the connected box for the
 * files the user keeps checked. A path goes straight to checkBtResource; a URL is first downloaded
 * into the cache by HttpUtility with TorrentFetchListener. Both box requests return a cookie, and
 * their answers come back as EventBus events on the main thread, matched against checkCookie and
 * createCookie. A good check fills a multiple-choice list, all rows checked, from the seed's sub
 * files. The create button then sends the checked files' ids, and the screen finishes on success.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.BtCheckEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.net.response.BtCheckResponse;
import com.cyvolio.timealbum.net.response.SubBtInfo;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.HttpUtility;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Shows the files inside a BT seed file and creates a BT task on the download box for the ones
 * the user keeps checked. A local seed file is sent to the box for checking as it is; a seed URL
 * is first fetched into the cache directory.
 */
public class BtFileBrowseActivity extends TABaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by start, startWithUrl and onCreate; each starter puts in one of them.
     */
    private static final String EXTRA_TORRENT_PATH = "torrentPath";
    private static final String EXTRA_TORRENT_URL = "torrentUrl";

    String torrentUrl;
    String torrentSavePath;
    String torrentPath;
    /**
     * Set once the screen closes, so a fetch still running stops.
     */
    boolean cancelled = false;

    private ListView subFileListView;
    private Button createButton;
    /**
     * The last successful check answer. createBtTask needs its infohash and task name, and does
     * not run while it is null.
     */
    private BtCheckResponse checkResponse;
    /**
     * Sub files in list order: list position i is subFiles index i, which createBtTask relies on
     * to map checked rows to ids.
     */
    private final List<SubBtInfo> subFiles = new ArrayList<SubBtInfo>();
    /**
     * -1 until a request is sent, so events for requests this screen did not send are ignored.
     * Each new request replaces the cookie, and answers to earlier requests are then dropped.
     */
    private int checkCookie = -1;
    private int createCookie = -1;

    public static void start(Activity activity, String torrentPath) {
        Intent intent = new Intent(activity, BtFileBrowseActivity.class);
        intent.putExtra(EXTRA_TORRENT_PATH, torrentPath);
        activity.startActivity(intent);
    }

    public static void startWithUrl(Activity activity, String torrentUrl) {
        Intent intent = new Intent(activity, BtFileBrowseActivity.class);
        intent.putExtra(EXTRA_TORRENT_URL, torrentUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_file_browse);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.getTitleText().setText("BT种子文件");
        titleBar.getLeftButton().setOnClickListener(this);

        subFileListView = (ListView) findViewById(R.id.bt_file_list);
        subFileListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        createButton = (Button) findViewById(R.id.btn_create_bt_task);
        createButton.setOnClickListener(this);
        // Disabled until a check returns at least one file.
        createButton.setEnabled(false);

        // Registered before any request starts, so an answer cannot arrive before this screen
        // listens; onDestroy unregisters.
        EventBus.getDefault().register(this);

        torrentPath = getIntent().getStringExtra(EXTRA_TORRENT_PATH);
        torrentUrl = getIntent().getStringExtra(EXTRA_TORRENT_URL);
        showDialog("正在解析BT种子文件", true);
        // A path wins when both extras are set; with neither, the screen closes at once.
        if (!TextUtils.isEmpty(torrentPath)) {
            parseTorrent(torrentPath);
        } else if (!TextUtils.isEmpty(torrentUrl)) {
            // The download target is the cache directory, a separator, then the file name FileUtil
            // takes from the URL.
            torrentSavePath = FileUtil.getCacheDirPath() + File.separator
                    + FileUtil.getFileName(torrentUrl);
            fetchTorrent(torrentUrl, torrentSavePath);
        } else {
            hideDialog();
            showMessage("没有BT种子文件");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelled = true;
        EventBus.getDefault().unregister(this);
    }

    final void fetchTorrent(String url, String savePath) {
        HttpUtility.download(url, savePath, new TorrentFetchListener(this));
    }

    /**
     * Sends the seed file to the box, which answers with its info hash and file list.
     */
    final void parseTorrent(String path) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            // Without a box the progress dialog is closed and no retry is offered; checkCookie
            // keeps its old value.
            hideDialog();
            showMessage("未连接下载宝");
            return;
        }
        checkCookie = RemoteDownloadManger.getInstance().checkBtResource(device, path);
    }

    /**
     * A retry fetches the seed again while none is on the phone, and otherwise parses it again.
     */
    final void showRetryDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("重试", torrentPath == null
                        ? new ParseTorrentListener(this)
                        : new ParseTorrentRetryListener(this))
                .show();
    }

    public void onEventMainThread(BtCheckEvent event) {
        if (event.getCookie() != checkCookie) {
            return;
        }
        hideDialog();
        BtCheckResponse response = event.getResponse();
        // Any error code, a non-zero rtn, or missing task info or sub list counts as a failed
        // parse and offers a retry.
        if (event.getErrorCode() != 0 || response == null || response.rtn != 0
                || response.taskInfo == null || response.taskInfo.getSubList() == null) {
            showRetryDialog("bt种子文件解析失败，是否重新解析？");
            return;
        }
        checkResponse = response;
        // The list is replaced rather than appended to, so a repeated check does not duplicate
        // rows.
        subFiles.clear();
        subFiles.addAll(response.taskInfo.getSubList());
        List<String> names = new ArrayList<String>();
        for (SubBtInfo subFile : subFiles) {
            // Each row reads the name, two spaces, then the size in brackets as formatted by
            // formatFileSize.
            names.add(subFile.getName() + "  (" + RemoteDownloadManger.formatFileSize(subFile.getSize()) + ")");
        }
        subFileListView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, names));
        // Every file starts checked; the user unchecks the ones to skip.
        for (int i = 0; i < names.size(); i++) {
            subFileListView.setItemChecked(i, true);
        }
        createButton.setEnabled(!subFiles.isEmpty());
    }

    public void onEventMainThread(CreateTaskEvent event) {
        if (event.getCookie() != createCookie) {
            return;
        }
        hideDialog();
        // On failure the screen stays open with the selection kept, so the user can try again; the
        // box's message is shown when it sends one.
        if (event.getErrorCode() == 0) {
            showMessage("BT任务创建成功");
            finish();
        } else {
            showMessage(TextUtils.isEmpty(event.getErrorMsg()) ? "BT任务创建失败" : event.getErrorMsg());
        }
    }

    private void createBtTask() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // This also stops when no check has succeeded, showing the same not-connected message.
        if (device == null || checkResponse == null) {
            showMessage("未连接下载宝");
            return;
        }
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();
        SparseBooleanArray checked = subFileListView.getCheckedItemPositions();
        for (int i = 0; i < subFiles.size(); i++) {
            // SparseBooleanArray.get gives false for positions never touched, so only checked rows
            // count.
            if (checked.get(i)) {
                selectedIds.add(subFiles.get(i).getId());
            }
        }
        // If every row was unchecked, nothing is sent.
        if (selectedIds.isEmpty()) {
            showMessage("请至少选择一个文件");
            return;
        }
        showDialog("正在创建任务", false);
        // The returned cookie picks out the CreateTaskEvent that answers this request.
        createCookie = RemoteDownloadManger.getInstance().createBtTask(device, checkResponse.infohash,
                checkResponse.taskInfo.getName(), selectedIds, subFiles, null, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_create_bt_task) {
            createBtTask();
        } else {
            // The only other view with this listener is the title's left button, which closes the
            // screen.
            finish();
        }
    }
}
