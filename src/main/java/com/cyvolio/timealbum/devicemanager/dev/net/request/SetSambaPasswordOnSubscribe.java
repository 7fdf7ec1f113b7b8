/*
 * Runs the Samba password request synchronously inside an Rx subscription and emits the rtn field
 * of the JSON reply.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class SetSambaPasswordOnSubscribe implements Observable.OnSubscribe<Integer> {

    final DevSetSambaPasswordRequest request;

	SetSambaPasswordOnSubscribe(DevSetSambaPasswordRequest request) {
		this.request = request;
	}


	@Override
	public void call(Subscriber<? super Integer> sub) {
		sendRequest(sub);
	}

	public void sendRequest(Subscriber<? super Integer> sub) {

		try {
	        RequestFuture<String> future = RequestFuture.newFuture();
	        // A RequestFuture serves as both listeners and replaces any set earlier, so the reply
	        // is read by blocking on it.
	        request.setListener(future);
	        request.setErrorListener(future);
	        
	        NetRequestManager.getInstance().addRequest(request);
	        
	        XLLog.d(DevSetSambaPasswordRequest.TAG, "send request");
	        
	        // Blocks with no timeout until Volley delivers, so it has to run off the thread Volley
	        // delivers on. A Volley failure arrives as an exception and goes to onError, as does a
	        // body with no integer rtn.
	        String response = future.get();
	        
	        JSONObject json = new JSONObject(response);
	        int rtn = json.getInt("rtn");
	        
	        sub.onNext(rtn);
	        sub.onCompleted();
		} catch (Exception e) {
			sub.onError(e);
		}
	}

}
