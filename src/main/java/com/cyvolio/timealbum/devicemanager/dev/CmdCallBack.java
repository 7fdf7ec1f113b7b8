package com.cyvolio.timealbum.devicemanager.dev;

/**
 * Told when the connection to a device comes up or goes down.
 */
public interface CmdCallBack {
	void setConnected(boolean success);
}
