/*
 * Custom frame layout that shows a three-column pull-to-refresh grid of videos, or a login prompt
 * when the user is not logged in. Once inflated, it builds a presenter, binds its child views,
 * creates the adapter and starts a refresh; the presenter then drives the view through the
 * VideoListView callbacks such as setFiles, appendFiles and removeFile, and through the loading
 * and message methods. Grid clicks, long clicks, pulls and the adapter's load-more go to small
 * listener classes that hold this view, and the delete dialog's confirm button calls
 * presenter.deleteItem. The static fetchType is shared by all instances and is read only when a
 * presenter is created.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshGridView;
import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;
import com.cyvolio.timealbum.ui.main.StatusBarView;

import java.util.List;

public class RealVideoView extends FrameLayout implements SortableView, VideoListView<Object> {

    private static final String TAG = RealVideoView.class.getSimpleName();

    private boolean inflated = false;

    private RelativeLayout needLoginLayout;
    private Button loginButton;

    /**
     * Package-visible so classes in this package, such as ConfirmDeleteListener, can reach them;
     * all three stay null until onFinishInflate runs.
     */
    DeviceVideoView<Object> presenter;
    PullToRefreshGridView gridView;
    VideoSeriesAdapter adapter;

    private StatusBarView statusBar;

    /**
     * Created during field initialization, before the constructor body runs, and attached to the
     * grid in setupGridView.
     */
    private PullToRefreshBase.OnPullDownListener<GridView> refreshListener = new ViewRefreshListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new GridItemLongClickListener(this);

    Context context;

    public RealVideoView(Context context) {
        this(context, null);
    }

    public RealVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // Order matters: the presenter must exist and bindViews must create the adapter before
        // refreshVideos runs, because it uses both.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = getContext();
        // The presenter takes the static fetchType as it stands now; calling getDownloadVideo or
        // getAllVideo afterwards does not change a view that is already inflated.
        presenter = new RealVideoPresenterImpl(context, this, fetchType);
        View view = inflater.inflate(R.layout.layout_realvideoview_content, this, true);
        bindViews(view);
        setLoginButtonListener();
        inflated = true;
        refreshVideos();
        super.onFinishInflate();
    }

    private void bindViews(View view) {
        needLoginLayout = (RelativeLayout) view.findViewById(R.id.layout_needlogin);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        statusBar = (StatusBarView) view.findViewById(R.id.realvideo_statusBar);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.realvideo_gridview);
        setupGridView(gridView);
    }

    private void setLoginButtonListener() {
        loginButton.setOnClickListener(new ViewClickListener(this));
    }

    /**
     * Shared by every instance: 1 after getDownloadVideo, 0 after getAllVideo, and 0 by default.
     */
    static int fetchType = 0;

    public static void getDownloadVideo() {
        setFetchType(1);
    }

    public static void getAllVideo() {
        setFetchType(0);
    }

    private static void setFetchType(int type) {
        fetchType = type;
    }

    NeedLoginListener needLoginListener;

    public void setNeedLoginListener(NeedLoginListener listener) {
        this.needLoginListener = listener;
    }

    public interface NeedLoginListener {
        void onNeedLogin();
    }

    /**
     * Logged-in users see the grid. With a current device the presenter is rebound, the adapter is
     * emptied and a refresh starts; without one the presenter is bound to null and the empty view
     * is shown. Users who are not logged in only see the login prompt, and no data is touched.
     */
    public void refreshVideos() {
        XLLog.d(TAG, "refreshRealVideoView");
        LoginHelper loginHelper = LoginHelper.getInstance();
        if (loginHelper.getUserInfo().isLoggedIn()) {
            showVideoList();
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null) {
                presenter.bindDevice(device);
                adapter.clear();
                adapter.notifyDataSetChanged();
                presenter.refresh();
            } else {
                presenter.bindDevice((XLDevice) null);
                adapter.clear();
                adapter.notifyDataSetChanged();
                // The adapter was just cleared, so setEmptyView takes its empty-view branch rather
                // than the toast branch.
                setEmptyView(context.getString(R.string.video_empty_tips));
            }
        } else {
            showLoginPrompt();
        }
    }

    /**
     * With items still in the adapter, the text is shown as a toast so the list stays visible;
     * with none, a fresh empty view carrying the text is inflated and handed to the grid.
     */
    @Override
    public void setEmptyView(String emptyText) {
        if (adapter.getCount() > 0) {
            showMessage(emptyText);
        } else {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.realvideo_empty_view, null);
            TextView realVideoEmptyText = (TextView) emptyView.findViewById(R.id.emptyText);
            ImageView realVideoEmptyImage = (ImageView) emptyView.findViewById(R.id.emptyImage);
            realVideoEmptyText.setGravity(Gravity.CENTER);
            realVideoEmptyText.setText(emptyText);
            gridView.setEmptyView(emptyView);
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
        if (files.size() != 0) {
            adapter.clear();
            adapter.addItems(files);
            adapter.notifyDataSetChanged();
        }
        updateNoMoreLabel();
    }

    private void showLoginPrompt() {
        gridView.setVisibility(View.GONE);
        needLoginLayout.setVisibility(View.VISIBLE);
    }

    private void showVideoList() {
        gridView.setVisibility(VISIBLE);
        needLoginLayout.setVisibility(GONE);
    }

    /**
     * Only when the presenter reports that it is no longer loading are all three footer labels set
     * to the no-more text, so a pull-up shows that text instead of the refresh label set in
     * setupGridView.
     */
    private void updateNoMoreLabel() {
        if (!presenter.isLoading()) {
            ILoadingLayout footerLayout = gridView.getLoadingLayoutProxy(false, true);
            String label = context.getString(R.string.no_more);
            footerLayout.setPullLabel(label);
            footerLayout.setRefreshingLabel(label);
            footerLayout.setReleaseLabel(label);
        }
    }

    @Override
    public void appendFiles(List<Object> files) {
        if (files.size() != 0) {
            adapter.addItems(files);
            adapter.notifyDataSetChanged();
        }
        updateNoMoreLabel();
    }

    @Override
    public void replaceFiles(List<Object> files) {

    }

    @Override
    public void showLoadingText(String msg) {
        statusBar.setVisibility(VISIBLE);
        statusBar.setTip(msg, null, null);
    }

    @Override
    public void hideLoading() {
        statusBar.setVisibility(GONE);
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeFile(XLFile file) {
        adapter.removeItem(file);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            setEmptyView(context.getString(R.string.video_empty_tips));
        }
    }

    @Override
    public LoadingDialog showDialog(final String content, boolean cancelable) {
        return null;
    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSortType(SortType type) {
        presenter.setSortType(type);
    }

    @Override
    public SortType getCurType() {
        return presenter.getCurType();
    }

    private void setupGridView(PullToRefreshGridView gridView) {
        // BOTH allows pulling down at the top and pulling up at the bottom, and both are reported
        // to refreshListener.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        gridView.setOnRefreshListener(refreshListener);

        gridView.setOnItemClickListener(itemClickListener);

        gridView.getRefreshableView().setOnItemLongClickListener(itemLongClickListener);

        gridView.getRefreshableView().setSelector(R.drawable.common_listitem_selector);
        gridView.getRefreshableView().setNumColumns(3);
        gridView.getRefreshableView().setHorizontalSpacing(com.cyvolio.library.utils.DensityUtil.dip2px(3.0F));
        gridView.getRefreshableView().setCacheColorHint(0);
        // This second setSelector call replaces the list-item selector set above, so items use the
        // transparent drawable.
        gridView.getRefreshableView().setSelector(R.drawable.transparent);

        gridView.setRefreshing();

        ILoadingLayout headerLayout = gridView.getLoadingLayoutProxy(true, false);
        final String headerLabelRefresh = context.getString(R.string.timeline_pull_label_refresh);
        final String headerLabelStart = context.getString(R.string.timeline_pull_label_start);
        final String headerLabelRelease = context.getString(R.string.timeline_pull_label_release);
        headerLayout.setRefreshingLabel(headerLabelRefresh);
        headerLayout.setPullLabel(headerLabelStart);
        headerLayout.setReleaseLabel(headerLabelRelease);

        // The footer shows the refresh label in all three states until updateNoMoreLabel swaps in
        // the no-more text.
        ILoadingLayout footerLayout = gridView.getLoadingLayoutProxy(false, true);
        final String footerLabelRefresh = context.getString(R.string.timeline_pull_label_refresh);
        final String footerLabelStart = context.getString(R.string.timeline_pull_label_refresh);
        final String footerLabelRelease = context.getString(R.string.timeline_pull_label_refresh);
        footerLayout.setRefreshingLabel(footerLabelRefresh);
        footerLayout.setPullLabel(footerLabelStart);
        footerLayout.setReleaseLabel(footerLabelRelease);

        // The adapter is created here, so bindViews must run before any method that touches
        // adapter.
        adapter = new VideoSeriesAdapter(context);
        adapter.setLoadMoreListener(new LoadMoreListener(this));
        gridView.setAdapter(adapter);
    }

    /**
     * The message is formatted with a count of 1 because one item is deleted; cancel only closes
     * the dialog, while confirm closes it and passes data to presenter.deleteItem.
     */
    void showDeleteDialog(final Object data) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContent(String.format(context.getString(R.string.timeline_delete_tips), 1));
        dialog.setLeftButtonListener(new CancelDeleteListener(this));
        dialog.setRightButtonListener(new ConfirmDeleteListener(this, data));
        dialog.show();
    }

    public void loadFirstPage() {
        presenter.loadFirstPage();
    }
}
