package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;

import java.util.List;

/** Reply of delfileex: rtn and one result per path. */
public class DevDeleteFileExResponse extends _BaseResponse {
	public String msg;
	public List<XLFileRtnResult> delFileResultList;
}
