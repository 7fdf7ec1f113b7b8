/*
 * Shows the device's videos in a three-column pull-to-refresh grid and hands loading, paging,
 * sorting and deleting to a DeviceVideoView presenter. newDefaultInstance and
 * newTimeSortedInstance set viewType, which onCreate passes to RealVideoPresenterImpl along with
 * the current device when one is connected. The presenter calls back through the VideoListView
 * methods such as setFiles, appendFiles, removeFile and setEmptyView to fill the adapter and the
 * status bar. The call order matters: onAttach stores the activity that the presenter and adapter
 * need, and the first refresh starts only in onViewCreated, after the grid and adapter exist.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshGridView;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;
import com.cyvolio.timealbum.ui.downloaded_files.DownloadedActivity;
import com.cyvolio.timealbum.ui.main.StatusBarView;

import java.util.List;

public class RealVideoFragment extends TABaseFragment
        implements SortableView, VideoListView<Object> {

    PullToRefreshGridView gridView;
    VideoSeriesAdapter adapter;
    TABaseActivity activity;
    DeviceVideoView<Object> presenter;
    private StatusBarView statusBar;

    /**
     * Read once in onCreate when the presenter is built; changing it afterwards does not reach the
     * presenter already in use.
     */
    int viewType = ALL_VIDEO_TYPE;

    public static final int ALL_VIDEO_TYPE = 0;
    public static final int TIME_SORTED_TYPE = 1;

    /**
     * Built when the fragment is constructed, each holding this fragment; configureGrid attaches
     * them to the grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new VideoItemLongClickListener(this);
    PullToRefreshBase.OnPullDownListener<GridView> refreshListener = new FragmentRefreshListener(this);

    /**
     * Returns a fragment whose presenter is built with TIME_SORTED_TYPE, which RealVideoModelImpl
     * sends to the device as its from value.
     */
    public static RealVideoFragment newTimeSortedInstance() {
        RealVideoFragment fragment = new RealVideoFragment();
        fragment.setViewType(TIME_SORTED_TYPE);
        return fragment;
    }
    
    public static RealVideoFragment newDefaultInstance() {
        RealVideoFragment fragment = new RealVideoFragment();
        fragment.setViewType(ALL_VIDEO_TYPE);
        return fragment;
    }

    private void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a TABaseActivity; showDialog,
        // hideDialog and showMessage depend on it.
        this.activity = (TABaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to follow onAttach, because the presenter gets the activity as its context.
        presenter = new RealVideoPresenterImpl(activity, this, viewType);
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no connected device the presenter stays unbound, and its refresh then only shows
        // the loading state and sends no request.
        if (device != null) {
            presenter.bindDevice(device);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_real_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // The first load starts only after initViews has created the adapter, since the
        // presenter's results are written into it.
        presenter.refresh();
    }

    private void initViews(View view) {
        statusBar = (StatusBarView) view.findViewById(R.id.realvideo_statusBar);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.realvideo_gridview);
        configureGrid(gridView);
    }
    
    @Override
    public void setEmptyView(String text) {
        // With items already on screen the text goes to the activity as a message; only an empty
        // list gets the image-and-text empty view.
        if(adapter.getCount()>0){
            showMessage(text);
        } else {
            // A new empty view is inflated on each call, without a parent, and handed to the grid,
            // which shows it while the adapter is empty.
            View parent = LayoutInflater.from(activity).inflate(R.layout.common_empty_view, null);
            TextView emptyText = (TextView) parent.findViewById(R.id.emptyText);
            ImageView emptyImage = (ImageView) parent.findViewById(R.id.emptyImage);
            emptyImage.setImageResource(R.drawable.video_empty);
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setText(text);
            gridView.setEmptyView(parent);
        }
    }

    @Override
    public void onRefreshComplete() {
        gridView.onRefreshComplete();
    }

    @Override
    public void showLoading() {
        gridView.setRefreshing();
    }

    @Override
    public void setFiles(List<Object> files) {
        // An empty list leaves the current items on screen; a non-empty list replaces them all.
        if (files.size() != 0) {
            adapter.clear();
            adapter.addItems(files);
            adapter.notifyDataSetChanged();
        }
        // Runs even for an empty list, so the pull-up labels still follow the latest page.
        updateNoMoreLabel();
    }

    /**
     * When the presenter's isLoading returns false, all three pull-up labels become the no-more
     * text. For example, a page of 12 items makes the presenter's hasMore false, so isLoading
     * returns false and the labels change. Nothing here sets them back when it returns true.
     */
    private void updateNoMoreLabel() {
        if (!presenter.isLoading()) {
            ILoadingLayout endLabels = gridView
                    .getLoadingLayoutProxy(false, true);
            String noMore = activity.getString(R.string.no_more);
            endLabels.setPullLabel(noMore);
            endLabels.setRefreshingLabel(noMore);
            endLabels.setReleaseLabel(noMore);
        }
    }

    @Override
    public void appendFiles(List<Object> newFiles) {
        // Adds the next page after the existing items; an empty page changes nothing but the
        // labels.
        if (newFiles.size() != 0) {
            adapter.addItems(newFiles);
            adapter.notifyDataSetChanged();
        }
        updateNoMoreLabel();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void replaceFiles(List<Object> files) {

    }

    @Override
    public void showLoadingText(String tip) {
        // The status bar carries the text tip, separate from the grid's own refreshing indicator
        // set by showLoading.
        statusBar.setVisibility(View.VISIBLE);
        statusBar.setTip(tip, null, null);
    }

    @Override
    public void hideLoading() {
        // Hides only the status bar; the grid's refreshing state is ended through
        // onRefreshComplete.
        statusBar.setVisibility(View.GONE);
    }

    @Override
    public void removeFile(XLFile file) {
        // Removes the item from the adapter and redraws the grid.
        adapter.removeItem(file);
        adapter.notifyDataSetChanged();
        
        // After the last item goes, the count is zero, so setEmptyView takes its empty-view path
        // with the empty-video tip.
        if (adapter.getCount() == 0) {
            setEmptyView(activity.getString(R.string.video_empty_tips));
        }
    }

    public void loadDownloaded() {
        // Applies the sort type DownloadedActivity currently holds; the presenter reloads only if
        // that differs from the type in use.
        setSortType(DownloadedActivity.getSortType());
    }

    @Override
    public void setSortType(SortType type) {
        presenter.setSortType(type);
    }

    @Override
    public SortType getCurType() {
        return presenter.getCurType();
    }

    private void configureGrid(PullToRefreshGridView grid) {
        // Mode.BOTH turns on both pull-down, which goes to refresh, and pull-up, which loads more,
        // through the same listener.
        grid.setMode(PullToRefreshBase.Mode.BOTH);
        grid.setOnRefreshListener(refreshListener);
        grid.setOnItemClickListener(itemClickListener);
        grid.getRefreshableView().setOnItemLongClickListener(itemLongClickListener);
        grid.getRefreshableView().setSelector(R.drawable.common_listitem_selector);
        grid.getRefreshableView().setNumColumns(3);
        // 8dp gaps between cells, and 8dp side padding below, with the top and bottom padding kept
        // as they are.
        grid.getRefreshableView().setHorizontalSpacing(DensityUtil.dip2px(8.0F));
        grid.getRefreshableView().setVerticalSpacing(DensityUtil.dip2px(8.0F));
        grid.setPadding(DensityUtil.dip2px(8.0F), grid.getPaddingTop(), DensityUtil.dip2px(8.0F), grid.getPaddingBottom());
        grid.getRefreshableView().setCacheColorHint(0);
        // This transparent selector is the one that stays, since it replaces the list-item
        // selector set above.
        grid.getRefreshableView().setSelector(R.drawable.transparent);

        grid.onRefreshComplete();
        // getLoadingLayoutProxy(true, false) selects the pull-down header labels; (false, true)
        // below selects the pull-up footer.
        ILoadingLayout startLabels = grid.getLoadingLayoutProxy(true, false);
        startLabels.setRefreshingLabel(activity.getString(R.string.timeline_pull_label_refresh));
        startLabels.setPullLabel(activity.getString(R.string.timeline_pull_label_start));
        startLabels.setReleaseLabel(activity.getString(R.string.timeline_pull_label_release));

        // The footer starts with the refresh text for all three states; updateNoMoreLabel later
        // swaps it for the no-more text.
        ILoadingLayout endLabels = grid.getLoadingLayoutProxy(false, true);
        endLabels.setRefreshingLabel(activity.getString(R.string.timeline_pull_label_refresh));
        endLabels.setPullLabel(activity.getString(R.string.timeline_pull_label_refresh));
        endLabels.setReleaseLabel(activity.getString(R.string.timeline_pull_label_refresh));

        // The adapter is created here, so setFiles, appendFiles, removeFile and setEmptyView must
        // not run before initViews.
        adapter = new VideoSeriesAdapter(activity);
        // Load-more requests from the adapter go through SeriesLoadMoreAdapterCallback, which
        // holds this fragment.
        adapter.setLoadMoreListener(new SeriesLoadMoreAdapterCallback(this));
        grid.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadFirstPage cancels the presenter's running fetch and clears its loading flag, so that
        // fetch stops delivering to this fragment.
        presenter.loadFirstPage();
    }

    void confirmDelete(Object f) {
        // Confirm dialog for a single item: the left button goes to DismissDialogListener, the
        // right one to DeleteConfirmListener with the item.
        ConfirmDialog deleteConfirmDialog = new ConfirmDialog(activity);
        // The count 1 fills the number in the delete tip, since exactly one item is deleted here.
        deleteConfirmDialog.setContent(String.format(activity.getString(R.string.timeline_delete_tips), 1));
        deleteConfirmDialog.setLeftButtonListener(new DismissDialogListener(this));
        deleteConfirmDialog.setRightButtonListener(new DeleteConfirmListener(this, f));
        deleteConfirmDialog.show();
    }

    @Override
    public LoadingDialog showDialog(String text, boolean isCancelable) {
        // Dialogs and messages are shown by the host TABaseActivity, so these calls need onAttach
        // to have run.
        return activity.showDialog(text, isCancelable);
    }

    @Override
    public void hideDialog() {
        activity.hideDialog();
    }

    @Override
    public void showMessage(String str) {
        activity.showMessage(str);
    }
}
