/*
 * Holds a listtag reply's total and its tags as public fields.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTag;

import java.util.List;

/** Reply of listtag. */
public class DevQueryTagListResponse extends _BaseResponse {
	public int total;
	public List<XLTag> taglist;
}
