/*
 * Gson model of the whole file list reply; the list task checks code for 200 and hands the object
 * on.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.net.response;

import com.google.gson.annotations.Expose;
import com.cyvolio.timealbum.devicemanager.dev.net.response._BaseResponse;

public class RecentObtainFileListResponse extends _BaseResponse {
	@Expose
	public int code;
	@Expose
	public String msg;
	@Expose
	public String daystart;
	@Expose
	public String dayend;
	@Expose
	public FileListData data;
}
