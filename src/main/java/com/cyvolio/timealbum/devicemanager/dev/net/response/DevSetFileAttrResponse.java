package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;

import java.util.List;

/** Reply of setfileattr: rtn and one result per file id. */
public class DevSetFileAttrResponse extends _BaseResponse {
	public List<XLRtnResult> setFileAttrResultList;
}
