/*
 * Runs a Kuainiao status request synchronously for an RxJava subscriber. It points the request's
 * listeners at a Volley RequestFuture, queues the request through NetRequestManager and blocks
 * until the body arrives, then emits the body once and completes. Any failure, including the
 * Volley error wrapped by the future, goes to onError.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

class KuainiaoStatusSubscribe implements Observable.OnSubscribe<String> {
	final DevQueryKuainiaoStatusRequest request;

	KuainiaoStatusSubscribe(DevQueryKuainiaoStatusRequest req) {
		request = req;
	}

	@Override
	public void call(Subscriber<? super String> t) {
		executeRequest(t);
	}

	public void executeRequest(Subscriber<? super String> subscriber) {
		try {
			RequestFuture < String > result = RequestFuture.newFuture();
			request.setListener(result);
			request.setErrorListener(result);
			// A 25-second timeout with zero retries and a backoff multiplier of 1, so a device
			// that does not answer fails after a single attempt.
			request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1f));
			NetRequestManager.getInstance().addRequest(request);
			XLLog.d(DevQueryKuainiaoStatusRequest.TAG, "send request");
			String res = result.get();
			XLLog.d(DevQueryKuainiaoStatusRequest.TAG, "onresponse = " + res);
			subscriber.onNext(res);
			subscriber.onCompleted();
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
}
