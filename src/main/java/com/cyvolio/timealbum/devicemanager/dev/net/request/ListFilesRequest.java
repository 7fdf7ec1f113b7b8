package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * The file list request under the name the cloud disk pages use: an {@link ObtainFileListRequest}.
 */
public class ListFilesRequest extends ObtainFileListRequest {

	public ListFilesRequest(XLDevice reqDev, DeviceCallback callback, int requestId) {
		super(reqDev, callback, requestId);
	}

	public ListFilesRequest query(int businessType, int start, int count, long type, int sortBy, boolean desend, int tagId) {
		setParams(businessType, start, count, type, sortBy, desend, tagId);
		return this;
	}
}
