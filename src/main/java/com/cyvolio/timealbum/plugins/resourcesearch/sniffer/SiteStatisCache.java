/*
 * Process-wide cache that maps page URLs to titles and is persisted as JSON in shared preferences.
 * load swaps in the saved map and save writes the whole map back, so entries added between them
 * survive only if save is called. reportByKey and reportEvent send a sniff statistics event for a
 * URL and title, then drop that URL's entry. A stored pair is therefore reported once and then
 * forgotten unless it is put again.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

import java.util.HashMap;

/**
 * 统计信息的缓存
 */
public class SiteStatisCache {
	private static SiteStatisCache instance = new SiteStatisCache() ;
	/**
	 * Static, so the map is shared by every caller of the singleton; load replaces this reference
	 * rather than merging into it.
	 */
	private static HashMap<String, String> statistics = new HashMap<String, String>();
	public static SiteStatisCache getInstance(){
		return instance;
	}

	private SiteStatisCache(){

	}

	/**
	 * 载入统计信息
	 */
	public void load(Context context){
		try {
			SharedPreferences preference = context.getSharedPreferences("SharePreference", Context.MODE_PRIVATE);
			// An empty or missing value leaves the current map as it is; malformed JSON throws, is
			// caught below, and likewise changes nothing.
			String content = preference.getString("WebSiteStatics", ""); ;
			if(!TextUtils.isEmpty(content)){
				Gson gson = new Gson();
				CreateTaskStatis statis = gson.fromJson(content, CreateTaskStatis.class);
				if(statis != null && statis.statismap != null){
					statistics = statis.statismap;
				}
			}
		} catch (Exception en) {
			en.printStackTrace();
		}

	}

	/**
	 * 保存统计信息
	 */
	public void save(Context context){
		try {
			SharedPreferences preference = context.getSharedPreferences("SharePreference", Context.MODE_PRIVATE);
			CreateTaskStatis statis = new CreateTaskStatis();
			statis.statismap = statistics;
			Gson gson = new Gson();
			String content = gson.toJson(statis);
			SharedPreferences.Editor editor = preference.edit();
			editor.putString("WebSiteStatics", content) ;
			// commit writes synchronously, so the caller blocks until the preference file is
			// updated.
			editor.commit();
		} catch (Exception en) {
			en.printStackTrace();
		}
	}

	/**
	 * 按照key查找保存的统计信息,若存在则上报,并将其去除
	 */
	public void reportByKey(final String key, final int errorCode){
		if(statistics != null && !TextUtils.isEmpty(key)){
			String value_key = statistics.get(key);
			if(!TextUtils.isEmpty(value_key)){
				reportEvent(key, value_key, errorCode);
			}
		}
	}

	/**
	 * reportByKey调用专门的子函数
	 */
	public void reportEvent(final String url, final String title, int errorCode){
		if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)){
			StatHelper.createSniffEvent(url, title, errorCode).onEvent();
			remove(url);
		}
	}
	/**
	 * 检索key所对应的title
	 */
	public String get(final String key){
		if(statistics != null && !TextUtils.isEmpty(key)){
			return statistics.get(key);
		}
		return null;
	}
	/**
	 * 添加url+title组合
	 */
	public void put(final String url, final String title){
		if(statistics != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)){
			statistics.put(url, title) ;
		}
	}

	/**
	 * 移除key所对应的统计信息
	 */
	public void remove(final String key){
		if(statistics != null && !TextUtils.isEmpty(key)){
			statistics.remove(key);
		}
	}
}
