package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Result of a hot search words request. errorCode 0 comes with the parsed response; 1 (network
 * failure) and 2 (parse failure) with none.
 */
public class HotSearchKeyEvent extends BaseEvent {
	private int errorCode;
	private GetHotSearchKeyWordResponse response;

	public HotSearchKeyEvent(int errorCode, GetHotSearchKeyWordResponse response) {
		this.errorCode = errorCode;
		this.response = response;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public GetHotSearchKeyWordResponse getResponse() {
		return response;
	}
}
