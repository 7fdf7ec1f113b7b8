/*
 * Builds a device request that changes the hidden and shared flags of a list of files, with
 * results sent to a DeviceCallback under taskId. The constructor installs the listeners.
 * setAttributes must then run before the first getParams, because that method copies the values
 * into a map once and keeps it. buildUrlBase picks the first-try or retry address from
 * DevUrlBuilder and appends the operation query.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.tools.ArrayJoiner;

import java.util.HashMap;
import java.util.Map;

public class DevSetFileAttrRequest extends DevGetRequest {

	private int hidden;

	private int shared;

	private long[] fileIds;

	public DevSetFileAttrRequest(XLDevice device,
			DeviceCallback callback, int taskId) {
		
		// The trailing arguments are null; the listeners are installed right after, because they
		// need this instance.
		super(device, null, null, null);
		setListener(new SetFileAttrResponseListener(this, callback, taskId));
		setErrorListener(new SetFileAttrErrorListener(this, callback, taskId));
	}

	/**
	 * 设置参数
	 * 
	 * @param hidden
	 *            是否是隐藏文件
	 * @param shared
	 *            是否是分享文件
	 * @param fileIds
	 *            要修改属性的文件列表
	 */
	public void setAttributes(int hidden, int shared, long[] fileIds) {

		this.hidden = hidden;
		this.shared = shared;
		this.fileIds = fileIds;
	}

	@Override
	public String buildUrlBase() {

		StringBuilder urlSB = new StringBuilder();
		String ip = isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(),
				DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.buildRetryUrl(
				getReqDev(), DevUrlBuilder.KIND_DLNA, 2);

		urlSB.append(ip).append("fname=dlna&opt=setfileattr");

		return urlSB.toString();
	}
	
	private Map<String, String> params;
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		
		// The map is built on the first call and cached, so a setAttributes call after that does
		// not change what is sent.
		if(params == null) {
			params = new HashMap<String, String>();
			params.put("ishide", String.valueOf(hidden));
			params.put("isshare", String.valueOf(shared));
			params.put("id", ArrayJoiner.join(fileIds, ",", "[", "]"));
		}
		
		return params;
	}

}
