package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** getfilecnt: how many folders and files are under one path; result 0 is success. */
public class XLFileCntRtnResult {
	public String path;
	public int result;
	public int dircnt;
	public int filecnt;
}
