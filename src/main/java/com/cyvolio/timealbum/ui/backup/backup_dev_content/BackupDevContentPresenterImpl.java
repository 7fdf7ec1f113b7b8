/*
 * Keeps the paging state for one device id. refresh restarts at offset 0, loadMore continues from
 * loadedCount, and pullState keeps a second load from starting while one runs. Each page comes
 * from the current XLDevice as an Rx stream, mapped by ResponseConverter on the io scheduler and
 * delivered on the main thread to BackupFilesLoadAction or BackupFilesErrorAction, which get this
 * presenter to update its fields and reach the view. Deletes and privacy changes go to the device
 * with callback objects. After detach, view is null.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the files one phone has backed up to the box, 30 at a time, and deletes them or changes
 * their privacy for the view.
 */
public class BackupDevContentPresenterImpl {

    static final String TAG = BackupDevContentPresenterImpl.class.getSimpleName();
    static final int PAGE_SIZE = 30;

    static final int PULL_IDLE = 0;
    static final int PULL_REFRESHING = 1;
    static final int PULL_LOADING_MORE = 2;

    BackupDevContentView view;
    final String devId;
    /** Files received so far; the next page starts here. */
    int loadedCount = 0;
    /** PULL_IDLE, or the load running now. */
    int pullState = PULL_IDLE;
    boolean hasMore = true;

    public BackupDevContentPresenterImpl(BackupDevContentView view, String devId) {
        this.view = view;
        this.devId = devId;
    }

    public void detach() {
        view = null;
    }

    public void refresh() {
        // Only another refresh is blocked; a refresh during loadMore restarts at offset 0.
        if (pullState == PULL_REFRESHING) {
            return;
        }
        loadedCount = 0;
        hasMore = true;
        load(true);
    }

    public void loadMore() {
        // Refused while any load runs or after the last page, but the pull animation is still
        // ended so the grid does not stay spinning.
        if (pullState != PULL_IDLE || !hasMore) {
            if (view != null) {
                view.setRefreshing(false);
            }
            return;
        }
        load(false);
    }

    private void load(boolean isRefresh) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            if (view != null) {
                view.showToast("设备离线，请重试");
                view.setRefreshing(false);
            }
            return;
        }
        // Set only after the device check, so an offline device leaves pullState idle and the next
        // pull can try again.
        pullState = isRefresh ? PULL_REFRESHING : PULL_LOADING_MORE;
        XLLog.d(TAG, "load from " + (isRefresh ? 0 : loadedCount));
        // The offset is 0 for a refresh, else the count so far: with 60 files loaded, loadMore
        // asks for 30 starting at 60.
        device.getBackupFiles(isRefresh ? 0 : loadedCount, PAGE_SIZE, devId)
                .map(new ResponseConverter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackupFilesLoadAction(this, isRefresh), new BackupFilesErrorAction(this));
    }

    /**
     * The last page has arrived.
     */
    void onNoMoreFiles() {
        hasMore = false;
        if (view != null) {
            view.setRefreshing(false);
        }
    }

    public void deleteFiles(long[] ids) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            view.hideProgress();
            view.showToast("设备离线，请重试");
            return;
        }
        device.deleteFiles(ids, new DeleteFileCallback(this));
    }

    /**
     * Private files are hidden and not shared; public ones the reverse.
     */
    public void setFilesPrivate(long[] ids, boolean isPrivate) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            view.hideProgress();
            view.showToast("设备离线，请重试");
            return;
        }
        // The two flags are opposites: private sends (1, 0), public sends (0, 1).
        device.setFileAttr(isPrivate ? 1 : 0, isPrivate ? 0 : 1, ids, new AttrChangeCallback(this, isPrivate));
    }
}
