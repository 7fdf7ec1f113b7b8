/*
 * Gson model of one tagged file, mirroring the tagPath, tagFileSize and tagTypeObject fields the
 * add task sends, plus tagDateTime.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagItem {
	@Expose
	@SerializedName("tagDateTime")
	public long tagDateTime;
	@Expose
	@SerializedName("tagFileSize")
	public long tagFileSize;
	@Expose
	@SerializedName("tagPath")
	public String tagPath;
	@Expose
	@SerializedName("tagTypeObject")
	public TagType tagType;
}
