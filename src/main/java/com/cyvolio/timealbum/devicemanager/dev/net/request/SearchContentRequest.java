/*
 * Searches a device's content through its dlna endpoint for a keyword, filtered by a numeric type,
 * with option fixed at 0. The keyword and type are set at construction. Results reach the caller's
 * DeviceCallback through SearchContentSuccessListener or SearchContentErrorListener.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.common.encrypt.URLCoder;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

/**
 * 搜索
 */
public class SearchContentRequest extends DevGetRequest {
    static String TAG = SearchContentRequest.class.getSimpleName();

    /**
     * Both defaults are always overwritten by the only constructor.
     */
    private String keyword = "";
    private long type = 0;

    public SearchContentRequest(XLDevice reqDev, String keyword, long type,
            DeviceCallback onResult, int deviceRequestTag) {
        super(reqDev, null, null, null);
        this.keyword = keyword;
        this.type = type;
        super.setListener(new SearchContentSuccessListener(this,onResult,deviceRequestTag));
        super.setErrorListener(new SearchContentErrorListener(this,onResult,deviceRequestTag));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
        url.append("fname=dlna");
        url.append("&opt=search");
        url.append("&option=").append("0");
        // Only the keyword goes through URLCoder.encode, while type is written as a plain number.
        url.append("&keyword=").append(URLCoder.encode(keyword, null));
        url.append("&type=").append(type);
        return url.toString();
    }
}
