/*
 * Holds one joined-bars result for EventBus subscribers. CinemaBarJoinedRequestTask posts it with
 * code 0 and a parsed response, or with -1, -2 or handleError's status code and a null response.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined;

import com.cyvolio.timealbum.event.BaseEvent;

public class CinemaBarJoinedEvent extends BaseEvent
{

	private int errorCode;
	
	private CinemaBarJoinedResponse response;
	
	public CinemaBarJoinedEvent(int errorCode, CinemaBarJoinedResponse result){
		this.errorCode = errorCode;
		this.response = result;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public CinemaBarJoinedResponse getResponse() {
		return response;
	}

	public void setResponse(CinemaBarJoinedResponse response) {
		this.response = response;
	}
	
	
}
