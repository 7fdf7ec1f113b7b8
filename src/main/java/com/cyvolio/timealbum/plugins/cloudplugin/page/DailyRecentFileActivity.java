/*
 * Shows the cloud-disk files recorded for one day in a pull-to-refresh list, loading them a page
 * at a time through RecentObtainFileListTask. Each file has an action menu, and a multi-select
 * mode is driven by a bottom action bar. The day comes in as an intent extra and falls back to
 * today when empty; the same stored value feeds both the title and the request range. Selection is
 * held as a set of list positions, and every change to it goes through refreshSelectionUi, which
 * rebuilds the selected file list, title, right button and bottom bar state together. The screen
 * closes itself when a device event arrives while the disk is no longer connected.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.EmptyViewFactory;
import com.cyvolio.timealbum.plugins.cloudplugin.net.request.RecentObtainFileListTask;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.DateFormatUtils;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.BottomBar;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DailyRecentFileActivity extends CloudBaseActivity {

    private static final long DELAY_MILLIS = 300;
    /**
     * Number of files asked for per request; the request offset is pageIndex times this value, so
     * page 2 starts at file 100.
     */
    private static final int PAGE_SIZE = 50;
    PullToRefreshListView listView;
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    View emptyView;
    BaseAdapter adapter;
    List<DiskFileItem> files = new ArrayList<>();
    Handler handler;
    private BottomBar bottomBar;
    private List<EditAction<DiskFileItem>> bottomItems;
    /**
     * True while multi-select is active; it decides whether back and the right button leave
     * selection or act normally.
     */
    boolean selectMode;
    /**
     * Holds indices into files, not file objects; every entry must be a valid index into files
     * because refreshSelectionUi looks each one up with files.get.
     */
    Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Rebuilt from selectedPositions on every refreshSelectionUi call, so it follows the set's
     * iteration order rather than list order.
     */
    List<DiskFileItem> selectedFiles = new LinkedList<>();
    String date;//文件的日期
    int count;//文件总数
    /**
     * Menu labels, shown in this order in the per-file action menu.
     */
    static final String[] menuItems = new String[]{"保存到手机", "删除", "重命名" };
    TextListDialog menuDialog;
    DeleteConfirmDialog batchDeleteDialog;
    DeleteConfirmDialog deleteDialog;
    RenameDialog renameDialog;
    int pageIndex;

    /**
     * Does nothing when date is empty, so no screen opens for a missing day; count is passed along
     * unchanged.
     */
    public static void start(final Activity activity, String date, int count) {
        if (!TextUtils.isEmpty(date)) {
            Intent intent = new Intent(activity, DailyRecentFileActivity.class);
            intent.putExtra("date", date);
            intent.putExtra("count", count);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_daily_recent);
        initViews();
        initListView();
        // initData must follow initViews and initListView, because exitSelectMode inside it
        // touches the title, right button, bottom bar and adapter they create.
        initData();
        handler = new Handler();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        titleView = (TextView) findViewById(R.id.tv_title_text);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_recent_list);
        bottomBar = (BottomBar) findViewById(R.id.bb_recent);
        setRightButtonText(null);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        initBottomBar();
    }

    private void initBottomBar() {
        // The factory's actions come first and download and delete are appended after them, so the
        // bar shows items in that order; each bar button forwards clicks to its action through
        // SelectedPositionClickListener.
        bottomItems = ActionFactory.createEditActions();
        EditAction<DiskFileItem> download = new DownloadSelectedAction(this, R.drawable.btn_download_selector,
                R.string.download_to_phone);
        EditAction<DiskFileItem> delete = new DeleteSelectedAction(this, R.drawable.btn_delete_selector,
                R.string.delete);
        bottomItems.add(download);
        bottomItems.add(delete);
        for (EditAction<DiskFileItem> item : bottomItems) {
            bottomBar.addItem(item.getIconRes(), item.getTextRes(), new SelectedPositionClickListener(this, item));
        }
    }

    private void initListView() {
        emptyView = EmptyViewFactory.create(activity, EmptyViewFactory.TYPE_TODAY_RECENT);
        listView.setEmptyView(emptyView);
        initAdapter();

        // BOTH enables pulling down at the top and pulling up at the bottom; the start-only label
        // proxy gets the refresh texts and the end-only proxy gets the load-more texts.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(activity.getString(R.string.down_pull_refresh));
        startLabels.setRefreshingLabel(activity.getString(R.string.refreshing));
        startLabels.setReleaseLabel(activity.getString(R.string.release_refresh));
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(activity.getString(R.string.up_pull_load));
        endLabels.setRefreshingLabel(activity.getString(R.string.loading));
        endLabels.setReleaseLabel(activity.getString(R.string.release_load_more));

        listView.setOnRefreshListener(new PullRefreshListener(this));
        // Item clicks are set on the pull-to-refresh wrapper, while long clicks are attached to
        // the wrapped ListView obtained from getRefreshableView.
        listView.setOnItemClickListener(new FileItemClickListener(this));
        ((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new FileItemLongClickListener(this));
    }

    private void initAdapter() {
        adapter = new RecentFileAdapter(this);
        listView.setAdapter(adapter);
    }

    void showFileMenu(DiskFileItem disk) {
        // The dialog is created once and reused; its title and click listener are replaced on
        // every call, so the listener acts on the file passed in this time.
        if (menuDialog == null) {
            menuDialog = new TextListDialog(activity, Arrays.asList(menuItems), getString(R.string.operate_menu));
        }
        menuDialog.setDialogTitle(String.format(getString(R.string.cloud_menu_title_file), disk.getFileName()));
        menuDialog.setItemClickListener(new DialogItemListener(this, disk));
        menuDialog.show();
    }

    private void initData() {
        date = getIntent().getStringExtra("date");
        count = getIntent().getIntExtra("count", 0);
        titleView.setText(getTitleDate());
        // Puts the screen in its normal state (selection cleared, bar hidden, icon on the right
        // button) before the first load.
        exitSelectMode();
        reload();
    }

    /**
     * Restarts from the first page; the current files list is not cleared here.
     */
    final void reload() {
        pageIndex = 0;
        requestPage();
    }

    final void requestPage() {
        // Start and end date are the same day, so the request covers one day; with pageIndex 1 it
        // asks for 50 files starting at offset 50.
        RecentObtainFileListTask.obtainFileList(pageIndex * PAGE_SIZE, PAGE_SIZE,
                getRequestDate(), getRequestDate(), null, null,
                new RecentFileListCallback(this));

        // The blocking progress dialog appears only when no pull gesture is refreshing and nothing
        // is listed yet; pulls show the list's own indicator, and a non-empty list stays visible.
        if (!listView.isRefreshing() && files.size() == 0) {
            showDialog(getString(R.string.cloud_obtaining_data), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        files.clear();
        selectedPositions.clear();
        selectedFiles.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any DeviceFlagEvent only triggers a connection re-check; while the disk is still connected
     * nothing happens.
     */
    public void onEventMainThread(DeviceFlagEvent disk) {
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(getString(R.string.cloud_tip_disk_not_connect));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                handleBack();
                break;
            case R.id.right_btn:
                if (selectMode) {
                    // Toggles: when every row is already selected it clears all, otherwise it adds
                    // every index from 0 to files.size()-1; with 10 files and 3 selected, one tap
                    // selects all 10 and the next clears them.
                    boolean selectAll = selectedPositions.size() == files.size();
                    if (selectAll) {
                        selectedPositions.clear();
                    } else {
                        for (int j = 0; j < files.size(); j++) {
                            selectedPositions.add(j);
                        }
                    }
                    refreshSelectionUi();
                } else {
                    startSelectMode();
                }
                break;
        }
    }

    public void handleBack() {
        if (selectMode) {
            exitSelectMode();
        } else {
            finish();
        }
    }

    private void startSelectMode() {
        // -1 means no row is preselected.
        enterSelectMode(-1);
    }

    /**
     * A non-negative position becomes the single initial selection; any earlier selection is
     * discarded first.
     */
    void enterSelectMode(int position) {
        selectMode = true;
        selectedPositions.clear();
        if (position >= 0) {
            selectedPositions.add(position);
        }
        refreshSelectionUi();
        bottomBar.setVisibility(View.VISIBLE);
    }

    final void exitSelectMode() {
        selectMode = false;
        selectedPositions.clear();
        // refreshSelectionUi writes the selected-count title and a text label on the right button,
        // so both are overwritten afterward with the date title and the icon.
        refreshSelectionUi();

        titleView.setText(getTitleDate());
        setRightButtonText(null);
        bottomBar.setVisibility(View.GONE);
    }

    final void refreshSelectionUi() {
        // The adapter refresh comes first so rows redraw their selected state; selectedFiles is
        // then rebuilt from scratch.
        adapter.notifyDataSetChanged();

        selectedFiles.clear();
        for (int i : selectedPositions) {
            selectedFiles.add(files.get(i));
        }
        // With an empty list, 0 equals 0, so selectAll is true and the button offers deselect.
        boolean selectAll = selectedPositions.size() == files.size();

        // Shows the selected count against the total, for example 3 and 10 for three of ten files.
        titleView.setText(String.format(getString(R.string.cloud_selected_count),
                selectedPositions.size(), files.size()));
        setRightButtonText(selectAll ? getString(R.string.cloud_no_select) : getString(R.string.cloud_all_select));

        // Bottom actions are enabled only when at least one file is selected.
        if (selectedFiles.size() == 0) {
            bottomBar.setItemsEnabled(false);
        } else {
            bottomBar.setItemsEnabled(true);
        }
    }


    private void setRightButtonText(String text) {
        // null means show the selection icon with no text; any other value shows that text with no
        // background.
        if (text == null) {
            rightButton.setText("");
            rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_cloud_select));
        } else {
            rightButton.setText(text);
            rightButton.setBackgroundDrawable(null);
        }
    }

    private String getTitleDate() {
        // An empty date is replaced by today's compact date and stored, so later title and request
        // calls use the same day.
        if (TextUtils.isEmpty(date)) {
            date = DateFormatUtils.formatDateCompact(System.currentTimeMillis());
        }
        return DateFormatUtils.toChineseMonthDay(date);
    }

    private String getRequestDate() {
        if (TextUtils.isEmpty(date)) {
            date = DateFormatUtils.formatDateCompact(System.currentTimeMillis());
        }
        // The stored compact date is converted to ISO form for the request, while the title goes
        // through toChineseMonthDay instead.
        return DateFormatUtils.toIsoDate(date);
    }

}
