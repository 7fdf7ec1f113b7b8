/*
 * Turns suggestion-service JSON into an AssociativeWordsResult. parse and parseObject read ret,
 * key and msg, then fill the words and thirds lists through parseWords and parseThirds. Every
 * method catches its own exceptions. Bad input therefore yields null or a partly filled result
 * rather than a throw.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

import android.text.TextUtils;

import com.cyvolio.thunderutils.log.XLLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联想词解析器
 * <P>该类专门用于解析联想词相关的JSON，成员函数不会抛出异常
 * <P>输入JSON字符串，输出整理好格式的结果DTO
 *
 */
class AssociativeWordsParser {

	private final String TAG = AssociativeWordsParser.class.getSimpleName();

	private final String retKey = "ret";
	private final String msgKey = "msg";
	private final String keyKey = "key";
	private final String wordsKey = "words";
	private final String nameKey = "name";
	private final String hotKey = "hot";
	private final String typeKey = "type";
	private final String typeNameKey = "typeName";
	private final String isBaidureciKey = "isBaidureci";

	private final String thirdsKey = "thirds";
	private final String urlKey = "url";
	private final String isAutoSniffingKey = "isAutoSniffing";

	AssociativeWordsParser() {
		super();
	}

	/**
	 * 解析联想词结果内的words列表
	 *
	 * @return 没有列表时返回null
	 */
	public ArrayList<KeywordItem> parseWords(JSONObject jsonObject) {
		if (null == jsonObject) {
			return null;
		}

		ArrayList<KeywordItem> itemslist = null;

		try {
			// A missing or non-array words key throws here, and the method then returns null
			// through the catch path.
			JSONArray jsonArray = jsonObject.getJSONArray(wordsKey);
			if (null == jsonArray) {
				return null;
			}

			itemslist = new ArrayList<KeywordItem>();
			JSONObject wordItemObject = null;
			// If one entry lacks a field the loop stops there, and the items parsed before it are
			// still returned.
			for (int i = 0; i < jsonArray.length(); i ++) {
				wordItemObject = jsonArray.getJSONObject(i);
				// Any non-zero isBaidureci maps to true and 0 maps to false; for example 2 gives
				// true.
				itemslist.add(new KeywordItem(
						wordItemObject.getString(nameKey),
						wordItemObject.getInt(hotKey),
						(0 == wordItemObject.getInt(isBaidureciKey))
								? false : true,
						wordItemObject.getString(typeKey),
						wordItemObject.getString(typeNameKey)));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemslist;
	}

	/**
	 * 解析联想词结果内的thirds列表
	 *
	 * @return 没有列表时返回null
	 */
	public ArrayList<KeywordItem> parseThirds(JSONObject jsonObject) {
		if (null == jsonObject) {
			return null;
		}

		ArrayList<KeywordItem> itemslist = null;

		try {
			// Same pattern as parseWords: a missing thirds key returns null, and a bad entry cuts
			// the list short at that entry.
			JSONArray jsonArray = jsonObject.getJSONArray(thirdsKey);
			if (null == jsonArray) {
				return null;
			}

			itemslist = new ArrayList<KeywordItem>();
			JSONObject thirdItemObject = null;
			for (int i = 0; i < jsonArray.length(); i ++) {
				thirdItemObject = jsonArray.getJSONObject(i);
				// Uses the three-argument constructor, so each item is marked ITEM_TYPE_THIRD, its
				// url is stored as thirdUrl and its keyword is copied into keywordCopy.
				itemslist.add(new KeywordItem(
						thirdItemObject.getString(nameKey),
						thirdItemObject.getString(urlKey),
						(0 == thirdItemObject.getInt(isAutoSniffingKey))
								? false : true));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemslist;
	}

	/**
	 * 解析联想词结果JSON字符串
	 *
	 * @return 成功返回结果对象，失败返回null
	 */
	public AssociativeWordsResult parse(String jsonString) {
		JSONObject jsonObject = null;
		AssociativeWordsResult result = null;

		try {
			if (TextUtils.isEmpty(jsonString)) {
				return null;
			}

			jsonObject = new JSONObject(jsonString);
			if (null == jsonObject) {
				return null;
			}

			result = new AssociativeWordsResult();
			// If ret, key or msg is missing, the result stays non-null with only the fields set
			// before the failure filled in, and words and thirds are still parsed below.
			result.setRet(jsonObject.getInt(retKey));
			result.setKey(jsonObject.getString(keyKey));
			result.setMsg(jsonObject.getString(msgKey));

		} catch (Exception e) {
			e.printStackTrace();
			XLLog.e(TAG, "JSON 解析异常 JSON:" + jsonString);
		}

		// Runs only when the JSON string itself parsed; an absent list leaves the matching field
		// null rather than empty.
		if (null != result && null != jsonObject) {
			ArrayList<KeywordItem> itemslist = parseWords(jsonObject);
			if (null != itemslist) {
				result.setWords(itemslist);
			}
			itemslist = parseThirds(jsonObject);
			if (null != itemslist) {
				result.setThirds(itemslist);
			}
		}

		return result;
	}

	/**
	 * 解析联想词结果JSON对象
	 *
	 * @return 成功返回结果对象，失败返回null
	 */
	public AssociativeWordsResult parseObject(JSONObject jsonObject) {
		AssociativeWordsResult result = null;

		try {
			// Same as parse but starting from an already built object; a null object returns null.
			if (null != jsonObject) {
				result = new AssociativeWordsResult();
				result.setRet(jsonObject.getInt(retKey));
				result.setKey(jsonObject.getString(keyKey));
				result.setMsg(jsonObject.getString(msgKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
			XLLog.e(TAG, "JSON 解析异常 JSON:" + jsonObject.toString());
		}

		if (null != result && null != jsonObject) {
			ArrayList<KeywordItem> itemslist = parseWords(jsonObject);
			if (null != itemslist) {
				result.setWords(itemslist);
			}
			itemslist = parseThirds(jsonObject);
			if (null != itemslist) {
				result.setThirds(itemslist);
			}
		}

		return result;
	}
}
