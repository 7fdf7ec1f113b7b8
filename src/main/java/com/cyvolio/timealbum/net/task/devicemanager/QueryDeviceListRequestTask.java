/*
 * Fetches the device list for a user ID. Successful bodies are parsed on an io thread by
 * DeviceListParseFunc. The outcome goes to DeviceListSuccessAction or DeviceListErrorAction on the
 * main thread. Transport errors post a QueryDeviceResultEvent directly. The static queryDeviceList
 * offers an Observable path that defers to DeviceListRequestFunc.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.QueryDeviceResultEvent;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通过userId，从服务器端查询设备列表
 *
 */
public class QueryDeviceListRequestTask extends DeviceRequestTask{
	static final String TAG = QueryDeviceListRequestTask.class.getSimpleName();

	public QueryDeviceListRequestTask(String userId) {
		// The user ID lives in the inherited url field and becomes the userid parameter.
		this.url = userId;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String getUrl() {
		String urlStr = ServerConfig.queryDeviceUrl + "?userid=" + url;
		urlStr += appendCtParam(true);
		XLLog.d(TAG, "url=" + urlStr);
		return urlStr;
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.d(TAG, "handleMessage response = " + response);
		// 在io线程解析，在主线程分发结果
		Observable.just(response)
				.map(new DeviceListParseFunc(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DeviceListSuccessAction(this), new DeviceListErrorAction(this));
	}

	@Override
	public void handleError(int requestCode, VolleyError error) {
		// Without a network response, or with status 0, the event code is -2. Otherwise it is the
		// HTTP status, e.g. 404, posted with a null result.
		int code = -2;
		if(error != null && error.networkResponse != null && error.networkResponse.statusCode != 0)
		{
			code = error.networkResponse.statusCode;
			XLLog.d(TAG, "handleError code = " + error.networkResponse.statusCode +
					"; error = " + error.getMessage());
		}else{
			XLLog.d(TAG, "handleError error = " + error.getMessage());
		}
		QueryDeviceResultEvent event = new QueryDeviceResultEvent(
				code, url, null, getUserData());
		EventBus.getDefault().post(event);
	}

	public static Observable<QueryDeviceListResponse> queryDeviceList(
			final String userId) {
		// Starting from just(true) means DeviceListRequestFunc runs only when a subscriber
		// subscribes, through flatMap.
		return Observable.just(true)
				.flatMap(new DeviceListRequestFunc(userId));
	}
}
