package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

/** A date of getthumbnailbydate and the thumbnail files of that date. */
public class XLDateFile {
	public String time;
	public XLFile[] filelist;
}
