/*
 * Callback for VideoFileLoader.load that replaces the loaded list on result 0 or 1. It clears
 * files, seen ids and counts, refills them from the deduplicated reply and records the new
 * position. The listener is told the outcome, with result 1 passed as its third flag.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.List;

class RealVideoRefreshCallback extends DeviceCallback {

    final VideoFileLoader loader;
    RealVideoRefreshCallback(VideoFileLoader loader) {
        this.loader = loader;
    }
    @Override
    public boolean onObtainRealVideos(int resultType, String resultDesc, int requestId,
            int startPos, int seekPos, List<XLFile> files) {
        if (loader.pendingRequestId == 0 || loader.pendingRequestId == requestId) {
            loader.pendingRequestId = 0;
            if (resultType == 0 || resultType == 1) {
                loader.files.clear();
                loader.seenIds.clear();
                loader.seenSeriesIds.clear();
                loader.totalCount = 0;
                loader.hasMore = false;
                if (files != null) {
                    loader.totalCount = files.size();
                    loader.dedupe(files);
                    loader.files.addAll(files);
                    // hasMore compares the raw reply size with pageSize, so a full page of 60
                    // still allows loadMore even after duplicates are removed.
                    loader.hasMore = files.size() >= loader.pageSize;
                }
                loader.lastPos = startPos;
                loader.lastOffset = seekPos;
            }
            if (loader.listener != null) {
                loader.listener.onRefreshed(resultType == 0 || resultType == 1,
                        files, resultType == 1);
            }
            return true;
        }
        return false;
    }
}
