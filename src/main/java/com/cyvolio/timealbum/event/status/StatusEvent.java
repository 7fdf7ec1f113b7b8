/*
 * Event carrying only a public integer status set at construction.
 */
package com.cyvolio.timealbum.event.status;

import com.cyvolio.timealbum.event.BaseEvent;

public class StatusEvent  extends BaseEvent {
	
	public int status;
	
	public StatusEvent(int status) {
		this.status = status;
	}
}
