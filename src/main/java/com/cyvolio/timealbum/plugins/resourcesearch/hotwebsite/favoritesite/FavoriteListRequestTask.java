/*
 * Fetches the logged-in user's favorites list by POST and posts the outcome as a FavoriteListEvent
 * on the default event bus, where AllFavoritesActivity.onEvent receives it.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

/**
 * 封装网络请求获得收藏列表数据
 *
 */
public class FavoriteListRequestTask extends BaseRequest{
	private static final String TAG = FavoriteListRequestTask.class.getSimpleName();

	@Override
	public String getUrl() {
		return "http://api.example/cgi-bin/favorites?";
	}

	@Override
	public String getBody() {
		// The JSON is built by concatenation: the type field and the getYunUrlList flag are fixed,
		// and the current user ID is inserted as a string value.
		String resultStr = "{\"type\": \"yuntolocal\",\"userId\":\""+LoginHelper.getInstance().getUserInfo().getUserId()+"\","
				+ "\"getYunUrlList\":1}";
		return resultStr;
	}

	@Override
	public void handleResponse(String jsonStr) {
		try {
			Gson gson = new Gson();
			// Any parse failure here becomes code 2 with no response.
			GetFavoritesListResponse response = gson.fromJson(jsonStr, GetFavoritesListResponse.class);
			EventBus.getDefault().post(new FavoriteListEvent(0, response));
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new FavoriteListEvent(2, null));
		}
	}

	@Override
	public void handleError(int errorCode, VolleyError error){
		// A reply carried in the error message is reported as code 0, so the activity treats it
		// like a normal response; any other code, or a failed parse, becomes code 1.
		try {
			if ( errorCode == -1) {// errorCode为-1时，将错误信息按响应内容解析
				String result = error.getMessage();
				Gson gson = new Gson();
				GetFavoritesListResponse response = gson.fromJson(result, GetFavoritesListResponse.class);
				EventBus.getDefault().post(new FavoriteListEvent(0, response));
			} else {
				EventBus.getDefault().post(new FavoriteListEvent(1, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new FavoriteListEvent(1, null));
		}
		
	}
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}
	
	
}
