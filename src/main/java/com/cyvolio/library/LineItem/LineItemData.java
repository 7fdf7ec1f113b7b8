/*
 * Holds the content of one row: texts, an icon, and an optional preference key and default for its
 * checkbox. Each setter returns the same object, so calls can be chained.
 */
package com.cyvolio.library.LineItem;

import android.graphics.drawable.Drawable;

public class LineItemData {
	public String title;
	public String subtitle;
	public Drawable icon;
	public String notice;
	public String checkKey;
	/**
	 * Null means no default was given, and the readers then use true.
	 */
	public Boolean checkDefault;

	public LineItemData setTitle(String title) {
		this.title = title;
		return this;
	}

	public LineItemData setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		return this;
	}

	public LineItemData setIcon(Drawable icon) {
		this.icon = icon;
		return this;
	}

	public LineItemData setNotice(String notice) {
		this.notice = notice;
		return this;
	}
}
