/*
 * Device request that asks for a file to be renamed from oldName to newName; its listeners forward
 * the outcome to DeviceCallback.onRenameFile under the given request id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

public class RenameRequest extends DevGetRequest {
	String oldName;
	String newName;

	public RenameRequest(XLDevice dev, String oldName, String newName,
						 DeviceCallback call, int requestId) {
		super(dev, null, null, null);
		this.oldName = oldName;
		this.newName = newName;
		setListener(new RenameResponseListener(this, call, requestId));
		setErrorListener(new RenameErrorListener(this, call, requestId));
	}

	@Override
	public String buildUrlBase() {
		StringBuilder sb = new StringBuilder();
		if (isFirstTry()) {
			sb.append(DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
		} else {
			sb.append(DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
		}
		sb.append("fname=dlna&opt=rename");
		sb.append("&o_name=");
		if (oldName != null)
			sb.append(Uri.encode(oldName));
		sb.append("&n_name=");
		if (newName != null)
			sb.append(Uri.encode(newName));
		return sb.toString();
	}
}
