/*
 * Builds a device request that applies an action with a tag to a list of files, with the result
 * sent to a DeviceCallback under taskId. setTagParams must be called before the first getParams,
 * which builds the tagid, action and filelist map once and caches it. buildUrlBase chooses the
 * first-try or retry device address.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.tools.ArrayJoiner;

import java.util.HashMap;
import java.util.Map;

public class DevSetFileTagRequest extends DevGetRequest {

	/**
	 * Package-visible because both tag listeners read it to report which tag a result belongs to.
	 */
	int tagId;

	private int action;
	
	private long[] fileIds;
	
	public DevSetFileTagRequest(XLDevice device,
			DeviceCallback callback, int taskId) {
		super(device, null, null, null);
		setListener(new SetFileTagResponseListener(this, callback, taskId));
		setErrorListener(new SetFileTagErrorListener(this, callback, taskId));
	}

	/**
	 * 设置Tag信息.
	 * 
	 * @param tagId
	 * @param action
	 * @param fileIds
	 *            要添加或删除到的文件列表.
	 */
	public void setTagParams(int tagId, int action, long[] fileIds) {

		this.tagId = tagId;
		this.action = action;
		this.fileIds = fileIds;
	}
	
	@Override
	public String buildUrlBase() {
		
		StringBuilder urlSB = new StringBuilder();
		
		String ip = isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(),
				DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.buildRetryUrl(
				getReqDev(), DevUrlBuilder.KIND_DLNA, 2);

		urlSB.append(ip).append("fname=dlna&opt=settag");
		
		return urlSB.toString();
	}

	private Map<String, String> params;

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {

		// Cached after the first call, so a later setTagParams does not change the parameters
		// sent.
		if (params == null) {

			params = new HashMap<String, String>();

			params.put("tagid", String.valueOf(tagId));
			params.put("action", String.valueOf(action));
			params.put("filelist", ArrayJoiner.join(fileIds, ",", "[", "]"));
		}

		return params;
	}

}
