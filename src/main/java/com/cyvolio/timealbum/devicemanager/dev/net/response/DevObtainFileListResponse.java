package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.Album;

import java.util.List;

/** Reply of get: one page of the file list. */
public class DevObtainFileListResponse extends _BaseResponse {
	public int total;
	public int state;
	public List<Album> albumlist;
}
