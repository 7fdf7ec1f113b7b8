package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of newtag: rtn and the new tag's id. */
public class DevCreateTagResponse extends _BaseResponse {
	public int tagid;
}
