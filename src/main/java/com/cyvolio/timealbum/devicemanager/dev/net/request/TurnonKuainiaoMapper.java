/*
 * Rx function that queues the turn-on request as soon as it is called. It returns an Observable
 * that waits for the reply and parses it with TurnonKuainiaoStatusParser.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;

import rx.Observable;
import rx.functions.Func1;

class TurnonKuainiaoMapper implements Func1 {
	
	final DevTurnonKuainiaoRequest request;

	TurnonKuainiaoMapper(DevTurnonKuainiaoRequest request) {
		this.request = request;
	}
	
	@Override
	public Observable<KuainiaoStatusResponse> call(Object o) {
		return sendRequest((Boolean)o);
	}
	
	public Observable<KuainiaoStatusResponse> sendRequest(Boolean isFirst) {
        RequestFuture<String> future = RequestFuture.newFuture();
        request.setListener(future);
        request.setErrorListener(future);
        // Allows up to 25000 ms with no retry for this call.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        NetRequestManager.getInstance().addRequest(request);
        
        XLLog.d(DevTurnonKuainiaoRequest.TAG, "send request");
        
        // The request is queued before anyone subscribes; the subscription blocks on the future,
        // and a Volley failure comes out as onError.
        return Observable.from(future).map(new TurnonKuainiaoStatusParser(this));
	}

}
