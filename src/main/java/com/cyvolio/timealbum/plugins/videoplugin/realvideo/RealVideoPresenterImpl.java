/*
 * Loads the device's video list page by page for a VideoListView, tracking how many items have
 * loaded, whether more remain and whether a request is running. refresh resets the offset and
 * fetches the first page, while reset fetches the page after loadedCount; both share the loading
 * flag, so a call made while a request runs only shows the loading state. The Load callback
 * actions, which hold this presenter, receive the results, and parseResponse turns them into
 * XLRealVideo and XLSeriesVideo items. A device has to be bound with bindDevice before refresh
 * sends anything, and a new sort type cancels the running request and reloads from the start.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.request.RealVideosRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;
import com.cyvolio.timealbum.ui.downloaded_files.DownloadedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处理view与数据交互逻辑(也包含拉列表的逻辑)的实现类
 */
public class RealVideoPresenterImpl implements DeviceVideoView<Object> {
    private static final String TAG = "RealVideoPresenterImpl";

    /**
     * Page size given to the model; a page shorter than this means no more items remain.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Offset of the next page: addOffset raises it by each page's size and resetOffset puts it
     * back to 0.
     */
    private int loadedCount = 0;

    private boolean hasMore = true;
    Context context;
    VideoListView view;
    /**
     * getAndSet(true) both checks and claims this flag, so only one fetch runs at a time;
     * cancelSubscription callers and the no-device path clear it.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    private SortableView.SortType sortType;
    private RealVideoFetcher model;
    private Subscription subscription;
    private XLDevice device;

    public RealVideoPresenterImpl(Context context, VideoListView view, int viewType) {
        this.context = context;
        this.view = view;
        // Series id -1, viewType as the model's from value, and PAGE_SIZE items per request.
        model = new RealVideoModelImpl(-1, viewType, PAGE_SIZE);
        initSortType();
    }

    private void initSortType() {
        // Starts from the sort type DownloadedActivity holds; types other than the three below
        // fall back to newest first by time, the same as Time_Desc.
        sortType = DownloadedActivity.getSortType();
        switch (sortType) {
            case FileName:
                model.requestRealVideos(RealVideosRequest.SortBy.NAME, RealVideosRequest.SortOrder.ASC);
                break;
            case Time_Asc:
                model.requestRealVideos(RealVideosRequest.SortBy.TIME, RealVideosRequest.SortOrder.ASC);
                break;
            case Time_Desc:
                model.requestRealVideos(RealVideosRequest.SortBy.TIME, RealVideosRequest.SortOrder.DESC);
                break;
            default:
                model.requestRealVideos(RealVideosRequest.SortBy.TIME, RealVideosRequest.SortOrder.DESC);
                break;
        }
    }

    /* 重设为第一页 */
    @Override
    public synchronized void refresh() {
        // getAndSet returns the old flag: true means a fetch is already running, so only the
        // loading state is shown; false means this call now owns the flag.
        if (loading.getAndSet(true)) {
            view.showLoading();
        } else {
            // The offset is cleared before the device check, so even without a device the next
            // reset sees nothing loaded.
            resetOffset();

            if (device == null) {
                // The flag is released before returning, so a refresh after bindDevice can still
                // start.
                loading.set(false);
                view.showLoading();
                return;
            }

            // subscribeOn(Schedulers.io()) runs the device fetch off the main thread and observeOn
            // delivers results on the main thread. The later subscribeOn(mainThread) sits below
            // doOnSubscribe, so ShowLoadingAction runs on the main thread.
            subscription = model.fetchRealVideos(device)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new ShowLoadingAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadFirstSuccessAction(this),
                            new LoadFirstErrorAction(this),
                            new LoadFirstCompleteAction(this));
        }
    }

    @Override
    public synchronized void reset() {
        if (loading.getAndSet(true)) {
            view.showLoading();
        } else {
            // With nothing loaded there is no next offset, since fetchRealVideosByType refuses 0,
            // so the flag is released and only the loading state is shown.
            if (loadedCount == 0) {
                loading.set(false);
                view.showLoading();
            } else {
                // For example, after two full pages loadedCount is 40, so this asks for items
                // starting at offset 40.
                subscription = model.fetchRealVideosByType(device, loadedCount)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new LoadNextSuccessAction(this)
                                , new LoadNextErrorAction(this)
                                ,new LoadNextCompleteAction(this));
            }
        }
    }

    @Override
    public void deleteItem(Object baseFile) {
        // Throws ClassCastException for an item that is not an XLFile.
        XLFile f = (XLFile) baseFile;
        long[] fileIds = {f.getId()};

        // Uses the manager's current device rather than the bound one; a missing device or one
        // where isWhiteListedFeature is false gets the disconnect message and no delete.
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null || !device.isWhiteListedFeature()) {
            view.showMessage(context.getString(R.string.main_toast_disconnect_tips));
            return;
        }

        // A non-cancelable waiting dialog; DeleteItemCallback gets the item f along with the
        // device's answer.
        view.showDialog(context.getString(R.string.timeline_delete_waiting), false);

        device.deleteFiles(fileIds, new DeleteItemCallback(this, f));
    }

    @Override
    public void bindDevice(XLDevice device) {
        this.device = device;
    }

    @Override
    public void loadFirstPage() {
        // Only cancels the running request, clears the loading flag and loads nothing.
        cancelSubscription();
        loading.set(false);
    }

    @Override
    public boolean isLoading() {
        // Returns hasMore, which addOffset sets from the last page's size; RealVideoFragment shows
        // its no-more labels when this is false.
        return hasMore;
    }

    List<Object> parseResponse(DevObtainRealVideosResponse resp) {
        // A null videolist gives an empty list; entries whose type is neither 1 nor 2 are dropped,
        // so the result can be shorter than videolist.
        List<Object> objects = new ArrayList<>(resp.videolist != null ? resp.videolist.size() : 0);
        if (resp.videolist != null) {
            for (DevObtainRealVideosResponse.RealVideoListItem x : resp.videolist) {
                if (x.type == 1) { /* 单个视频 */
                    // Type 1 entries are built from their file id, type 2 entries below from their
                    // series id, each filled from the same list item.
                    XLRealVideo v = new XLRealVideo(device, x.fileid);
                    v.loadFromJson(x);
                    objects.add(v);
                } else if (x.type == 2) {/* 专辑 */
                    XLSeriesVideo v = new XLSeriesVideo(device, x.seriesid);
                    v.loadFromJson(x);
                    objects.add(v);
                }
            }
        }
        return objects;
    }

    private void resetOffset() {
        loadedCount = 0;
    }

    /**
     * With PAGE_SIZE 20, a page of 20 adds 20 to loadedCount and keeps hasMore true; a page of 7
     * adds 7 and sets hasMore false.
     */
    void addOffset(int count) {
        loadedCount += count;
        if (count < PAGE_SIZE) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    @Override
    public synchronized void setSortType(SortableView.SortType type) {
        // The same type does nothing. For a new type the model's sort is set first, then the
        // running fetch is cancelled and the flag cleared, so refresh starts at once from offset
        // 0.
        if (sortType != type) {
            // There is no default branch, so a type other than these three keeps the model's
            // previous sort.
            switch (type) {
                case FileName:
                    model.requestRealVideos(RealVideosRequest.SortBy.NAME, RealVideosRequest.SortOrder.ASC);
                    break;
                case Time_Asc:
                    model.requestRealVideos(RealVideosRequest.SortBy.TIME, RealVideosRequest.SortOrder.ASC);
                    break;
                case Time_Desc:
                    model.requestRealVideos(RealVideosRequest.SortBy.TIME, RealVideosRequest.SortOrder.DESC);
                    break;
            }

            cancelSubscription();
            loading.set(false);
            refresh();

            // sortType changes only after refresh has been called, so getCurType returns the old
            // type until then.
            sortType = type;
        }
    }

    @Override
    public SortableView.SortType getCurType() {
        return sortType;
    }

    private void cancelSubscription() {
        // Unsubscribing stops a pending fetch from delivering; the field is cleared either way, so
        // a second call does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = null;
    }
}
