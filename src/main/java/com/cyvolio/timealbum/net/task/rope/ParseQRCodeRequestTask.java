/*
 * Builds a GET request that asks a remote QR-code service for device info and reports the outcome
 * on the default EventBus as a QRCodeEvent. Callers give either a scanned url or a merchant and
 * MAC address pair, and getUrl picks which query to send. A parsed response is posted with code 0,
 * a parse failure with -1 and a transport error with -2. Subscribers must check the code before
 * using the result, which is null in both failure cases.
 */
package com.cyvolio.timealbum.net.task.rope;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.qrcode.QRCodeEvent;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.net.response.rope.ParseQRCodeResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import de.greenrobot.event.EventBus;

public class ParseQRCodeRequestTask extends BaseRequest {
	private static final String TAG = ParseQRCodeRequestTask.class
			.getSimpleName();

	private String url;
	private String merchant;
	private String macAddress;

	public ParseQRCodeRequestTask(String url, String merchant, String macAddress) {
		super();
		this.url = url;
		this.merchant = merchant;
		this.macAddress = macAddress;

	}

	@Override
	public String getUrl() {
		StringBuilder builder = new StringBuilder(
				"http://partner-api.example/qrcode/diviceInfo?");
		// A non-empty url wins, and merchant and macAddress are then left out entirely. Each value
		// passes through Uri.encode so reserved characters cannot break the query string.
		if (!TextUtils.isEmpty(this.url)) {
			builder.append("url=" + Uri.encode(this.url));
		} else {
			builder.append("merchant=" + Uri.encode(this.merchant));
			builder.append("&macAddress=" + Uri.encode(this.macAddress));
		}
		// Appended in both branches, so the query always has one or two parameters before this
		// fixed ct value.
		builder.append("&ct=26");
		XLLog.d(TAG, "initUrl = " + builder.toString());
		return builder.toString();
	}

	@Override
	public String getParams() {
		return super.getParams();
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.c(TAG, response);
		try {
			XLLog.c(TAG, "response : " + response);
			ParseQRCodeResponse result = JsonManager.getInstance().getJsonParser()
					.fromJson(response, ParseQRCodeResponse.class);
			EventBus.getDefault().post(new QRCodeEvent(0, result));
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new QRCodeEvent(-1, null));
		}
	}

	@Override
	public void handleError(int errCode, VolleyError volleyError) {
		XLLog.d(TAG, "handleError error = " + volleyError);
		EventBus.getDefault().post(new QRCodeEvent(-2, null));
	}
}
