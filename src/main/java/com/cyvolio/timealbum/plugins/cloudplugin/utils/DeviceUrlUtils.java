/*
 * Builds file URLs that address a device's file endpoint, and passes request sending straight
 * through to HttpUtility.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import android.net.Uri;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.tools.HttpUtility;

/**
 * 设备URL拼装工具类
 *
 */
public class DeviceUrlUtils {

	/**
	 * 构造文件的URL
	 */
	public static String buildFileUrl(XLDevice device, String filePath) {
		// Passing "/" as an allowed character keeps path separators while percent-encoding the
		// rest, so a space becomes %20.
		String encodedPath = Uri.encode(filePath, "/");
		String url = DevUrlBuilder.getBaseUrl(device, DevUrlBuilder.KIND_FILE, 4);
		// An empty SESSID parameter is followed by "&", so the device query parameters appended
		// next join the same query string.
		url += encodedPath + "?SESSID=&";
		url += DevUrlBuilder.getQueryParams(device, DevUrlBuilder.KIND_FILE, 4);
		return url;
	}

	/**
	 * 发送请求
	 */
	public static void sendRequest(String url, String params,
			HttpUtility.DownloadCallback callback) {
		HttpUtility.sendRequest(url, params, callback);
	}
}
