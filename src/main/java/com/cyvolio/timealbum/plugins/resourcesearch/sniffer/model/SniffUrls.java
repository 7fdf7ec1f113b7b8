/*
 * Fixed service endpoints for suggestions, sniffer configuration, hot and random words, and Baidu
 * search pages.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

/**
 * baiduSearchUrl ends with an empty word= parameter, so a search term can be appended directly,
 * whereas baiduSearchTemplateUrl already has text after word=.
 */
class SniffUrls{
	/**
	 * Suggestion endpoint with type=all_suggest; the other finder and baidureci endpoints differ
	 * mainly in their type or tab query value.
	 */
	public static final String suggestUrl = 	"http://mobile.helper.example/cgi-bin/finder?type=all_suggest&pm=android";
	/**
	 * 嗅探信息配置信息
	 */
	public static final String snifferInfoUrl = "http://mobile.helper.example/cgi-bin/finder?type=snifferInfo&pm=android";
	/**
	 * 百度联想词获取
	 */
	public static final String baiduWordsUrl = "http://mobile.helper.example/cgi-bin/baidureci?tab=searchmk";
	/**
	 * 搜索词的百度跳转
	 */
	public static final String baiduSearchUrl = "http://m.baidu.com/s?&t_kt=0&sa=ihr_1&ss=001&word=";
	/**
	 * 配置信息获取
	 */
	public static final String suggestJsUrl = "http://search.helper.example/conf/search.js";
	/**
	 * 热播词字符
	 */
	public static final String videoSuggestUrl = "http://search.helper.example/cgi-bin/finder?type=video_suggest&pm=android";
	/**
	 * 随机热搜词
	 */
	public static final String randomWordsUrl = "http://search.helper.example/cgi-bin/baidureci?tab=searchrandom";
	/**
	 * 百度搜索页面
	 */
	public static final String baiduSearchTemplateUrl = "http://m.baidu.com/s?&t_kt=0&sa=ihr_1&ss=001&word=#!$WORD$!# 示例下载";
}
