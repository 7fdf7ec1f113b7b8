/*
 * Parses a directory-listing JSON body into an XLDirChildren and hands it to
 * DeviceCallback.onQueryDir with the device's rtn, the request id and "ok". If the body is not
 * valid JSON, the callback instead gets rtn -2, the exception message and null children.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.common.encrypt.URLCoder;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DirQueryResponseListener implements Response.Listener<String> {
	final DirQueryRequest request;
	final DeviceCallback listener;
	final int requestId;

	DirQueryResponseListener(DirQueryRequest req, DeviceCallback call,
			int reqId) {
		request = req;
		listener = call;
		requestId = reqId;
	}

	@Override
	public void onResponse(String result) {
		int rtn = -2;
		String error = "ok";
		XLDirChildren dirChild = new XLDirChildren();
		XLLog.d(DirQueryRequest.class.getSimpleName(), result);
		try {
			JSONObject json = new JSONObject(result);
			// A missing "rtn" becomes -1; the value is forwarded as is, so a non-zero device code
			// still arrives together with whatever children were parsed.
			rtn = json.optInt("rtn", -1);
			dirChild.setRtn(rtn);
			dirChild.setPath(json.optString("path", ""));
			JSONArray fileList = json.optJSONArray("filelist");
			if (fileList != null && fileList.length() > 0) {
				for (int i = 0; i < fileList.length(); i++) {
					JSONObject childJson = fileList.optJSONObject(i);
					// attribute is a hex string prefixed with "0x"
					String attribute = childJson.optString("attribute", "0x02");
					String name = URLCoder.decode(childJson.optString("name"),
							"UTF-8");
					// The hex digits after the two-character prefix become the node attribute:
					// "0x1f" gives the substring "1f" and the value 31. The name is URL-decoded as
					// UTF-8 before the node is built.
					dirChild.addChild(new XLDirChildren.DirTreeNode(name, Integer.valueOf(
							attribute.substring("0x".length()), 16), childJson
							.optLong("size"), childJson.optLong("time")));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			rtn = -2;
			error = e.getMessage();
			dirChild = null;
		}
		listener.onQueryDir(rtn, error, requestId, dirChild);
	}
}
