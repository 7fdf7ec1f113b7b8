/*
 * Reads the device's XML reply to a remote update and reports one errno through
 * DeviceCallback.onUpdateDevRemote. The reply string is turned back into bytes and pulled tag by
 * tag until the document ends; error codes come from the device's errno or from the kind of
 * failure.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.util.Xml;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class DevUpdateRemoteXmlListener implements Response.Listener<String> {
	final DevUpdateRemoteRequest request;
	final DeviceCallback listener;
	final int requestTag;

	DevUpdateRemoteXmlListener(DevUpdateRemoteRequest parent, DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener;
		this.requestTag = requestTag;
	}

	@Override
	public void onResponse(String response) {
		// UnsupportedEncodingException is a subclass of IOException, so its catch has to come
		// before the IOException catch or the code would not compile.
		try {
			byte[] byteContent = response.getBytes();
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteContent);
			// Stays 0 when no errno tag appears, so a reply without one is reported as code 0.
			int errNo = 0;
			String xmlContent = new String(byteContent, "UTF-8");
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(byteArrayInputStream, "utf-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					// Tag names are matched ignoring case. When errno appears more than once, the
					// last value is reported.
					if (tagName.equalsIgnoreCase("errno")) {
						// The value is trimmed before parsing, so "<errno> 3 </errno>" gives 3.
						errNo = Integer.valueOf(xmlPullParser.nextText().trim());
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
			// The message is "ok" whenever parsing finishes, even if errNo is nonzero.
			listener.onUpdateDevRemote(errNo, "ok", requestTag);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			listener.onUpdateDevRemote(-2, e1.getMessage(), requestTag);
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			listener.onUpdateDevRemote(-3, e1.getMessage(), requestTag);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			// Text in errno that is not a number is reported with the same -3 code as malformed
			// XML.
			listener.onUpdateDevRemote(-3, e1.getMessage(), requestTag);
		} catch (IOException e1) {
			e1.printStackTrace();
			listener.onUpdateDevRemote(-4, e1.getMessage(), requestTag);
		}
	}
}
