/*
 * Base Volley request for the device-manager endpoints; subclasses supply getUrl. This class adds
 * a session cookie header, decodes the body as a string using the charset from the response
 * headers, and hands it to the registered listener. A request can also be wrapped in an rx
 * Observable built from BaseRequestOnSubscribe and BaseResponseMapper, which is cached per
 * instance. Success delivery needs a response listener, set by the constructor or by
 * setResponseListener. Errors fall back to Volley's default handling when no error listener is
 * set.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DeviceManagerBaseRequest<T> extends Request {
	public static final int ERROR_NETWORK = -1;
	public static final int ERROR_UNKNOWN = -2;

	static final String TAG = DeviceManagerBaseRequest.class.getSimpleName();

	private Map<String, String> headers;

	private Response.Listener<String> listener;
	private Response.ErrorListener errorListener;

	private Observable<T> observable;

	public DeviceManagerBaseRequest() {
		// Passes a null URL and a null error listener to Volley, so subclasses must override
		// getUrl, and listeners come later through the setters.
		super(Method.GET, null, null);
	}

	public DeviceManagerBaseRequest(Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, null, null);
		this.listener = listener;
		this.errorListener = errorListener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Headers are built once and cached, so the cookie reflects the login state at the first
		// call; later login changes on the same request object are not picked up.
		if (headers != null)
			return headers;
		headers = new HashMap<String, String>();
		String cookie = buildCookie();
		if (cookie != null) {
			headers.put("Cookie", cookie);
		}

		return headers;
	}

	protected String buildCookie() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("userid=");
		buffer.append(LoginHelper.getInstance().getUserInfo().getUserId());
		buffer.append(";");
		buffer.append(" sessionid=");
		buffer.append(LoginHelper.getInstance().getUserInfo().getSessionId());
		buffer.append(";");
		
		buffer.append(" bindtype=");
		// bindtype is 0 for a logged-in user and 1 otherwise.
		int bindType = 1;
		if(LoginHelper.getInstance().getUserInfo().isLoggedIn()){
			bindType = 0;
		}
		buffer.append(bindType);
		buffer.append(";");
		
		buffer.append(" mbid=");
		buffer.append(XZBDeviceManager.getInstance().getAnonymousId());
		buffer.append(";");
		buffer.append(" v=");
		buffer.append(TimeAlbumApplication.getInstance().appVersion);
		buffer.append(";");
		buffer.append(" from=1;");
		buffer.append(" clientoperationid=").append(LoginHelper.getInstance().getUserInfo().getClientOperationId()).append(";");
		return buffer.toString();
	}

	@Override
	public String getUrl() {
		return super.getUrl();
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	protected void deliverResponse(Object response) {
		dispatchResponse((String)response);
	}

	/**
	 * Subclasses can override this to post-process the string; the base version needs a listener
	 * to have been set before delivery.
	 */
	protected void dispatchResponse(String response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset falls back to the platform default decoding instead of
			// failing the request.
			parsed = new String(response.data);
		}
		return Response.success(parsed,HttpHeaderParser.parseCacheHeaders(response));
	}

	public void setResponseListener(Response.Listener<String> listener) {
		this.listener = listener;
	}

	public void setErrorListener(Response.ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public final void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		} else {
			super.deliverError(error);
		}
	}

	public Observable<T> getObservable() {
		if (observable != null)
			return observable;
		// Built lazily and cached, so repeated calls share one Observable, and both the subscribe
		// step and the mapper receive this request.
		observable = Observable.create(new BaseRequestOnSubscribe(this)).map(new BaseResponseMapper(this));

		return observable;
	}
	
	protected String getCtSuffix(boolean hasMoreQueryParams) {
		// Pass true when the URL already has query parameters, which gives "&ct=26"; false gives
		// "?ct=26" for a bare endpoint.
		if (hasMoreQueryParams) {
			return "&ct=26";
		} else {
			return "?ct=26";
		}
	}
	
	
}
