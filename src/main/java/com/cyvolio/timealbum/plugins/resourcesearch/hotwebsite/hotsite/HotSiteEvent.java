/*
 * EventBus message carrying a hot-site fetch result. It holds error code 0 with the parsed
 * response, or 1 or 2 with a null response, as HotSitesRequestTask posts them.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite;

import com.cyvolio.timealbum.event.BaseEvent;

public class HotSiteEvent  extends BaseEvent{
	private int errorCode;
	private GetHotSitesListResponse response;
	
	public HotSiteEvent(int errorCode,GetHotSitesListResponse response){
		this.errorCode = errorCode;
		setResponse(response);
	}
	
	@Override
	public int getErrorCode(){
		return errorCode;
	}
	@Override
	public void setErrorCode(int errorCode){
		this.errorCode = errorCode;
	}

	public GetHotSitesListResponse getResponse() {
		return response;
	}

	public void setResponse(GetHotSitesListResponse response) {
		this.response = response;
	}
	
}
