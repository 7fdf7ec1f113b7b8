package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;

import java.util.List;

/** Reply of delfile: rtn and one result per file id. */
public class DevDeleteFileResponse extends _BaseResponse {
	public List<XLRtnResult> delFileResultList;
}
