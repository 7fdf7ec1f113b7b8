/*
 * Builds a device request that sends a list of file ids and a type code to the device's dlna
 * endpoint with opt=adjustimageorder. The constructor turns the id array into a bracketed text
 * list. getParams then hands that list and the type to the request as parameters. buildUrlBase
 * picks a first-try or retry base URL and appends the operation name.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdjustImageOrderRequest extends DevGetRequest {
    static final String TAG = AdjustImageOrderRequest.class.getSimpleName();
    private String fileIds = "";
    /**
     * Stays 2 unless setIds finds at least one non-zero id, in which case it takes the
     * constructor's type.
     */
    private int type = 2;

    private Map<String, String> params;

    public AdjustImageOrderRequest(XLDevice reqDev, long[] fileIds, int type, DeviceCallback cb, int tag) {
        super(reqDev, null, null, null);
        setIds(fileIds, type);
        setListener(new AdjustImageOrderListener(this));
        setErrorListener(new AdjustImageOrderErrorListener(this));
    }

    /**
     * Formats the non-zero ids as a bracketed comma list, so {5, 0, 7} gives "[5,7]". If the array
     * is null, empty or all zeros, fileIds keeps "" and type keeps 2.
     */
    private void setIds(long[] fileIds, int type) {
        if (fileIds != null && fileIds.length > 0) {
            List<Long> ids = new LinkedList<Long>();
            for (long id : fileIds) {
                if (id != 0)
                    ids.add(id);
            }
            if (ids.size() > 0) {
                this.type = type;
                this.fileIds = String.format("[%d", ids.get(0));
                for (int i = 1; i < ids.size(); i++) {
                    this.fileIds = String.format("%s,%d", this.fileIds, ids.get(i));
                }
                this.fileIds = String.format("%s]", this.fileIds);
            }
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Built once and cached, so later calls return the same map even if the fields change
        // afterwards.
        if (params == null) {
            params = new HashMap<String, String>();
            params.put("id", fileIds);
            params.put("type", String.valueOf(type));
        }
        return params;
    }

    @Override
    public String buildUrlBase() {
        StringBuilder sbUrl = new StringBuilder();
        // The first attempt uses KIND_DLNA, while a retry passes the literal 1 as the kind.
        sbUrl.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder
                .buildRetryUrl(getReqDev(), 1, 2));
        sbUrl.append("fname=dlna").append("&opt=adjustimageorder");
        return sbUrl.toString();
    }
}
