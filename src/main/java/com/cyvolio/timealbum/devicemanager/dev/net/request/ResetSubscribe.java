/*
 * Executes a device reset request synchronously for an RxJava subscriber. It routes the request's
 * Volley listeners into a RequestFuture, queues the request with NetRequestManager and blocks
 * until the body arrives, then emits the body and completes.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

class ResetSubscribe implements Observable.OnSubscribe<String> {
	final DevResetRequest request;

	ResetSubscribe(DevResetRequest req) {
		request = req;
	}
	@Override
	public void call(Subscriber<? super String> t) {
		executeRequest(t);
	}
	public void executeRequest(Subscriber<? super String> subscriber) {
		try {
			RequestFuture<String> result = RequestFuture.newFuture();
			request.setListener(result);
			request.setErrorListener(result);
			NetRequestManager.getInstance().addRequest(request);
			XLLog.d(DevResetRequest.TAG, "Observable request start");
			String res = result.get();
			XLLog.d(DevResetRequest.TAG, "Observable response = " + res);
			subscriber.onNext(res);
			subscriber.onCompleted();
		} catch (Exception e) {
			// Failures reach onError as a new Exception whose text is the original exception's
			// toString plus " devreset"; the original exception is not attached as its cause.
			subscriber.onError(new Exception(e.toString() + " devreset"));
		}

	}
}
