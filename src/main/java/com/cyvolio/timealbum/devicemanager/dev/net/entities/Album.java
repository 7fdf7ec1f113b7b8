package com.cyvolio.timealbum.devicemanager.dev.net.entities;

import java.util.List;

/**
 * One file of the box's album lists (get, getbackupfiles): path url-encoded, type is the file
 * attribute word, thumblist names the sizes that have a thumbnail ("min", "full").
 */
public class Album {
	public static final int MEDIA_IMAGE = 1;
	public static final int MEDIA_VIDEO = 2;

	public long id;
	public String path;
	public long size;
	public long time;
	public int width;
	public int height;
	public int rotation;
	public long duration;
	public long type;
	/** 1 image, 2 video */
	public int mediatype;
	public List<String> thumblist;

	private static final String[] IMAGE_EXTS = { "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic" };
	private static final String[] VIDEO_EXTS = { "mp4", "mkv", "avi", "mov", "rmvb", "rm", "wmv", "flv", "ts", "3gp", "m4v", "mpg", "mpeg" };

	private boolean hasExtension(String[] exts) {
		if (path == null) {
			return false;
		}
		String p = path.toLowerCase();
		for (String ext : exts) {
			if (p.endsWith("." + ext)) {
				return true;
			}
		}
		return false;
	}

	/** mediatype 1, or, when the box gives no mediatype, an image file extension. */
	public boolean isImage() {
		return mediatype == MEDIA_IMAGE || (mediatype == 0 && hasExtension(IMAGE_EXTS));
	}

	/** mediatype 2, or, when the box gives no mediatype, a video file extension. */
	public boolean isVideo() {
		return mediatype == MEDIA_VIDEO || (mediatype == 0 && hasExtension(VIDEO_EXTS));
	}
}
