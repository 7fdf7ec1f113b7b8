/*
 * One entry in the hot-search or suggestion lists. Each constructor fixes itemType: the
 * five-argument one gives ITEM_TYPE_KEYWORD, the three-argument one ITEM_TYPE_THIRD and the
 * four-argument one ITEM_TYPE_WORD_TYPE. Fields not set by the chosen constructor keep their
 * defaults. Check itemType before relying on url, thirdUrl or isAutoSniffing.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

/**
 * 热搜词/联想词的封装
 */
public class KeywordItem {

	/**
	 * These are the values stored in itemType, but setItemType accepts any int, not just these.
	 */
	public static final int ITEM_TYPE_KEYWORD = 1; // 关键词项，用于展示关键词和百度搜索关键词
	public static final int ITEM_TYPE_THIRD = 3; // 第三方站点，包括特殊角标、自动嗅探，均与分类无关
	public static final int ITEM_TYPE_WORD_TYPE = 4; // 搜索次数较多的分类词

	/**
	 * Constants for comparison with the type field; no constructor sets them automatically.
	 */
	public static final String TYPE_BOOK = "book";
	public static final String TYPE_MOVIE = "影视";
	public static final String TYPE_VIDEO = "video";

	private int itemType = ITEM_TYPE_KEYWORD;

	//----------------关键词项的内容信息--------------------
	private int hot = 0;
	private String type = null;
	// 热搜词项和联想词项内容如下
	private String typeName = null;
	private boolean isBaidureci = false;
	private String keyword = null;
	private String url = null;
	/**
	 * Set only by the third-site constructor, to the keyword as given, so later setKeyword calls
	 * do not change it.
	 */
	private String keywordCopy = null;

	//---------------第三方条目的内容信息-------------------
	private String thirdUrl = null;
	private boolean isAutoSniffing = false;

	/**
	 * 热搜词/联想词数据项，五个成员项构造
	 */
	public KeywordItem(String keyword, int hot,
			boolean isBaidureci, String type, String typeName) {
		this.keyword = keyword;
		this.hot = hot;
		this.isBaidureci = isBaidureci;
		this.type = type;
		this.typeName = typeName;
		itemType = ITEM_TYPE_KEYWORD;
	}

	/**
	 * 特殊角标/特色网站跳转第三方页面条目通用数据项，三个成员项构造
	 */
	public KeywordItem(String keyword, String url, boolean isAutoSniffing) {
		// The url argument goes to thirdUrl, not url, so getUrl returns null for third-site items.
		this.keyword = keyword;
		this.thirdUrl = url;
		this.isAutoSniffing = isAutoSniffing;
		this.keywordCopy = keyword;
		itemType = ITEM_TYPE_THIRD;
	}

	/**
	 * 常用关键词数据项，四个成员项构造
	 */
	public KeywordItem(String keyword, int hot, String url, String type) {
		this.keyword = keyword;
		this.hot = hot;
		this.url = url;
		this.type = type;
		// typeName mirrors type here because hot-search entries carry no separate type name.
		this.typeName = type;
		itemType = ITEM_TYPE_WORD_TYPE;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isBaidureci() {
		return isBaidureci;
	}

	public void setBaidureci(boolean isBaidureci) {
		this.isBaidureci = isBaidureci;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public boolean isAutoSniffing() {
		return isAutoSniffing;
	}

	public void setAutoSniffing(boolean isAutoSniffing) {
		this.isAutoSniffing = isAutoSniffing;
	}

	public String getKeywordCopy() {
		return keywordCopy;
	}

	public void setKeywordCopy(String keywordCopy) {
		this.keywordCopy = keywordCopy;
	}

	public String getThirdUrl() {
		return thirdUrl;
	}

	public void setThirdUrl(String thirdUrl) {
		this.thirdUrl = thirdUrl;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Leaves out hot, thirdUrl and the boolean flags, so two items can print the same while
		// differing in those.
		builder.append("[keyword=").append(keyword).append("|url=")
		.append(url).append("|typeName=").append(typeName)
		.append("|type=").append(type).append("|ItemType=").append(itemType).append("]");
		return builder.toString();
	}
}
