/*
 * Shows a paged grid of videos, either one series given by the Intent or, when no id is passed, a
 * "my movies" list that can be sorted. A VideoFileLoader fetches 20 items per page; pulling down
 * reloads, pulling up loads more, and VideoDataCallback receives the results. The right title
 * button opens the sort popup when there is no series and enters edit mode otherwise; while
 * editing, the same button toggles select-all. Selection is stored as indices into videos, and
 * refreshSelection rebuilds selectedVideos from them and updates the title count, button text and
 * bottom-bar enablement. The activity is registered on EventBus from onCreate to onDestroy and
 * closes when the disk reports disconnected.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshGridView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.helper.VideoFileLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.EmptyViewFactory;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.SortableView;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.BottomBar;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.view.SortPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 合集影片
 *
 */
public class CloudSeriesVideosActivity extends CloudBaseActivity implements SortableView {

    /**
     * Sentinel used when the Intent carries no seriesId; it switches the right button from edit to
     * sort.
     */
    private static final long noSeriesId = -1;
    private static final int pageSize = 20;

    private long seriesId;
    private String seriesName;
    VideoFileLoader seriesPager;

    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    PullToRefreshGridView videoGrid;
    BaseAdapter videoAdapter;
    View emptyView;
    private BottomBar bottomBar;
    private List<EditAction<XLFile>> editItems;

    boolean editMode;
    /**
     * videos holds the loaded items; selectedPositions are indices into it; selectedVideos is
     * derived from those indices and only holds XLRealVideo entries.
     */
    List<XLFile> videos = new ArrayList<XLFile>();
    Set<Integer> selectedPositions = new HashSet<Integer>();
    List<XLFile> selectedVideos = new LinkedList<XLFile>();

    /**
     * Compared with the selected count to decide whether everything is selected, and it must be
     * above zero to enter edit mode.
     */
    int totalCount;

    private SortPopupWindow sortPopup;
    private SortType currentSortType;

    DeleteConfirmDialog deleteDialog;

    /**
     * The extra keys written here must match the ones read in loadArguments.
     */
    public static void start(Activity act, long seriesId, String seriesName) {
        Intent intent = new Intent(act, CloudSeriesVideosActivity.class);
        intent.putExtra("seriesId", seriesId);
        intent.putExtra("seriesName", seriesName);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_series_video);
        // bindViews and setupGrid must run before loadArguments, because it sets the title and
        // calls exitEditMode and loadData, which use the adapter, bottom bar and grid.
        bindViews();
        setupGrid();
        loadArguments();
        EventBus.getDefault().register(this);
    }

    private void bindViews(){
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button)findViewById(R.id.right_btn);
        titleView = (TextView)findViewById(R.id.tv_title_text);
        videoGrid = (PullToRefreshGridView) findViewById(R.id.ptrgv_video_list);
        bottomBar = (BottomBar)findViewById(R.id.bb_series_video);
        // This runs before loadArguments, so seriesId is still 0 here and the button reads "edit";
        // exitEditMode resets the label once the real id is known.
        setRightButtonText(null);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setupBottomBar();
    }

    private void setupBottomBar(){
        // The download and delete actions are appended after the shared actions, and the bottom
        // bar gets one button per action in list order.
        editItems = ActionFactory.getEditActions();
        EditAction<XLFile> downloadItem = new SeriesDownloadEditListener(this,R.drawable.btn_download_selector,R.string.download_to_phone);
        EditAction<XLFile> deleteItem = new SeriesDeleteEditListener(this,R.drawable.btn_delete_selector,R.string.delete);
        editItems.add(downloadItem);
        editItems.add(deleteItem);
        for (EditAction<XLFile> item : editItems){
            bottomBar.addItem(item.getIconRes(),item.getTextRes(),new SelectedVideoClickListener(this,item));
        }
    }

    private void setupGrid(){
        ((GridView)videoGrid.getRefreshableView()).setNumColumns(3);
        emptyView =  EmptyViewFactory.create(activity, EmptyViewFactory.TYPE_MOVIE);
        videoGrid.setEmptyView(emptyView);
        setupAdapter();
        // BOTH enables both pull-down refresh and pull-up load-more.
        videoGrid.setMode(PullToRefreshBase.Mode.BOTH);

        // (true, false) selects the pull-down header labels; the (false, true) proxy below labels
        // the pull-up footer.
        com.cyvolio.library.pulltorefresh.ILoadingLayout headerProxy = videoGrid.getLoadingLayoutProxy(true, false);
        headerProxy.setPullLabel(activity.getString(R.string.down_pull_refresh));
        headerProxy.setRefreshingLabel(activity.getString(R.string.refreshing));
        headerProxy.setReleaseLabel(activity.getString(R.string.release_refresh));
        com.cyvolio.library.pulltorefresh.ILoadingLayout footerProxy = videoGrid.getLoadingLayoutProxy(false, true);
        footerProxy.setPullLabel(activity.getString(R.string.up_pull_load));
        footerProxy.setRefreshingLabel(activity.getString(R.string.loading));
        footerProxy.setReleaseLabel(activity.getString(R.string.release_load_more));
        videoGrid.setOnRefreshListener(new GridRefreshListener(this));
        videoGrid.setOnItemClickListener(new GridItemClickListener(this));
        ((GridView)videoGrid.getRefreshableView()).setOnItemLongClickListener(
                new GridItemLongClickListener(this));
    }

    private void setupAdapter(){
        videoAdapter = new VideoAdapter(this);
        videoGrid.setAdapter(videoAdapter);
    }

    String formatTitle(String title) {
        String cleanTitle = "";
        if (!TextUtils.isEmpty(title)) {
            cleanTitle = title.replaceAll(
                    "(\\[[^\\]]*www\\.[^\\]]*\\.[^\\]]*\\])|(【[^】]*www\\.[^】]*\\.[^】]*】)", "");
        }
        return cleanTitle;
    }

    private void loadArguments() {
        // When no name is given, the "my movies" string becomes the title.
        seriesId = getIntent().getLongExtra("seriesId", noSeriesId);
        seriesName = getIntent().getStringExtra("seriesName");
        if (TextUtils.isEmpty(seriesName)) {
            seriesName = getString(R.string.cloud_my_movies);
        }
        titleView.setText(seriesName);
        seriesPager = new VideoFileLoader(seriesId, 0);
        seriesPager.setPageSize(pageSize);
        // The sort must be set before the first load; currentSortType mirrors it so the popup
        // shows the active choice.
        applySortType(SortType.FileName);
        currentSortType = SortType.FileName;
        seriesPager.setListener(new VideoDataCallback(this));
        // Leaves edit mode before the first load so the title, button and bottom bar start in
        // their normal state.
        exitEditMode();
        loadData();
    }

    final void loadData() {
        fetchData(false);
    }

    private void fetchData(boolean sortChanged){
        // The load is requested first, and the dialog check below uses the state at that moment.
        seriesPager.load();
        // The progress dialog shows when isRefreshing() is false and nothing is loaded yet. It always shows
        // after a sort change.
        if ((!videoGrid.isRefreshing() && videos.size() == 0) || sortChanged) {
            baseActivity.showDialog(getString(R.string.cloud_obtaining_data), true);
        }
    }

    final void loadMore() {
        // Same dialog rule as fetchData, but without the forced display that follows a sort
        // change.
        seriesPager.loadMore();
        if (!videoGrid.isRefreshing() && videos.size() == 0) {
            baseActivity.showDialog(getString(R.string.cloud_obtaining_data), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared lists and unregisters the activity, balancing the register call in
        // onCreate.
        videos.clear();
        selectedPositions.clear();
        selectedVideos.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every DeviceFlagEvent and closes the screen only if the disk
     * check reports it is not connected.
     */
    public void onEventMainThread(DeviceFlagEvent event) {
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(getString(R.string.cloud_tip_disk_not_connect));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and only finishes the activity when not editing.
        exitEditOrFinish();
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        switch (id){
            case R.id.left_btn:
                exitEditOrFinish();
                break;
            case R.id.right_btn:
                if(editMode){
                    // If every item counts as selected, the selection is cleared; otherwise every
                    // XLRealVideo index is added. For example, with 3 real videos and 1 selected,
                    // all 3 become selected.
                    boolean selectAll = (selectedVideos.size() == totalCount);
                    if (selectAll) {
                        selectedPositions.clear();
                    } else {
                        for (int i = 0; i < videos.size(); i++) {
                            XLFile video = videos.get(i);
                            if (video instanceof XLRealVideo) {
                                selectedPositions.add(i);
                            }
                        }
                    }
                    // selectedVideos is stale until this call rebuilds it from the updated
                    // positions.
                    refreshSelection();
                }else{
                    if (seriesId == noSeriesId) {
                        showSortPopup();
                    }else{
                        enterEditMode();
                    }
                }
                break;
        }
    }

    public void exitEditOrFinish(){
        if (editMode) {
            exitEditMode();
        } else {
            finish();
        }
    }

    private void showSortPopup() {
        // The popup is built once and afterwards only re-pointed at this activity as its sort
        // source.
        if (sortPopup == null) {
            sortPopup = new SortPopupWindow(this, this);
        } else {
            sortPopup.setSortSource(this);
        }
        sortPopup.showAsDropDown(rightButton, 0, 0, Gravity.BOTTOM | Gravity.LEFT);
    }

    @Override
    public void setSortType(SortType type) {
        currentSortType = type;
        applySortType(type);
        fetchData(true);
    }

    @Override
    public SortType getCurType() {
        return currentSortType;
    }

    /**
     * Each sort type passes its own pair of arguments to the loader; any other value leaves the
     * loader's sort unchanged.
     */
    private void applySortType(SortType type) {
        switch (type) {
            case FileName:// 首字母
                seriesPager.setSort(1, 0);
                break;
            case Time_Asc:// 时间升序
                seriesPager.setSort(1, 1);
                break;
            case Time_Desc:// 时间降序
                seriesPager.setSort(0, 1);
                break;
        }
    }

    private void enterEditMode() {
        // -1 means edit mode starts with nothing selected.
        enterEditModeAt(-1);
    }

    /**
     * A position of 0 or more, such as the long-pressed item, is preselected; its type is checked
     * later by refreshSelection. Nothing happens while totalCount is 0.
     */
    void enterEditModeAt(int position) {
        if (totalCount > 0) {
            editMode = true;
            selectedPositions.clear();
            if (position >= 0) {
                selectedPositions.add(position);
            }
            refreshSelection();
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    final void exitEditMode() {
        // refreshSelection sets the title to the selected count, so the series name has to be
        // restored afterwards.
        editMode = false;
        selectedPositions.clear();
        refreshSelection();
        titleView.setText(seriesName);
        setRightButtonText(null);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Example: with totalCount 5 and positions {0,2} holding real videos, the title shows 2 of 5,
     * the button reads "select all" and the bar is enabled; an empty selection disables the bar.
     */
    final void refreshSelection() {
        videoAdapter.notifyDataSetChanged();
        selectedVideos.clear();
        for (int pos : selectedPositions) {
            if (videos.get(pos) instanceof XLRealVideo) {
                selectedVideos.add(videos.get(pos));
            }
        }
        boolean selectAll = selectedVideos.size() == totalCount;
        titleView.setText(
                String.format(getString(R.string.cloud_selected_count),selectedVideos.size(),totalCount));
        setRightButtonText(selectAll ? getString(R.string.cloud_no_select)
                : getString(R.string.cloud_all_select));
        if (selectedVideos.size() == 0) {
            bottomBar.setItemsEnabled(false);
        } else {
            bottomBar.setItemsEnabled(true);
        }
    }

    /**
     * null picks the default label for the mode, sort without a series and edit with one; any
     * other string is shown as given.
     */
    private void setRightButtonText(String string){
        if(string == null){
            if (seriesId == noSeriesId) {
                rightButton.setText(getString(R.string.cloud_sort));
            } else {
                rightButton.setText(getString(R.string.cloud_edit));
            }
        }else {
            rightButton.setText(string);
        }
    }
}
