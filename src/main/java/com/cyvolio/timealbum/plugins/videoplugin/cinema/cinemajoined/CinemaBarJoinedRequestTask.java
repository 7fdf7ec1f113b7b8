/*
 * Requests the first page of a user's joined cinema bars, three per page, and reports the outcome
 * as a CinemaBarJoinedEvent on the default EventBus rather than returning it. A parsed body is
 * also cached as raw text; each failure path still posts an event, told apart by its error code.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaCacheUtil;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CinemaBarJoinedRequestTask extends BaseRequest{


	private static final String TAG = CinemaBarJoinedRequestTask.class.getSimpleName();
	private Context context;

	private String userId;
	private boolean isDefaultUser;

	/**
	 * Fixed paging: only page 1 with 3 items is ever requested.
	 */
	private final int page = 1;
	private final int pageSize = 3;

	public CinemaBarJoinedRequestTask(Context context, String userId,
			boolean isDefaultUser) {
		this.context = context;
		this.userId = userId;
		this.isDefaultUser = isDefaultUser;
	}

	@Override
	public int getMethod() {
		// 0 is GET in Volley's Request.Method numbering.
		return 0;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(ServerConfig.movieBarMyUrl);
		XLLog.info(TAG, "CinemaBarJoinedRequestTask initUrl() mUserId " + userId + " , isDefaultUser : " + isDefaultUser);
		// The default user goes into the path as "0"; e.g. userId "42", not default, yields
		// movieBarMyUrl + "42?" + toQueryString of page=1 and pageSize=3.
		if (isDefaultUser) {
			sb.append("0");
		}else{
			sb.append(userId);
		}
		sb.append("?");
		Map<String,String> mParms=new HashMap<String,String>();
		mParms.put("page", page+"");
		mParms.put("pageSize", pageSize+"");
		sb.append(FileSizeFormat.toQueryString(mParms));
		return sb.toString();
	}

	@Override
	public void handleResponse(String response) {
		Gson gson = new Gson();
		try {
			// Parsing comes first: if it throws, the cache is not written and a -1 event is posted
			// instead.
			CinemaBarJoinedResponse picAlbumListResponseEvent = gson.fromJson(response, CinemaBarJoinedResponse.class);
			// cache the raw response for the cinema main page
			CinemaCacheUtil.putString(context, "cur_cinema_mainpage_join_cache", response);
			
			XLLog.debug(TAG, response);
			EventBus.getDefault().post(new CinemaBarJoinedEvent(0, picAlbumListResponseEvent));
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new CinemaBarJoinedEvent(-1, null));
		}
	}

	@Override
	public void handleError(int statusCode, VolleyError error) {
		try {
			// With status -1 the error message is parsed as a response body and reported as
			// success with code 0; a null error or an unparsable message falls to the catch and
			// posts -2.
			if(statusCode == -1) {
				String errorCause = error.getMessage();
				
				Gson gson = new Gson();
				CinemaBarJoinedResponse picAlbumListResponseEvent = gson.fromJson(errorCause, CinemaBarJoinedResponse.class);
				EventBus.getDefault().post(new CinemaBarJoinedEvent(0, picAlbumListResponseEvent));
			} else {
				EventBus.getDefault().post(new CinemaBarJoinedEvent(statusCode, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new CinemaBarJoinedEvent(-2, null));
		}
	}
	
}
