/*
 * Event carrying a success flag and a message, which stays an empty string when built through the
 * one-argument constructor.
 */
package com.cyvolio.timealbum.event;

public class BooleanEvent  extends BaseEvent {

	private boolean success = false;
	private String message = "";
	public BooleanEvent(boolean success) {
		this.success = success;
	}
	
	public BooleanEvent(boolean success, String message) {
		this.success = success;
		this.message = message;
	}
	
	public boolean isSuccess() {
		return success;
	}
	public String getMessage() {
		return message;
	}
}
