/*
 * Holds shared constants for cloud downloads (a status flag, a task cap, query-parameter keys,
 * origin tags and storage paths) and static helpers that read the logged-in user id and pull the
 * userid and x-xl-devid values out of a task URL. The URL helpers return an empty string for a
 * null or empty URL, and null when the key is absent, since Uri.getQueryParameter returns null in
 * that case.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

public class DownloadConfig {
	
	public static final int STATUS_ACTIVE = 0x1;

	public static final int MAX_TASKS = 8;
	
	public static final String DEV_ID_PARAM = "x-xl-devid";
	public static final String ORIGIN_XIAZAIBAO = "origin_xiazaibao";
	public static final String ORIGIN_INTERNET = "origin_internet";
	public static final String USER_ID_PARAM = "userid";
	private static final String TAG = DownloadConfig.class.getSimpleName();
	
	
	/**
	 * Both paths are built once, at class load, from appPath, so a later change to appPath does
	 * not reach them.
	 */
	public static String DOWNLOAD_DIR = TimeAlbumApplication.appPath + "downloadfiles";
	public static String NOMEDIA_FILE = TimeAlbumApplication.appPath + ".nomedia";

	/**
	 * Returns null when the user info is not loaded or fetching it throws; createTasksNow hands
	 * this value to every request it builds.
	 */
	public static String getCurrentUserId() {
		try {
			XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
			if (userInfo.isLoaded()) {
				return userInfo.getUserId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getUserIdFromUrl(String url) {
		String userId = "";
		if(TextUtils.isEmpty(url)){
			return userId;
		}
		try{
			Uri uri = Uri.parse(url);
			userId = uri.getQueryParameter(USER_ID_PARAM);
		}catch(Exception e){
			XLLog.f(TAG, e.getMessage());
		}
		return userId;
	}
	
	public static String getDevIdFromUrl(String url){
		String devId = "";
		if(TextUtils.isEmpty(url)){
			return devId;
		}
		try{
			Uri uri = Uri.parse(url);
			devId = uri.getQueryParameter(DEV_ID_PARAM);
		}catch(Exception e){
			XLLog.f(TAG, e.getMessage());
		}
		return devId;
	}
}
