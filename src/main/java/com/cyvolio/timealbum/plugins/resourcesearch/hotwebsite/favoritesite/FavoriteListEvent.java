/*
 * Event-bus message carrying the result of the favorites-list request: an error code and the
 * parsed response, which may be null. FavoriteListRequestTask posts 0 for a parsed reply, 1 for a
 * network failure and 2 for a reply it could not parse.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * 获得收藏列表事件
 *
 */
public class FavoriteListEvent extends BaseEvent {

	private int errorCode;
	private GetFavoritesListResponse response;

	public FavoriteListEvent() {

	}
	public FavoriteListEvent(int errorCode,GetFavoritesListResponse response ) {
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

	public GetFavoritesListResponse getResponse() {
		return response;
	}

	public void setResponse(GetFavoritesListResponse response) {
		this.response = response;
	}
}
