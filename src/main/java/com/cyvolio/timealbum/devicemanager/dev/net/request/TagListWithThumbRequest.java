/*
 * Builds the DLNA listtagwiththumbnail request for one page of tags with thumbnail paths. It also
 * converts the decoded reply into XLTagWithThumb entries whose files are XLWeakFile objects bound
 * to the requesting device. The response listener decodes the body and calls convertThumbList, and
 * both listeners report to DeviceCallback.onQueryTagListWithFile with the stored start offset.
 * setParams has to come before getParams, because the parameter map is built once and cached.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.common.encrypt.URLCoder;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTagWithThumbNew;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLTagWithThumb;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLWeakFile;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevQueryTagListWithThumbResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagListWithThumbRequest extends DevGetRequest {

	private int sortType;
	private int sortBy;
	private long type = 0;
	private int tagId;
	private int count;
	private int thumbnailCount;
	private Map<String, String> params;
	/**
	 * Package-visible so both listeners can pass the requested page offset back to the callback.
	 */
	int start;

	public TagListWithThumbRequest(XLDevice dev, DeviceCallback call, int requestId) {
		super(dev, null, null, null);

		// A 30-second timeout with no retries and a backoff multiplier of 1.
		setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));

		setListener(new TagListWithThumbResponseListener(this, call, requestId));
		setErrorListener(new TagListWithThumbErrorListener(this, call,requestId));
	}

	final ArrayList<XLTagWithThumb> convertThumbList(
			DevQueryTagListWithThumbResponse response) {
		// Returns null when the response or its taglist is null, and an empty list for an empty
		// taglist.
		ArrayList<XLTagWithThumb> tagThumbList = null;
		if (response != null && response.taglist != null) {
			tagThumbList = new ArrayList<XLTagWithThumb>();
			for (XLTagWithThumbNew t : response.taglist) {
				XLTagWithThumb tt = new XLTagWithThumb();
				tt.tag.tagId = t.tagId;
				// Tag names are URL-decoded as UTF-8; the other tag fields are copied unchanged.
				tt.tag.name = URLCoder.decode(t.name, "UTF-8");
				tt.tag.createTime = t.createTime;
				tt.tag.imageCount = t.imageCount;
				tt.tag.videoCount = t.videoCount;
				tt.tag.physics = t.physics;
				// Each thumbnail path becomes an XLWeakFile for the request's device that carries
				// only that path, so the array keeps the same order as thumb_path_list.
				tt.filelist = new XLFile[t.thumb_path_list.size()];
				for(int i = 0; i < t.thumb_path_list.size(); i++) {
					XLWeakFile f = new XLWeakFile(this.getReqDev());
					f.setBitmapPath(t.thumb_path_list.get(i));
					tt.filelist[i] = f;
				}
				tagThumbList.add(tt);
			}
		}
		return tagThumbList;
	}
	public void setParams(long type, int start, int count,
			int thumbnailCount, int sortBy, int sortType, int tagId)
	{
		this.type = type;
		this.start = start;
		this.count = count;
		this.thumbnailCount = thumbnailCount;
		this.sortBy = sortBy;
		this.sortType = sortType;
		this.tagId = tagId;
	}

	@Override
	public String buildUrlBase() {
		StringBuilder strBuilder = new StringBuilder();
		if(isFirstTry()){
			strBuilder.append(DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
		} else{
			strBuilder.append(DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
		}
		strBuilder.append("fname=dlna&opt=listtagwiththumbnail");
		return strBuilder.toString();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Example: start -3, count 0, thumbnailCount 6 and tagId 0 give start=0, count=0,
		// thumbnailcount=6 and no tagId entry. Negative count and thumbnailCount are sent as 0,
		// and tagId is sent only when it is positive.
		if (params == null) {
			params = new HashMap<String, String>();
			params.put("type", String.valueOf(type));
			params.put("start", String.valueOf(start > 0 ? start : 0));
			if (tagId > 0)
				params.put("tagId", String.valueOf(tagId));
			params.put("count", String.valueOf(count > 0 ? count : 0));
			params.put("thumbnailcount", String.valueOf(thumbnailCount > 0 ? thumbnailCount : 0));
			params.put("sortby", sortBy == 0 ? "time" : "name");
			params.put("sorttype", sortType == 1 ? "up" : "down");
		}
		return params;
	}


}
