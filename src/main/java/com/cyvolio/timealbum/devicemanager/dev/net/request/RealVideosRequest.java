/*
 * Fetches a page of real video entries from a device's dlna endpoint. The paging, sorting and
 * filtering values are fixed at construction and written into the query by buildUrlBase. The
 * callback constructor also sets a Volley retry policy and attaches listeners bound to a
 * DeviceCallback. fetchRealVideos builds a request without listeners and maps the raw response
 * through RealVideosMapper into a DevObtainRealVideosResponse. SortBy and SortOrder name the
 * numeric sort values.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;

import rx.Observable;

/**
 * 获取真实视频列表
 */

public class RealVideosRequest extends DevGetRequest {

    static final String TAG = RealVideosRequest.class.getSimpleName();

    /**
     * Every field is final, so a request always describes one fixed page and ordering, and a
     * different page needs a new request.
     */
    private final int start;
    private final int count;
    private final int sortType; // 1,增序   0降序
    private final int sortBy; // 0，按名称 1,按加入时间
    private final long seriesId;
    private final long type;
    private final int from;

    public RealVideosRequest(XLDevice dev, int start, int count, int sortType, int sortBy,
                             long seriesId, long type, int from) {
        super(dev, null, null, null);
        this.start = start;
        this.count = count;
        this.sortType = sortType;
        this.sortBy = sortBy;
        this.seriesId = seriesId;
        this.type = type;
        this.from = from;
    }

    public RealVideosRequest(XLDevice dev, int start, int count, int sortType, int sortBy,
                             long seriesId, long type, int from, DeviceCallback onResult, int deviceRequestTag) {
        super(dev, null, null, null);
        this.start = start;
        this.count = count;
        this.sortType = sortType;
        this.sortBy = sortBy;
        this.seriesId = seriesId;
        this.type = type;
        this.from = from;

        /*超时30秒，不重试*/
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));

        super.setListener(new RealVideosResponseListener(this, onResult, deviceRequestTag));
        super.setErrorListener(new RealVideosErrorListener(this, onResult,
                deviceRequestTag));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        // This request passes 3 to the prefix builders, where most requests here pass 2.
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 3)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 3));
        url.append("fname=dlna");
        url.append("&opt=getrealvideo");
        url.append("&start=");
        // A negative start is sent as 0; for example, start=-10 gives "&start=0". count and the
        // other values are sent unchecked.
        if (start >= 0) {
            url.append(start);
        } else {
            url.append(0);
        }
        url.append("&count=").append(count);
        // The parameters go out in the order sortby, type, sorttype, seriesid, from. For example,
        // sortBy=1 and sortType=0 give "&sortby=1&type=...&sorttype=0".
        url.append("&sortby=").append(sortBy);
        url.append("&type=").append(type);
        url.append("&sorttype=").append(sortType);
        url.append("&seriesid=").append(seriesId);
        url.append("&from=").append(from);
        return url.toString();
    }

    /**
     * These values match the raw ints the constructors accept, so SortBy.TIME.getValue() can be
     * passed as sortBy.
     */
    public enum SortBy{
        NAME(0),// 按照文件名排序
        TIME(1);// 按照添加入库时间排序

        private final int value;

        SortBy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
	
    /**
     * DESC maps to 0 and ASC to 1, the same encoding the sortType field uses.
     */
    public enum SortOrder{
        DESC(0),// 降序
        ASC(1);// 升序

        private final int value;

        SortOrder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Uses the constructor without a callback, so no retry policy or listeners are set on this
     * path.
     */
    public static Observable<DevObtainRealVideosResponse> fetchRealVideos(XLDevice dev, int start, int count, int sortType, int sortBy,
                                                                          long seriesId, long type, int from){
        return new RealVideosRequest(dev, start, count, sortType, sortBy, seriesId, type, from)
                .getRawResponseObservable()
                .map(new RealVideosMapper());
    }
}
