/*
 * Requests one page of album files from a device. The URL is the DLNA prefix plus opt=get, and the
 * paging, type, sort, tag and business-type values go in a params map that getParams builds once.
 * The public constructor wires ObtainFileListListener and ObtainFileListErrorListener, which read
 * start and tagId back from this request. The private one-argument constructor serves fetch, which
 * returns an Observable of the parsed DevObtainFileListResponse instead.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainFileListResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 获取相册文件列表
 */
public class ObtainFileListRequest extends DevGetRequest {
    /**
     * Built on the first getParams call and reused after that, so all values must be set before
     * the request is sent.
     */
    Map<String, String> params;
    // 设置参数
    int start = 0;    // 从 0 开始   默认 0
    private long type = 0; // 文件类型
    private int count = 0;  // 每次请求的文件数
    private int sortBy = 0; // 按时间（0）或文件名（1）排序  默认 0
    private boolean descending = true;  // 升序（false）或降序（true）排列  默认 true
    int tagId = 0; // 返回某个标签下的文件列表 标签id，默认 0
    private int businessType = 0;

    private ObtainFileListRequest(XLDevice reqDev) {
        super(reqDev, null, null, null);
    }

    public ObtainFileListRequest(XLDevice reqDev, DeviceCallback callback, int requestId) {
        super(reqDev, null, null, null);
        setListener(new ObtainFileListListener(this, callback, requestId));
        setErrorListener(new ObtainFileListErrorListener(this, callback, requestId));
    }

    public static Observable<DevObtainFileListResponse> fetch(XLDevice reqDev, int businessType, int start, int count, long type, int sortBy, boolean desend, int tagId) {
        // Built without listeners; the result and any error reach the caller through the
        // Observable.
        return new ObtainFileListRequest(reqDev)
                .setParams(businessType, start, count, type, sortBy, desend, tagId)
                .getJsonResponseObservable(DevObtainFileListResponse.class);
    }


    /**
     * Returns this so fetch can chain straight into getJsonResponseObservable.
     */
    public ObtainFileListRequest setParams(int businessType, int start, int count, long type, int sortBy, boolean desend, int tagId) {
        this.start = start;
        this.count = count;
        this.type = type;
        this.sortBy = sortBy;
        this.descending = desend;
        this.tagId = tagId;
        this.businessType = businessType;
        return this;
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (params == null) {
            params = new HashMap<String, String>();
            params.put("businesstype", String.valueOf(businessType));
            // Unlike the time-segment request, start and count are sent as given with no clamping,
            // so a count of 0 sends count=0.
            params.put("start", String.valueOf(start));
            params.put("type", String.valueOf(type));
            params.put("count", String.valueOf(count));
            // Any sortBy other than 0 sends name.
            params.put("sortby", sortBy == 0 ? "time" : "name");
            params.put("sorttype", descending ? "down" : "up");
            // A tagId of 0 or less is sent as 0.
            params.put("tagid", tagId > 0 ? String.valueOf(tagId) : "0");
        }

        return params;
    }

    @Override
    protected String buildUrlBase() {

        StringBuilder sb = new StringBuilder();

        // The prefix comes from getFirstTryUrlPrefix on the first attempt and from
        // getRetryUrlPrefix afterwards.
        sb.append(isFirstTry() ? DevUrlBuilder.getFirstTryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA,
                2) : DevUrlBuilder.getRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA,
                2));

        sb.append("fname=dlna&opt=get");

        return sb.toString();
    }


}
