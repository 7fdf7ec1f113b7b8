package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTagDelRtn;

import java.util.List;

/** Reply of deltag: rtn and one result per tag. */
public class DevDeleteTagResponse extends _BaseResponse {
	public List<XLTagDelRtn> delTagResultList;
}
