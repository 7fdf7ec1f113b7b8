/*
 * Callback for VideoFileLoader.loadMore that appends the next page of videos. It accepts a reply
 * when no request is pending or when the ids match, and removes files already seen. It then tells
 * the listener whether the series position moved.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.List;

class LoadMoreCallback extends DeviceCallback {

    final VideoFileLoader loader;
    LoadMoreCallback(VideoFileLoader loader) {
        this.loader = loader;
    }
    @Override
    public boolean onObtainRealVideos(int resultType, String resultDesc, int requestId,
            int startPos, int seekPos, List<XLFile> files) {
        if (loader.pendingRequestId == 0 || loader.pendingRequestId == requestId) {
            loader.pendingRequestId = 0;
            boolean seriesPositionChanged = false;
            if (resultType == 0) {
                if (files != null) {
                    // totalCount grows by the raw page size before dedupe because it is the offset
                    // loadMore sends for the next page; for example, 60 received with 5 duplicates
                    // still advances it by 60.
                    loader.totalCount += files.size();
                    loader.dedupe(files);
                    loader.files.addAll(files);
                    loader.hasMore = files.size() != 0;
                } else {
                    loader.hasMore = false;
                }
                seriesPositionChanged = startPos > loader.lastPos || seekPos > loader.lastOffset;
                loader.lastPos = startPos;
                loader.lastOffset = seekPos;
            }
            if (loader.listener != null) {
                loader.listener.onLoadedMore(resultType == 0 || resultType == 1,
                        files, seriesPositionChanged);
            }
            return true;
        }
        return false;
    }
}
