package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of updatetag: rtn and the tag's id. */
public class DevUpdateTagResponse extends _BaseResponse {
	public int tagid;
}
