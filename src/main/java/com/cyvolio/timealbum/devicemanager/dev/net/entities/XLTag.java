package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** A tag (album) of the box (listtag). */
public class XLTag {
	public int tagId;
	public String name;
	public long createTime;
	public int imageCount;
	public int videoCount;
	public int physics;
}
