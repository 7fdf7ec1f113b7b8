/*
 * Holds one downloaded file's path, size, time and type as plain fields. getPath and getFilePath
 * return the same path.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** A file the box has downloaded (getdownloadfiles). */
public class XLDownloadFile {
	public String path;
	public long size;
	public long time;
	public int type;

	public String getPath() {
		return path;
	}

	public String getFilePath() {
		return path;
	}

	public long getSize() {
		return size;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}
}
