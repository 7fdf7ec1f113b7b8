package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** The result of an operation on one file id (delfile, setfileattr, settag); result 0 is success. */
public class XLRtnResult {
	public long id;
	public int result;
}
