package com.cyvolio.timealbum.devicemanager.dev.net.response;

/**
 * Base of the box's JSON replies: rtn is 0 on success.
 */
public class _BaseResponse {
	public int rtn;

	public int getRtn() {
		return rtn;
	}
}
