/*
 * Gson model for the data object of a file list reply: a firstTime string and the groups taken
 * from array.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FileListData {
	@Expose
	@SerializedName("firstTime")
	public String firstTime;
	@Expose
	@SerializedName("array")
	public List<TagGroup> tagGroups = new ArrayList<>();
}
