/*
 * Builds the device requests for pages of real videos, holding a fixed series id, from value and
 * page size together with the current sort settings. requestRealVideos only stores new sort
 * settings. fetchRealVideos asks for the first page at offset 0, and fetchRealVideosByType asks
 * for a page at a given positive offset. Both send the same sort values, series id,
 * SERIES_TYPE_REAL and from.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.support.annotation.NonNull;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.RealVideosRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;

import rx.Observable;

/**
 * 负责拉取列表数据和分页的实现类
 */
public class RealVideoModelImpl implements RealVideoFetcher {

    private static final String TAG = "RealVideoModelImpl";
    private final int count;
    private final long seriesId;
    private final long SERIES_TYPE_REAL = 830;
    private final int from;
    /**
     * Until requestRealVideos is called, requests sort by time in descending order.
     */
    private int sortType = RealVideosRequest.SortBy.TIME.getValue();
    private int sortBy = RealVideosRequest.SortOrder.DESC.getValue();

    public RealVideoModelImpl(int seriesId, int from, int count) {
        this.seriesId = seriesId;
        this.from = from;
        this.count = count;
    }

    @Override
    public void requestRealVideos(RealVideosRequest.SortBy by, RealVideosRequest.SortOrder order) {
        // The order value is stored in sortBy and the by value in sortType; both go into every
        // fetch that follows.
        sortBy = order.getValue();
        this.sortType = by.getValue();
        XLLog.d(TAG, "setSortPolicy, sortType:" + by + ", sortBy:" + order);
    }

    @Override
    public Observable<DevObtainRealVideosResponse> fetchRealVideos(@NonNull XLDevice device) {
        XLLog.d(TAG, String.format("loadFirst() ->count:%d, sortType:%d, sortBy:%d, seriesId:%d, type:%d, from:%d"
                , count, sortType, sortBy, seriesId, SERIES_TYPE_REAL, from));

        // Offset 0 and count items; the presenter builds this with count 20.
        return device.obtainRealVideos(0, count, sortType, sortBy,
                seriesId, SERIES_TYPE_REAL, from);
    }

    @Override
    public Observable<DevObtainRealVideosResponse> fetchRealVideosByType(@NonNull XLDevice device, int start) {
        // Offset 0 is refused so the first page always goes through fetchRealVideos; for example,
        // after a first page of 20 the presenter passes 20 here.
        if (start <= 0) {
            throw new IllegalArgumentException("start can't be <= 0 in loadNext");
        }

        XLLog.d(TAG, String.format("loadNext() ->start:%d, count:%d, sortType:%d, sortBy:%d, seriesId:%d, type:%d, from:%d"
                , start, count, sortType, sortBy, seriesId, SERIES_TYPE_REAL, from));

        return device.obtainRealVideos(start, count, sortType, sortBy,
                seriesId, SERIES_TYPE_REAL, from);
    }
}
