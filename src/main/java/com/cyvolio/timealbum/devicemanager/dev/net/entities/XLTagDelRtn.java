package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** deltag: the result for one tag; result 0 is success. */
public class XLTagDelRtn {
	public int tagId;
	public int result;
}
