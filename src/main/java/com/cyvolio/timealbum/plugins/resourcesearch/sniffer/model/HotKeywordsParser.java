/*
 * Turns hot-search JSON into a HotKeywordsResult whose items come from the words array, using each
 * entry's word, hot, url_v2 and type fields. Exceptions are caught inside, so callers get null or
 * a possibly partial list instead of a throw.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

import android.text.TextUtils;

import com.cyvolio.thunderutils.log.XLLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热搜词解析器
 * <P>该类专门用于解析热搜词相关的JSON，成员函数不会抛出异常
 * <P>输入JSON字符串，输出整理好格式的结果DTO
 *
 */
class HotKeywordsParser {

	private final String TAG = HotKeywordsParser.class.getSimpleName();

	private final String wordsKey = "words";
	private final String wordKey = "word";
	private final String hotKey = "hot";
	private final String typeKey = "type";
	private final String urlKey = "url_v2";

	HotKeywordsParser() {
		super();
	}

	public ArrayList<KeywordItem> parseWords(JSONObject jsonObject) {
		if (null == jsonObject) {
			return null;
		}

		ArrayList<KeywordItem> itemslist = null;

		try {
			// A missing words key throws and the catch returns null; a bad entry ends the loop and
			// keeps the items read so far.
			JSONArray jsonArray = jsonObject.getJSONArray(wordsKey);
			if (null == jsonArray) {
				return null;
			}

			itemslist = new ArrayList<KeywordItem>();
			JSONObject wordItemObject = null;
			for (int i = 0; i < jsonArray.length(); i ++) {
				wordItemObject = jsonArray.getJSONObject(i);
				// The four-argument constructor marks each item ITEM_TYPE_WORD_TYPE and copies
				// type into typeName.
				itemslist.add(new KeywordItem(
						wordItemObject.getString(wordKey),
						wordItemObject.getInt(hotKey),
						wordItemObject.getString(urlKey),
						wordItemObject.getString(typeKey)));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemslist;
	}

	public HotKeywordsResult parse(String jsonString) {
		JSONObject jsonObject = null;
		HotKeywordsResult result = null;

		try {
			if (TextUtils.isEmpty(jsonString)) {
				return null;
			}

			jsonObject = new JSONObject(jsonString);
			if (null == jsonObject) {
				return null;
			}

			// No top-level fields are read, so any valid JSON object gives a non-null result, with
			// items left null when the words list is absent.
			result = new HotKeywordsResult();

		} catch (Exception e) {
			e.printStackTrace();
			XLLog.e(TAG, "JSON 解析异常 JSON:" + jsonString);
		}

		if (null != result && null != jsonObject) {
			ArrayList<KeywordItem> itemslist = parseWords(jsonObject);
			if (null != itemslist) {
				result.setItems(itemslist);
			}
		}

		return result;
	}

	public HotKeywordsResult parseObject(JSONObject jsonObject) {
		HotKeywordsResult result = null;

		try {
			// A null object returns null; otherwise this behaves the same as parse.
			if (null != jsonObject) {
				result = new HotKeywordsResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
			XLLog.e(TAG, "JSON 解析异常 JSON:" + jsonObject.toString());
		}

		if (null != result && null != jsonObject) {
			ArrayList<KeywordItem> itemslist = parseWords(jsonObject);
			if (null != itemslist) {
				result.setItems(itemslist);
			}
		}

		return result;
	}
}
