/*
 * Sends a DevSmbSettingRequest synchronously when subscribed. It emits one SmbSettingResult built
 * from the rtn and result fields of the JSON reply, or calls onError on any failure.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class SmbSettingOnSubscribe implements Observable.OnSubscribe<DevSmbSettingRequest.SmbSettingResult> {

    final DevSmbSettingRequest request;

	SmbSettingOnSubscribe(DevSmbSettingRequest request) {
		this.request = request;
	}

	@Override
	public void call(Subscriber<? super DevSmbSettingRequest.SmbSettingResult> sub) {
		sendRequest(sub);
	}

	
	public void sendRequest(Subscriber<? super DevSmbSettingRequest.SmbSettingResult> sub) {

		try {
	        RequestFuture<String> future = RequestFuture.newFuture();
	        // The future replaces both listeners, so the result is read only through future.get
	        // below.
	        request.setListener(future);
	        request.setErrorListener(future);
	        
	        NetRequestManager.getInstance().addRequest(request);
	        
	        XLLog.d(DevSmbSettingRequest.TAG, "send request");

	        // Blocks with no timeout until Volley delivers, so it must not run on the thread
	        // Volley delivers on; a Volley error is thrown here and sent to onError.
	        String response = future.get();
	        XLLog.d(DevSmbSettingRequest.TAG, "response = " + response);
	        
	        JSONObject json = new JSONObject(response);
	        int rtn = json.getInt("rtn");
	        // Both fields are required: a reply that has rtn but no result throws JSONException
	        // and goes to onError instead of emitting.
	        int result = json.getInt("result");
	        
	        sub.onNext(request.new SmbSettingResult(rtn, result));
	        sub.onCompleted();
		} catch (Exception e) {
			sub.onError(e);
		}
	}

}
