/*
 * Deletes download tasks on the device pid with one GET whose query lists every task added through
 * addTask. Each entry is sent as taskId_type, comma-joined, together with deleteFile and
 * recycleTask flags, which start as true and false and can be changed before the request runs. The
 * reply is parsed into Tasks and posted as a TasksEvent carrying the server's rtn. Parse failures
 * post -2 and network failures -1, and every event carries the constant 2.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.TasksEvent;
import com.cyvolio.timealbum.net.response.Tasks;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RemoteDownloadDeleteReqTask extends RemoteDownloadAbstractRequest{
	
	private ArrayList<String> taskIds;
	private boolean deleteFile;
	private boolean recycleTask;
	private static String TAG=RemoteDownloadDeleteReqTask.class.getSimpleName();
	private String pid;
	
	public RemoteDownloadDeleteReqTask(String pid){
		this.pid = pid;
		taskIds = new ArrayList<String>();
		setDeleteFile(true);
		setRecycleTask(false);
	}
	
	public void addTask(String taskId,int type){
		// For example, addTask("abc", 1) stores "abc_1"; duplicates are kept, so adding a task
		// twice lists it twice.
		taskIds.add(taskId + "_" + type);
	}
	
	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String getUrl() {
		StringBuffer builder=new StringBuffer();
		builder.append(ServerConfig.deleteTaskApi);
		builder.append("?pid=");
		builder.append(pid);
		builder.append("&tasks=");
		// Joins with commas and no trailing separator, e.g. [a_1, b_0] gives tasks=a_1,b_0; with
		// no tasks added the parameter is sent as an empty tasks=.
		for(int i=0;i<taskIds.size();i++){
			if(i==0){
				builder.append(taskIds.get(i));
			}else{
				builder.append("," + taskIds.get(i));
			}
		}
		// Booleans print as true or false, giving &deleteFile=true&recycleTask=false for the
		// defaults.
		builder.append("&deleteFile=" + deleteFile);
		builder.append("&recycleTask=" + recycleTask);
		builder.append(getCommonParams());
		return builder.toString();
	}

	@Override
	public void handleResponse(String response) {
		try {
			XLLog.info(TAG, "response=" + response);
			Gson gson = JsonManager.getInstance().getGson();
			Tasks tasks = gson.fromJson(response, Tasks.class);
			// The code posted is the rtn the server returned; a null Tasks from an empty body
			// throws on getRtn and falls to the -2 path.
			TasksEvent event = new TasksEvent(getRequestId(), tasks.getRtn(), tasks,
					2);
			EventBus.getDefault().post(event);
			Log.i("devlog","删除任务成功");
		} catch (Exception e) {
			TasksEvent event = new TasksEvent(getRequestId(), -2, null,
					2);
			EventBus.getDefault().post(event);
			e.printStackTrace();
		}
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		XLLog.info(TAG, "访问出错");
		Log.i("devlog","删除任务失败=="+error.toString());
		// The errorCode argument and the HTTP status are ignored; every network failure posts -1.
		TasksEvent event = new TasksEvent(getRequestId(), -1, null,
				2);
		EventBus.getDefault().post(event);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	public boolean isDeleteFile() {
		return deleteFile;
	}

	public void setDeleteFile(boolean deleteFile) {
		this.deleteFile = deleteFile;
	}

	public boolean isRecycleTask() {
		return recycleTask;
	}

	public void setRecycleTask(boolean recycleTask) {
		this.recycleTask = recycleTask;
	}


}
