/*
 * Uploads the whole favorites list for the logged-in user by POST and reports the result as an
 * UpdateFavoritesListEvent on the default event bus. getUrl and getBody each serialise an
 * identical bean, so the signature in the URL corresponds to the body only while both build that
 * bean the same way.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.thunderutils.log.XLLog;
import com.cyvolio.timealbum.event.UpdateFavoritesListEvent;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.net.response.UpdateFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse.FavoriteItem;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UpdateFavoriteListRequestTask extends BaseRequest{
	private static final String TAG = UpdateFavoriteListRequestTask.class.getSimpleName();
	/**
	 * In getUrl this is appended to the body JSON before hashing; only the hash appears in the
	 * request.
	 */
	public static final String signKey = "SIGN_KEY_PLACEHOLDER";
	/**
	 * The constructor replaces this with the caller's list itself, not a copy, so the JSON
	 * reflects the list as it is when getUrl and getBody run.
	 */
	private List<FavoriteItem> favoriteItems = new ArrayList<GetFavoritesListResponse.FavoriteItem>();

	public UpdateFavoriteListRequestTask(List<FavoriteItem> items) {
		this.favoriteItems = items;
	}

	/**
	 * Serialises the same bean as getBody, appends "&" and signKey, and puts the FileUtil.md5
	 * result of that text in the sign parameter. For a body J, the hashed text is J followed by
	 * "&" and the key.
	 */
	@Override
	public String getUrl() {
		StringBuffer sb = new StringBuffer();
		FavoriteUpdateBean bean = new FavoriteUpdateBean();
		bean.type = "localtoyun";
		bean.userId = LoginHelper.getInstance().getUserInfo().getUserId();
		bean.collection = 1;
		bean.urlAddressList = favoriteItems;
		Gson gson = new Gson();
		String json = gson.toJson(bean);
		
		sb.append(json);
		String sign = sb.toString();
		sign += "&" + signKey;
		
		sb = new StringBuffer();
		sb.append("http://api.example/cgi-bin/favorites?");
		sb.append("sign=").append(FileUtil.md5(sign));
		return sb.toString();
	}

	@Override
	public String getBody() {
		StringBuffer sb = new StringBuffer();
		FavoriteUpdateBean bean = new FavoriteUpdateBean();
		bean.type = "localtoyun";
		bean.userId = LoginHelper.getInstance().getUserInfo().getUserId();
		bean.collection = 1;
		bean.urlAddressList = favoriteItems;
		Gson gson = new Gson();
		String json = gson.toJson(bean);
		
		sb.append(json);
		XLLog.i(TAG, "requestbody=" + sb.toString());
		return sb.toString();
	}

	@Override
	public void handleResponse(String jsonStr) {
		XLLog.d(TAG, "update response-->"+jsonStr);
		// A reply Gson cannot parse becomes code 2 with no response.
		try {
			Gson gson = new Gson();
			UpdateFavoritesListResponse response = gson.fromJson(jsonStr, UpdateFavoritesListResponse.class);
			EventBus.getDefault().post(new UpdateFavoritesListEvent(0, response));
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new UpdateFavoritesListEvent(2, null));
		}
	}
	
	
	@Override
	public void handleError(int errorCode, VolleyError error) {
		XLLog.d(TAG, "update error-->"+error.getMessage());
		// A reply carried in the error message is parsed and reported as code 0, like a normal
		// response; any other code, or a failed parse, becomes code 1.
		try {
			if ( errorCode == -1) {// errorCode为-1时，将错误信息按响应内容解析
				String result = error.getMessage();
				Gson gson = new Gson();
				UpdateFavoritesListResponse response = gson.fromJson(result, UpdateFavoritesListResponse.class);
				EventBus.getDefault().post(new UpdateFavoritesListEvent(0, response));
			} else {
				EventBus.getDefault().post(new UpdateFavoritesListEvent(1, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new UpdateFavoritesListEvent(1, null));
		}
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}
	
	
}
