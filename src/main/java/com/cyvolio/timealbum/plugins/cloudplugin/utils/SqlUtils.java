/*
 * Doubles every single quote so a value can sit inside a single-quoted SQL string literal, e.g.
 * it's becomes it''s.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import android.text.TextUtils;

/**
 * SQL工具类
 *
 */
public class SqlUtils {

	/**
	 * 将其中的单引号做转义
	 */
	public static String escapeSingleQuotes(String str) {
		// Null and empty input are returned unchanged.
		if (!TextUtils.isEmpty(str)) {
			return str.replace("'", "''");
		} else {
			return str;
		}
	}
}
