/*
 * Creates a BT download task on the device pid by POSTing a form body. Its single json field holds
 * the Gson form of CreateBtTaskInfo, URL-encoded. A nonzero rtn in the reply becomes the error
 * code, and url and name are copied onto the DefaultCreateTaskEvent when both are present. The
 * event is posted on the EventBus, and network failures post -1 with a fixed message.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.BaseBean;
import com.cyvolio.timealbum.event.remote_download.DefaultCreateTaskEvent;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建BT下载任务
 *
 */
public class RemoteDownloadCreateBtTaskReqTask extends RemoteDownloadAbstractRequest{

	private String mPid;
	private static String TAG=RemoteDownloadCreateBtTaskReqTask.class.getName();
	private CreateBtTaskInfo mBtTaskInfo;
	
 	public RemoteDownloadCreateBtTaskReqTask(String pid,CreateBtTaskInfo btInfo){
		super();
		this.mPid = pid;
		mBtTaskInfo = btInfo;
	}
	
	@Override
	public String getBody() {
		StringBuffer postBodyBuffer=new StringBuffer();
		postBodyBuffer.append("json=");
		Gson gson=new Gson();
		// The JSON must be encoded for the form body declared in getBodyContentType, e.g.
		// {"name":"a"} becomes %7B%22name%22%3A%22a%22%7D.
		postBodyBuffer.append(encode(gson.toJson(mBtTaskInfo)));
		XLLog.info(TAG, "requestbody=" + postBodyBuffer.toString());
		return postBodyBuffer.toString();
	}

	@Override
	public String getUrl() {
		StringBuffer builder=new StringBuffer();
		builder.append(ServerConfig.createBtTaskApi);
		builder.append("?pid=");
		builder.append(mPid);
		builder.append(getCommonParams());
		XLLog.info(TAG, "url=" + builder.toString());
		return builder.toString();
	}

	@Override
	public void handleResponse(String response) {
		XLLog.info(TAG, "response=" + response);
		// The event starts as code 0 with an empty message; only a nonzero rtn or a parse failure
		// changes the code.
		DefaultCreateTaskEvent event=new DefaultCreateTaskEvent(getRequestId(), 0, "", getUserData());
		JSONObject json=null;
		try {
			json = new JSONObject(response);
			int errorCode=json.getInt("rtn");
			if(errorCode!=0){
				event.setErrorCode(errorCode);
			}
			// This runs for rtn 0 as well, so the message text is present on success too; only the
			// error code tells the outcomes apart.
			event.setErrorMsg("创建下载任务失败，服务器错误(errorCode:"+errorCode+")");
		} catch (JSONException e) {
			e.printStackTrace();
			event.setErrorCode(-2);
			event.setErrorMsg("创建下载任务失败，服务器返回的数据错误，请重试");
		}
		
		// Runs after either outcome: when parsing failed, json is null and the exception here is
		// swallowed; both url and name are read before any setter runs, so a missing name leaves
		// url unset as well.
		try{
			String url=json.getString("url");
			String name=json.getString("name");
			event.setTaskUrl(url);
			event.setTaskName(name);
		}catch(Exception e){
			
		}
		EventBus.getDefault().post(event);
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		XLLog.info(TAG, "访问出错 "+error.toString()+error.getLocalizedMessage());
		DefaultCreateTaskEvent event=new DefaultCreateTaskEvent(getRequestId(), -1, "创建下载任务失败，网络错误，请重试", getUserData());
		EventBus.getDefault().post(event);
	}
	
	
	@Override
	public int getMethod() {
		return Method.POST;
	}


	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded";
	}
	
	// 下载任务，列表项的数据结构
	public static class CreateBtTaskInfo extends BaseBean{
		public String name;
		/**
		 * Starts empty, so Gson writes [] instead of leaving the field out when nothing is added.
		 */
		public ArrayList<Integer> btSub = new ArrayList<Integer>();
		public String path;
		public String infohash;
	}
}
