package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of queryfileid: the id of the file at a path. */
public class DevQueryFileIdResopnse extends _BaseResponse {
	public long id;

	public long getId() {
		return id;
	}
}
