/*
 * Builds the DLNA listtag request for one page of tags. The URL carries only the operation, while
 * the paging, sorting and filter values go through getParams. The response and error listeners
 * report to DeviceCallback.onQueryTagList.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class TagListRequest extends DevGetRequest {
	private int sortType;
	private int sortBy;
	private long type;
	private int count;
	private int physics;
	private Map<String, String> params;
	/**
	 * Package-visible so both listeners can echo the requested page offset back to the callback.
	 */
	int start;

	public TagListRequest(XLDevice dev, DeviceCallback call, int requestId) {
		super(dev, null, null, null);
		setListener(new TagListResponseListener(this, call, requestId));
		setErrorListener(new TagListErrorListener(this, call, requestId));
	}

	/**
	 * Must be called before the first getParams call, because the parameter map is built once and
	 * then reused.
	 */
	public void setParams(long type, int start, int count, int sortBy, int sortType, int physics)
	{
		this.type = type;
		this.start = start;
		this.count = count;
		this.sortBy = sortBy;
		this.sortType = sortType;
		this.physics = physics;
	}

	@Override
	public String buildUrlBase() {
		StringBuilder strBuilder = new StringBuilder();
		if (isFirstTry()) {
			strBuilder.append(DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
		} else {
			strBuilder.append(DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
		}
		strBuilder.append("fname=dlna&opt=listtag");
		return strBuilder .toString();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Example: setParams(4, -5, 20, 1, 0, -1) yields type=4, start=0, count=20, sortby=name,
		// sorttype=down and no physics entry. Only sortType 1 gives "up", and only sortBy 0 gives
		// "time".
		if (params == null) {
			params = new HashMap<String, String>();
			params.put("type", String.valueOf(type));
			params.put("start", String.valueOf(start > 0 ? start : 0));
			params.put("count", String.valueOf(count));
			params.put("sortby", sortBy == 0 ? "time" : "name");
			params.put("sorttype", sortType == 1 ? "up" : "down");
			if (physics != -1){
				params.put("physics" , String.valueOf(physics));
			}
		}
		return params;
	}

}
