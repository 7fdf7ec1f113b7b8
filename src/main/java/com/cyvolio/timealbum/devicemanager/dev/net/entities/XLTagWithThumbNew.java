package com.cyvolio.timealbum.devicemanager.dev.net.entities;

import java.util.List;

/** A tag of listtagwiththumbnail: name url-encoded, and the paths of its thumbnails. */
public class XLTagWithThumbNew {
	public int tagId;
	public String name;
	public long createTime;
	public int imageCount;
	public int videoCount;
	public int physics;
	public List<String> thumb_path_list;
}
