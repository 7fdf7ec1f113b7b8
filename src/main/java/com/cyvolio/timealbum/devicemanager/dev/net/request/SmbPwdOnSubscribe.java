/*
 * Sends a DevSmbPwdRequest synchronously when subscribed. It emits one SmbPwdResult holding the
 * rtn field of the JSON reply, or calls onError on any failure.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class SmbPwdOnSubscribe implements Observable.OnSubscribe<DevSmbPwdRequest.SmbPwdResult> {

    final DevSmbPwdRequest request;

	SmbPwdOnSubscribe(DevSmbPwdRequest request) {
		this.request = request;
	}


	@Override
	public void call(Subscriber<? super DevSmbPwdRequest.SmbPwdResult> sub) {
		sendRequest(sub);
	}

	
	public void sendRequest(Subscriber<? super DevSmbPwdRequest.SmbPwdResult> sub) {

		try {
	        RequestFuture<String> future = RequestFuture.newFuture();
	        // The future takes over both listener slots, so listeners installed earlier no longer
	        // receive the result.
	        request.setListener(future);
	        request.setErrorListener(future);
	        
	        NetRequestManager.getInstance().addRequest(request);
	        
	        XLLog.d(DevSmbPwdRequest.TAG, "send request");
	        
	        // Blocks the subscribing thread with no timeout until the reply or error is delivered,
	        // so subscription must happen on a thread other than the one Volley delivers on.
	        String response = future.get();
	        XLLog.d(DevSmbPwdRequest.TAG, "response = " + response);
	        
	        JSONObject json = new JSONObject(response);
	        int rtn = json.getInt("rtn");
	        
	        // SmbPwdResult is an inner class, so it is created through the request instance.
	        sub.onNext(request.new SmbPwdResult(rtn));
	        sub.onCompleted();
		} catch (Exception e) {
			sub.onError(e);
		}
	}

}
