package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;

import java.util.List;

/** Reply of setfileprivacy: rtn, msg and one result per path. */
public class DevSetFileAttrExResponse extends _BaseResponse {
	public String msg;
	public List<XLFileRtnResult> setFileAttrExResultList;
}
