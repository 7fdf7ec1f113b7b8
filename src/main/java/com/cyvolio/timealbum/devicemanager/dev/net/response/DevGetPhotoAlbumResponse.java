package com.cyvolio.timealbum.devicemanager.dev.net.response;

import java.util.List;

/** Reply of getphotoalbum: a directory of the box (path url-encoded) and its entries. */
public class DevGetPhotoAlbumResponse extends _BaseResponse {
	public String path;
	public int total;
	public List<File> filelist;

	public static class File {
		/** url-encoded */
		public String path;
		/** url-encoded */
		public String name;
		/** "1" for a directory */
		public String attribute;
		public long size;
	}
}
