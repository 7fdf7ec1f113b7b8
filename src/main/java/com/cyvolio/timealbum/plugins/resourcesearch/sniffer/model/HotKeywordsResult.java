/*
 * Holder for the hot-search item list; items stays null until setItems is called.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

import java.util.ArrayList;

/**
 * 热搜词结果封装
 */
public class HotKeywordsResult {

	private ArrayList<KeywordItem> items;

	public ArrayList<KeywordItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<KeywordItem> items) {
		this.items = items;
	}

}
