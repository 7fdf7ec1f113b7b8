/*
 * Parses the XML reply to a reboot request and passes the device's errno to the callback with a
 * null message. XML parse failures are reported as -2 and read failures as -3, each with the
 * exception message. The body is cast to a String before parsing.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.net.response.RebootBoxResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class RebootBoxResponseListener implements Response.Listener {
	private final DeviceCallback callback;
	private final RebootBoxRequest request;
	private final int requestId;

	RebootBoxResponseListener(RebootBoxRequest request, DeviceCallback callback, int requestId) {
		this.request = request;
		this.callback = callback;
		this.requestId = requestId;
	}

	@Override
	public void onResponse(Object response) {
		String content = (String) response;
		try {
			RebootBoxResponse rebootResponse = RebootBoxResponse.fromXml(content);
			this.callback.onRebootBox(rebootResponse.getErrno(), null, this.requestId);
		} catch (XmlPullParserException e) {
			this.callback.onRebootBox(-2, e.getMessage(), this.requestId);
		} catch (IOException e) {
			this.callback.onRebootBox(-3, e.getMessage(), this.requestId);
			e.printStackTrace();
		}
	}
}
