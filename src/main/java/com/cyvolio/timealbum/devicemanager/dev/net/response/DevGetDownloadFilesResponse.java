package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;

import java.util.List;

/** Reply of getdownloadfiles: the files the box has downloaded. */
public class DevGetDownloadFilesResponse extends _BaseResponse {
	public int total;
	public List<XLDownloadFile> filelist;

	public int getTotal() {
		return total;
	}

	public List<XLDownloadFile> getFilelist() {
		return filelist;
	}
}
