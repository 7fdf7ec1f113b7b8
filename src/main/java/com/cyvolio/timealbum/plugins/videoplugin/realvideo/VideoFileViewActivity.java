/*
 * Activity showing a two-column pull-to-refresh grid of video files, fed by one of two sources
 * chosen by the type extra: a VideoFileLoader for my-video (1), or an XLFileCollection tied to the
 * current device for any other type. onCreate reads the extras written by start, builds the
 * source, binds the grid and loads the first page; pulls and the adapter's load-more then call
 * loadFirstPage and loadMore. Delete and privacy requests go to the current device, whose
 * callbacks update the adapter and broadcast the change through XLFileChangeObservable.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshGridView;
import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.VideoFileLoader;
import com.cyvolio.timealbum.helper.XLFileChangeObservable;
import com.cyvolio.timealbum.helper.XLFileCollection;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoFileViewActivity extends TABaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnPullDownListener<GridView>, VideoGridAdapter.GridLoadMoreListener {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_NAME = "name";

    public static final int TYPE_MY_VIDEO = 1;
    public static final int TYPE_DEVICE_VIDEO = 2;

    /**
     * Main-looper handler used only to debounce delayed load-more requests.
     */
    private Handler handler;

    PullToRefreshGridView gridView;
    VideoGridAdapter adapter;

    /**
     * Used only when type is not my-video; it stays null for type 1.
     */
    XLFileCollection fileCollection;

    /**
     * Set only when type is my-video (1); it stays null otherwise.
     */
    VideoFileLoader realVideoCollection;

    /**
     * Defaults to 0 here, but onCreate replaces it with the extra, or with TYPE_MY_VIDEO when the
     * extra is absent.
     */
    int type = 0;
    private int id = 0;
    private String name = "";
    private int fetchType;

    private Runnable delayedRefreshRunnable = new DelayedRefreshRunnable(this);

    /**
     * Packs the arguments as extras; the fetch type uses the literal key FETCH_TYPE, which
     * onCreate reads back with a default of 0.
     */
    public static void start(Context context, int type, int id, String name, int fetchType) {
        Intent intent = new Intent(context, VideoFileViewActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra("FETCH_TYPE", fetchType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so delayed load-more work runs on the UI thread, where the grid
        // is touched.
        handler = new Handler(Looper.getMainLooper());
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MY_VIDEO);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        name = getIntent().getStringExtra(EXTRA_NAME);
        fetchType = getIntent().getIntExtra("FETCH_TYPE", 0);
        // Order matters: initData picks the data source from type and id, the adapter must exist
        // before bindViews attaches it, and loadFirstPage needs both the source and the grid.
        initData();
        adapter = new VideoGridAdapter(this, this);
        setContentView(R.layout.video_fileview_activity);
        bindViews(findViewById(R.id.rootLayout));
        loadFirstPage();
    }

    private void bindViews(View rootLayout) {
        TextView titleText = (TextView) rootLayout.findViewById(R.id.titleText);
        // A null or empty name falls back to the generic video title; type 1 with id 0 always gets
        // the my-video title instead.
        titleText.setText(TextUtils.isEmpty(name) ? getString(R.string.main_video) : name);

        if (type == TYPE_MY_VIDEO && id == 0) {
            titleText.setText(R.string.video_my_video);
        }

        Button leftButton = (Button) rootLayout.findViewById(R.id.left_btn);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new FinishOnClickListener(this));
        Button rightButton = (Button) rootLayout.findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        gridView = (PullToRefreshGridView) rootLayout.findViewById(R.id.video_gridview);
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        gridView.setOnRefreshListener(this);

        gridView.setOnItemClickListener(this);

        gridView.getRefreshableView().setOnItemLongClickListener(itemLongClickListener);

        gridView.getRefreshableView().setSelector(R.drawable.common_listitem_selector);
        gridView.getRefreshableView().setNumColumns(2);
        gridView.getRefreshableView().setHorizontalSpacing((int) getResources().getDimension(R.dimen.video_item_margin));
        gridView.getRefreshableView().setVerticalSpacing((int) getResources().getDimension(R.dimen.video_item_margin));
        gridView.getRefreshableView().setCacheColorHint(0);
        gridView.getRefreshableView().setSelector(R.drawable.transparent);
        // Assumes the grid's layout params are margin params; the same dimension value is used for
        // the column spacing and for the side margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.video_item_margin);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.video_item_margin);
        gridView.setLayoutParams(layoutParams);

        setLoadingLabels();
        gridView.setAdapter(adapter);
    }

    private AdapterView.OnItemLongClickListener itemLongClickListener = new VideoLongClickListener(this);

    void showDeleteDialog(final XLFile videoFile) {
        final ConfirmDialog dialog = new ConfirmDialog(VideoFileViewActivity.this);
        dialog.setContent(String.format(getString(R.string.timeline_delete_tips), 1));
        dialog.setLeftButtonListener(new DismissOnClickListener(this));
        dialog.setRightButtonListener(new DeleteFileConfirmListener(this, videoFile));
        dialog.show();
    }

    final void setLoadingLabels() {
        ILoadingLayout headerLayout = gridView.getLoadingLayoutProxy();
        final String headerLabelRefresh = getString(R.string.timeline_pull_label_refresh);
        final String headerLabelStart = getString(R.string.timeline_pull_label_start);
        final String headerLabelRelease = getString(R.string.timeline_pull_label_release);
        headerLayout.setRefreshingLabel(headerLabelRefresh);
        headerLayout.setPullLabel(headerLabelStart);
        headerLayout.setReleaseLabel(headerLabelRelease);

        // The footer shows the refresh label in all three states until loadMore replaces them with
        // the no-more text.
        ILoadingLayout footerLayout = gridView.getLoadingLayoutProxy(false, true);
        final String footerLabelRefresh = getString(R.string.timeline_pull_label_refresh);
        final String footerLabelStart = getString(R.string.timeline_pull_label_refresh);
        final String footerLabelRelease = getString(R.string.timeline_pull_label_refresh);
        footerLayout.setRefreshingLabel(footerLabelRefresh);
        footerLayout.setPullLabel(footerLabelStart);
        footerLayout.setReleaseLabel(footerLabelRelease);
    }

    /**
     * For my-video, a loader is built from the id and fetch type and given a load listener.
     * Otherwise a file collection is created and, only if a current device exists, initialized for
     * that device, keyed by its serial number and observed for changes.
     */
    private void initData() {
        if (type == TYPE_MY_VIDEO) {
            realVideoCollection = new VideoFileLoader(id, fetchType);
            realVideoCollection.setListener(new FileLoadListener(this));
        } else {
            fileCollection = new XLFileCollection();
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null) {
                fileCollection.init(this, device, 3, XLFile.FA_HELPER.VIDEO_ALL, 1, false, id);
                fileCollection.setSearchKeyword(device.getSerialNumber() + "_videolist_videofiles");
                fileCollection.addObserver(new FileCollectionListener(this));
            }
        }
    }

    /**
     * A positive delay debounces: any pending run is dropped and a new one posted, so calls with
     * 300 ms and then 500 ms lead to a single load 500 ms after the second call. A zero or
     * negative delay drops any pending run and loads at once.
     */
    @Override
    public void onLoadMore(int delay) {
        if (delay > 0) {
            handler.removeCallbacks(delayedRefreshRunnable);
            handler.postDelayed(delayedRefreshRunnable, delay);
        } else {
            handler.removeCallbacks(delayedRefreshRunnable);
            loadMore();
        }
    }

    /**
     * Does nothing while the chosen source is already loading, so repeated pull-downs do not start
     * overlapping first-page loads; otherwise it starts the load and posts a follow-up runnable to
     * the grid after 500 ms.
     */
    private void loadFirstPage() {
        if (type == TYPE_MY_VIDEO) {
            if (!realVideoCollection.isLoading()) {
                realVideoCollection.load();
                gridView.postDelayed(new ProgressRunnable(this), 500);
            }
        } else {
            if (!fileCollection.isLoading()) {
                fileCollection.refresh();
                gridView.postDelayed(new RefreshRunnable(this), 500);
            }
        }
    }


    private void loadMore() {
        if (type == TYPE_MY_VIDEO) {
            // When more pages exist but a load is in progress, the call does nothing. With no more
            // pages, all footer labels switch to the no-more text and the pull-up indicator is
            // stopped.
            if (realVideoCollection.hasMore()) {
                if (!realVideoCollection.isLoading()) {
                    realVideoCollection.loadMore();
                }
            } else {
                if (gridView != null) {
                    ILoadingLayout footerLayout = gridView.getLoadingLayoutProxy(false, true);
                    final String no_more = getString(R.string.no_more);
                    footerLayout.setPullLabel(no_more);
                    footerLayout.setRefreshingLabel(no_more);
                    footerLayout.setReleaseLabel(no_more);
                    gridView.onRefreshComplete();
                }
            }
        } else {
            // For the device collection, no further page is requested once its end is reached;
            // the footer shows the "no more" text instead.
            if (fileCollection.isEndReached()) {
                if (gridView != null) {
                    ILoadingLayout footerLayout = gridView.getLoadingLayoutProxy(false, true);
                    final String no_more = getString(R.string.no_more);
                    footerLayout.setPullLabel(no_more);
                    footerLayout.setRefreshingLabel(no_more);
                    footerLayout.setReleaseLabel(no_more);
                    gridView.onRefreshComplete();
                }
            } else if (!fileCollection.isLoading()) {
                fileCollection.loadBehind();
            }
        }
    }

    /**
     * Private-own files are sent value 0 and option 0, and all others 1 and 1; the option is what
     * SetFileAttrCallback later reads to set the flag.
     */
    void togglePrivate(XLFile file) {
        if (file.isPrivateOwn()) {
            setFilePrivate(file, 0, 0);
        } else {
            setFilePrivate(file, 1, 1);
        }
    }

    /**
     * Requires a current device with the white-listed feature; otherwise the dialog is hidden and
     * a disconnect toast is shown. When the device qualifies, the file id goes into a one-element
     * array and a non-cancelable waiting dialog stays up until the callback hides it.
     */
    private void setFilePrivate(XLFile file, int isPrivate, int option) {
        XLDevice mDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (mDevice != null && mDevice.isWhiteListedFeature()) {
            long[] gcids = new long[1];
            gcids[0] = file.getId();
            showDialog(getString(R.string.timeline_file_set_waiting), false);
            mDevice.setFileAttr(isPrivate, option, gcids, new SetFileAttrCallback(this, option, file));
        } else {
            hideDialog();
            Toast.makeText(this, R.string.main_toast_disconnect_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like setFilePrivate but asks the device to delete the one file; DeleteFileCallback
     * then updates the grid and the observers.
     */
    final void deleteFile(XLFile xlFile) {
        long[] gcids = new long[1];
        gcids[0] = xlFile.getId();
        XLDevice mDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (mDevice != null && mDevice.isWhiteListedFeature()) {
            showDialog(getString(R.string.timeline_delete_waiting), false);
            mDevice.deleteFiles(gcids, new DeleteFileCallback(this, xlFile));
        } else {
            hideDialog();
            Toast.makeText(this, R.string.main_toast_disconnect_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void removeFromCollection(XLFile file) {
        long[] gcids = new long[1];
        gcids[0] = file.getId();
        XLDevice mDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (mDevice != null && mDevice.isWhiteListedFeature()) {
            showDialog(getString(R.string.timeline_delete_waiting), false);
            mDevice.removeCollectionFiles(id, 2, gcids, new RemoveFromCollectionCallback(this, file));
        } else {
            Toast.makeText(this, R.string.main_toast_disconnect_tips, Toast.LENGTH_SHORT).show();
            hideDialog();
        }
    }


    /**
     * Wraps the one file in a list and broadcasts it with the source tag VideoFileView and this
     * screen's id, along with the delete or privacy action.
     */
    void notifyFileChanged(XLFile xlFile, XLFileChangeObservable.ChangeAction action) {
        List<XLFile> files = new ArrayList<XLFile>(1);
        files.add(xlFile);
        XLFileChangeObservable.getInstance().notifyObservers("VideoFileView", id, action, files);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the download path at index 0 of the video at the tapped grid position.
        OperateResourceUtil.openResource(this, adapter.getVideo(position).getDownloadPath(0), OperateResourceUtil.OpenResourceSource.movie_sub_dirs);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-down restarts from the first page, while a pull-up asks for the next page through
        // loadMore.
        loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadMore();
    }

    /**
     * Builds a fresh empty view with the video-empty image and the given text, and hands it to the
     * grid.
     */
    void showEmptyText(String title) {
        View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.common_empty_view, null);

        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.emptyImage);
        emptyImage.setImageResource(R.drawable.video_empty);
        emptyText.setText(title);
        gridView.setEmptyView(emptyView);
    }
}
