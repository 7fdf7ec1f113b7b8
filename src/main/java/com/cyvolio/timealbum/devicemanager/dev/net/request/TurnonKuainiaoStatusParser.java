/*
 * Parses the raw reply text into a KuainiaoStatusResponse, for use as a map step in an Rx chain.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class TurnonKuainiaoStatusParser implements Func1<String, KuainiaoStatusResponse>
{
	final TurnonKuainiaoMapper parent;

	TurnonKuainiaoStatusParser(TurnonKuainiaoMapper parent)
	{
		this.parent = parent;
	}

	@Override
	public KuainiaoStatusResponse call(String t)
	{
		// The value from parseResponse is passed on unchanged, so the next operator can receive
		// null.
		return parseResponse(t);
	}

	public KuainiaoStatusResponse parseResponse(String response)
	{
		// Logs the raw reply under DevTurnonKuainiaoRequest's TAG before parsing.
		XLLog.d(DevTurnonKuainiaoRequest.TAG, "onresponse = " + response); 
		
		KuainiaoStatusResponse tempResponse = null; 
		// Any exception is swallowed, so input that cannot be parsed returns null instead of
		// failing the stream.
		try {
			tempResponse = JsonManager.getInstance().getJsonParser().fromJson(response, KuainiaoStatusResponse.class);
		} catch (Exception e) {
		}
		return tempResponse;
	}
}
