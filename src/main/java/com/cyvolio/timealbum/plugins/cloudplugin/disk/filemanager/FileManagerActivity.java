/*
 * Hosts the cloud disk file manager: a title bar, search bar, toolbar buttons and a bottom action
 * bar around a container whose directory views are switched by FragmentNavigator. Toolbar clicks
 * other than back and search are forwarded to the navigator's current view. Back presses go first
 * to that view's edit mode, then to the navigator, and finish the activity only when the navigator
 * says so. setTitleText, setRightText, updateButtons and getBottomBar are the public entry points
 * for changing the bars. An EventBus subscription closes the page once the disk is no longer
 * connected.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.SearchDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.page.CloudSearchActivity;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.BottomBar;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

/**
 * 文件管理页面
 */
public class FileManagerActivity extends CloudBaseActivity {
    /**
     * Marker start path handed to the navigator when the intent gives no directory.
     */
    public static final String ROOT_PATH = "root_path";

    /**
     * Passes the directory under the extra key dirPath, which onCreate reads back; a null or empty
     * value opens ROOT_PATH.
     */
    public static void start(Context context, String dirPath) {
        Intent intent = new Intent(context, FileManagerActivity.class);
        intent.putExtra("dirPath", dirPath);
        context.startActivity(intent);
    }

    private TextView leftButton;
    private TextView titleText;
    private TextView rightButton;

    private TextView searchBar;

    private TextView newFolderButton;
    private TextView uploadButton;
    private TextView selectButton;

    private BottomBar bottomBar;
    SearchDialog searchPopup;
    DeleteConfirmDialog confirmDialog;

    FragmentNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_file_manager);
        // Registered here and unregistered in onDestroy, so DeviceFlagEvent is delivered only
        // while the activity exists.
        EventBusHelper.register(this);

        // setTitleText, setRightText and updateButtons use these fields, so they are bound before any
        // navigation.
        initViews();
        initBottomBar();
        navigator = new FragmentNavigator(savedInstanceState, baseActivity, R.id.fl_fragment_container);

        // Example: started with dirPath null or empty, the navigator opens ROOT_PATH; any other
        // value is passed on unchanged.
        String startPath = getIntent().getStringExtra("dirPath");
        if (TextUtils.isEmpty(startPath)) {
            startPath = ROOT_PATH;
        }
        navigator.navigateTo(startPath);
    }

    private void initViews() {
        leftButton = (TextView) findViewById(R.id.left_btn);
        titleText = (TextView) findViewById(R.id.tv_title_text);
        rightButton = (TextView) findViewById(R.id.right_btn);
        searchBar = (TextView) findViewById(R.id.tv_search_bar);
        newFolderButton = (TextView) findViewById(R.id.iv_new_folder);
        uploadButton = (TextView) findViewById(R.id.iv_upload_file);
        selectButton = (TextView) findViewById(R.id.iv_select_item);

        // 左侧点击 （返回、取消编辑）
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Every toolbar view routes to onClick below, which dispatches on the view id.
        searchBar.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
    }

    private void initBottomBar() {
        bottomBar = (BottomBar) this.findViewById(R.id.bb_file_manager);
        // The two disk actions are appended after whatever ActionFactory supplies, and each action
        // becomes one bottom-bar item, in list order, whose click goes to a
        // SelectionConfirmListener built for that action.
        List<EditAction> actions = ActionFactory.getActions();
        EditAction downloadAction = new FileSaveCallback(this, R.drawable.btn_download_selector, R.string.download_to_phone);
        EditAction deleteAction = new DeleteCallback(this, R.drawable.btn_delete_selector, R.string.delete);
        actions.add(downloadAction);
        actions.add(deleteAction);
        for (EditAction action : actions) {
            bottomBar.addItem(action.getIconRes(), action.getTextRes(), new SelectionConfirmListener(this, action));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn: {
                goBack();
                break;
            }
            case R.id.right_btn:
            case R.id.iv_new_folder:
            case R.id.iv_upload_file:
            case R.id.iv_select_item: {
                // These four ids are not handled here; the current directory view decides what
                // they do.
                navigator.getCurrent().onClick(v);
                break;
            }
            case R.id.tv_search_bar: {
                showSearchPopup();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void showSearchPopup() {
        // Without a disk connection the search popup is not shown and nothing is reported.
        if (!DiskConnectionChecker.isConnected()) {
            return;
        }

        // The popup and its editor listener are created once and then reused.
        if (null == searchPopup) {
            searchPopup = new SearchDialog(activity);
            searchPopup.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
            searchPopup.setEditorActionListener(new SearchEditorActionListener(this));
        }
        // 确保每次显示搜索框时，搜索框内都是空的。
        searchPopup.setSearchText("");
        // History is read on every show, and a new item listener is bound to that same array so
        // that tapped positions match the words shown.
        String[] hisArray = CloudSearchActivity.SearchHistory.getInstance().getWordsArray();
        searchPopup.showHistory(hisArray);
        searchPopup.setHistoryItemListener(new SearchItemClickListener(this, hisArray));
        searchPopup.show();
    }

    final void startSearch(String keyWord) {
        Intent intent = new Intent(activity, CloudSearchActivity.class);
        intent.putExtra("search_type", 226111L);
        intent.putExtra("search_text", keyWord);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    // 断开连接后，离开此页面。
    public void onEventMainThread(DeviceFlagEvent event) {
        // Every DeviceFlagEvent triggers a recheck; the page shows a toast and closes only when
        // the checker reports no connection.
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(getString(R.string.cloud_tip_disk_not_connect));
            finishActivity();
        }
    }

    // 点击了物理返回键，同时也是布局中顶部工具栏个左侧返回按钮。
    @Override
    public void onBackPressed() {
        goBack();
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    // 每次进入选择模式或离开选择模式时，都应更新顶部工具栏样式。
    public void updateButtons(int selectedCount, boolean isEditing) {
        // Edit mode turns the left button into a text cancel button with no background and shows
        // the right button. Normal mode restores the back icon and hides the right button while
        // keeping its layout space, because it uses INVISIBLE rather than GONE.
        if (isEditing) {
            leftButton.setText("取消");
            leftButton.setBackgroundDrawable(null);
            rightButton.setVisibility(View.VISIBLE);
        }else {
            leftButton.setText("");
            leftButton.setBackgroundResource(R.drawable.icon_back_white);
            rightButton.setVisibility(View.INVISIBLE);
        }

        // Example: updateButtons(0, true) leaves search enabled but disables new folder, upload
        // and select; any count of one or more enables all four.
        if (selectedCount < 1) {
            searchBar.setEnabled(true);
            newFolderButton.setEnabled(false);
            uploadButton.setEnabled(false);
            selectButton.setEnabled(false);
        } else {
            searchBar.setEnabled(true);
            newFolderButton.setEnabled(true);
            uploadButton.setEnabled(true);
            selectButton.setEnabled(true);
        }
    }

    public void navigateTo(String targetDir) {
        navigator.navigateTo(targetDir);
    }

    // 优先由当前目录处理。若进入根目录时，根目录视图也无法回退，才真正返回。
    public void goBack() {
        // Example: in edit mode the first back press only leaves edit mode; otherwise the
        // navigator steps back, and the activity finishes only when navigator.goBack returns true.
        if (!navigator.getCurrent().exitEditIfActive()) {
            if (navigator.goBack()) {
                finish();
            }
        }
    }

    /**
     * Public wrapper around finish, used by the disconnect handler above.
     */
    public void finishActivity() {
        finish();
    }
}
