/*
 * Holds a listtagwiththumbnail reply's total and its tags, each tag carrying its name and its
 * thumbnail paths.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTagWithThumbNew;

import java.util.List;

/** Reply of listtagwiththumbnail. */
public class DevQueryTagListWithThumbResponse extends _BaseResponse {
	public int total;
	public List<XLTagWithThumbNew> taglist;
}
