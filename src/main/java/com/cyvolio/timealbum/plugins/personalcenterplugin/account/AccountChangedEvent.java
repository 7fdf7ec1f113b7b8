/*
 * Event posted on the event bus after an avatar or nickname change; its type holds one of the two
 * constants.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import com.cyvolio.timealbum.event.BaseEvent;

public class AccountChangedEvent extends BaseEvent {

	public static final int TYPE_AVATAR_CHANGED = 1;
	public static final int TYPE_NICKNAME_CHANGED = 2;

	private int type;

	public AccountChangedEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
