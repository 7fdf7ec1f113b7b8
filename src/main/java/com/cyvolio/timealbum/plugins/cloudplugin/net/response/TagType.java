/*
 * Gson model of tagTypeObject; id holds the tag type value the add task posts.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagType {
	@Expose
	@SerializedName("id")
	public int id;
}
