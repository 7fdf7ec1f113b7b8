package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** A date of getdateindex and how many files it has. */
public class XLDate {
	public String date;
	public int count;
}
