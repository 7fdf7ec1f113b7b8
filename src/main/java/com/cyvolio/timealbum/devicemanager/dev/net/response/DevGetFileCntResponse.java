package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileCntRtnResult;

import java.util.List;

/** Reply of getfilecnt: the number of files under each path. */
public class DevGetFileCntResponse extends _BaseResponse {
	public String msg;
	public List<XLFileCntRtnResult> getFileCntRtnResultList;
}
