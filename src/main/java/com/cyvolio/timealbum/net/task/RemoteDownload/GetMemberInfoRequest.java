/*
 * Fetches a member's record with an HTTP GET and hands the decoded text to listeners that are set
 * after construction. An Rx Observable built from this request is also offered to reactive
 * callers. Volley calls parseNetworkResponse to turn the bytes into a String, then
 * deliverResponse, which passes it through dispatchResponse to the response listener; errors go
 * straight to the error listener. Both listeners are optional, so a request delivered before they
 * are set drops its result.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import rx.Observable;

public class GetMemberInfoRequest extends
		Request<String> {

	private String userId;
	private Response.ErrorListener errorListener;
	private Response.Listener responseListener;

	static final String TAG = GetMemberInfoRequest.class.getSimpleName();

	public GetMemberInfoRequest(String memberId) {
		// No URL or listener goes to the superclass: getUrl is overridden to build the address
		// from userId, and delivery uses the listener fields instead.
		super(Method.GET, null, null);
		this.userId = memberId;
		setShouldCache(false); // 设置为不缓存的方法
		setRetryPolicy(new DefaultRetryPolicy()); // 设置重新请求的重试机制
	}

	public void setResponseListener(Response.Listener responseListener) {
		this.responseListener = responseListener;
	}

	public void setErrorListener(Response.ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	protected void dispatchResponse(String response) {
		if (responseListener != null) {
			responseListener.onResponse(response);
		}
	}

	public void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Decodes with the charset named in the response headers (Volley's default when none
			// is named); if Java rejects that charset name, falls back to the platform default
			// charset.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		dispatchResponse(response);
	}

	@Override
	public String getUrl() {
		// userId is appended as is, with no URL encoding, after the fixed query parameters.
		StringBuilder builder = new StringBuilder(
				"http://cache2.vip.membership.example:8001/cache?protocol_version=110&secure=true&sessionid=&userid=")
				.append(userId);
		return builder.toString();
	}

	private Observable<Integer> memberInfoObservable;

	public Observable<Integer> getMemberInfoObservable() {
		// Built once and cached, so every caller shares one Observable; under RxJava's create,
		// each subscription still calls the on-subscribe logic for this request again.
		if (memberInfoObservable == null) {
			memberInfoObservable = Observable.create(new GetMemberInfoOnSubscribe(this)).map(
					new VipStatusMapper(this));
		}
		return memberInfoObservable;
	}
}
