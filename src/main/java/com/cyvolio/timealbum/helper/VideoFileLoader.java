/*
 * Pages through the current device's real videos for one folder and category. load asks for the
 * first page and loadMore for the next page from offset totalCount. Each stores the returned
 * request id in pendingRequestId, which keeps isLoading true until the matching callback clears
 * it. Callbacks remove repeats through the seen-id sets, append to files and report to the
 * listener; loadSeriesVideos asks only for the position and uses refreshing as its guard instead.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VideoFileLoader {

    public static final String FETCH_TYPE_KEY = "FETCH_TYPE";
    public interface FetchMode {
        int REFRESH = 0;
        int LOAD_MORE = 1;
    }

    List<XLFile> files = new ArrayList<XLFile>();
    boolean hasMore = true;
    /**
     * Non-zero while a load or loadMore is outstanding; callbacks accept a reply when this is 0 or
     * matches their request id.
     */
    int pendingRequestId = 0;
    /**
     * Count of items received before dedupe; used as the start offset for the next loadMore.
     */
    int totalCount = 0;
    private long folderId = -1;
    private int category;
    private int sortType = 1;
    private int sortOrder = 0;
    public static int DEFAULT_PAGE_SIZE = 60;

    int pageSize = DEFAULT_PAGE_SIZE;
    private long fileType = XLFile.FA_HELPER.VIDEO_ALL;
    LoadListener listener;
    /**
     * -1 in both lastPos and lastOffset means no position has been received yet.
     */
    int lastPos = -1;
    int lastOffset = -1;

    public interface LoadListener {
        public void onRefreshed(boolean success, List<XLFile> loaded, boolean seriesPositionChanged);
        public void onLoadedMore(boolean success, List<XLFile> loaded, boolean seriesPositionChanged);

        public void onPositionChanged(boolean success, int pos, int offset);
    }

    /**
     * Series and other files are deduplicated by id in separate sets, so the same id can appear
     * once as each kind.
     */
    HashSet<Long> seenIds = new HashSet<Long>();
    HashSet<Long> seenSeriesIds = new HashSet<Long>();
    boolean refreshing = false;

    public VideoFileLoader(long folderId, int category) {
        this.folderId = folderId;
        this.category = category;
    }

    private VideoFileLoader(long folderId, int sortType, int sortOrder) {
        this.folderId = folderId;
        this.sortType = sortType;
        this.sortOrder = sortOrder;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
    }

    public int getLastPos() {
        return lastPos;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    public long getLastOffset() {
        return lastOffset;
    }

    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * If a request is already pending, the pending id is set to 0 and the listener gets a failed
     * refresh; because callbacks accept any reply while the id is 0, the earlier reply is still
     * taken.
     */
    public void load() {
        if (!isLoading()) {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null) {
                // Starts at offset 0, so a refresh rereads from the top.
                pendingRequestId = device.obtainRealVideos(0, pageSize, sortOrder, sortType,
                        folderId, fileType, category, new RealVideoRefreshCallback(this));
            }
        } else {
            pendingRequestId = 0;
            if (listener != null) {
                listener.onRefreshed(false, null, false);
            }
        }
    }

    public void loadMore() {
        if (!isLoading() && hasMore) {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            // Only special devices page further; otherwise, or with no device, the listener gets a
            // failed load-more.
            if (device != null && device.isSpecialDevice()) {
                pendingRequestId = device.obtainRealVideos(totalCount, pageSize, sortOrder, sortType, folderId,
                        fileType, category, new LoadMoreCallback(this));
            } else {
                pendingRequestId = 0;
                if (listener != null) {
                    listener.onLoadedMore(false, null, false);
                }
            }
        }
    }

    /**
     * Removes entries in place while walking forward, stepping i back after each removal so that
     * the element shifted into slot i is checked. Series with zero videos are dropped, as are
     * repeated ids.
     */
    void dedupe(List<XLFile> loaded) {
        for (int i = 0; i < loaded.size(); i++) {
            XLFile file = loaded.get(i);
            if (file instanceof XLSeriesVideo) {
                if (((XLSeriesVideo) file).getVideoCount() == 0) {
                    loaded.remove(i);
                    i--;
                } else if (seenSeriesIds.contains(file.getId())) {
                    loaded.remove(i);
                    i--;
                } else {
                    seenSeriesIds.add(file.getId());
                }
            } else {
                if (seenIds.contains(file.getId())) {
                    loaded.remove(i);
                    i--;
                } else {
                    seenIds.add(file.getId());
                }
            }
        }
    }

    public void loadSeriesVideos() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device != null && device.isSpecialDevice() && !refreshing) {
            refreshing = true;
            // Requests a count of 0, since the callback only reads the start and seek positions.
            device.obtainRealVideos(0, 0, sortOrder, sortType, folderId,
                    fileType, category, new RealVideoPositionCallback(this));
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return pendingRequestId != 0;
    }

    public XLFile getFile(int i) {
        return files.get(i);
    }

    public int getFileCount() {
        return files.size();
    }
}
