/*
 * Parses a raw JSON reply string into a KuainiaoStatusResponse for an Rx map step.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class KuainiaoStatusMapper implements Func1 {

	final TurnoffKuainiaoMapper owner;
	
	KuainiaoStatusMapper(TurnoffKuainiaoMapper owner) {
		this.owner = owner;
	}

	@Override
	public KuainiaoStatusResponse call(Object o) {
		// The emitted item must be a String; anything else throws ClassCastException.
		return parseStatus((String)o);
	}
	
	public KuainiaoStatusResponse parseStatus(String s) {
		
        XLLog.d(DevTurnoffKuainiaoRequest.TAG, "onresponse = " + s);
        
        KuainiaoStatusResponse bean = null;
        
		// Any parse failure is swallowed and null is returned, so later steps must accept a null
		// status.
		try {
			bean = JsonManager.getInstance().getParser().fromJson(s, KuainiaoStatusResponse.class);
		} catch (Exception e) {
		}
		
        return bean;
	}
	
}
