/*
 * Gson model of one group in the list: its count, a firsttag value and the TagItem entries read
 * from list.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TagGroup {
	@Expose
	@SerializedName("count")
	public int count;
	@Expose
	@SerializedName("firsttag")
	public long firstTag;
	@Expose
	@SerializedName("list")
	public List<TagItem> tagItems = new ArrayList<>();
}
