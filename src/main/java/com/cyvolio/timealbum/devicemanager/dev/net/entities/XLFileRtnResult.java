package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** The result of an operation on one path (delfileex, setfileprivacy); result 0 is success. */
public class XLFileRtnResult {
	public String path;
	public int result;
}
