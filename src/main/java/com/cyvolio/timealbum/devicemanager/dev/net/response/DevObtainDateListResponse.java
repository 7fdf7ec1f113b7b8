package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDate;

import java.util.List;

/** Reply of getdateindex: the dates that have files. */
public class DevObtainDateListResponse extends _BaseResponse {
	public List<XLDate> datelist;
}
