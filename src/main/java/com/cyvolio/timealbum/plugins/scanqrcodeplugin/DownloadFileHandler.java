/*
 * Handles scanned text that UrlUtil classifies as a download URL. It shows the URL in a
 * confirmation dialog, creates a remote download task on the current device and reports the
 * CreateTaskEvent reply. The cookie returned by createUrlTasks is kept, so only the reply to this
 * handler's own request is acted on.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.graphics.Color;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.UrlUtil;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

public class DownloadFileHandler extends ScanResultHandler {

	private static String TAG = DownloadFileHandler.class.getCanonicalName();
	ScanQRCodeActivity activity;
	private int taskCookie;

	/**
	 * 扫描下载文件后事件处理
	 */
	@Override
	public boolean handleResult(String scanResult, ScanQRCodeActivity activity) {
		XLLog.d(TAG,"scanResult="+scanResult);
		this.activity = activity;
		boolean result = false;
		if (UrlUtil.getTextType(scanResult) == UrlUtil.TextType.URL_DOWNLOAD) {
			XLLog.d(TAG,scanResult+" is dowload file url");
			showDownloadDialog(scanResult);
			result = true;
		}
		return result;
	}

	private void showDownloadDialog(final String url) {
		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setTitleVisibility(0);
		confirmDialog.setTitle("下载文件");
		confirmDialog.setTitleSize(15L);
		confirmDialog.setContent(url);
		confirmDialog.setContentColor(Color.parseColor("#999999"));
		confirmDialog.setContentSize(14L);
		confirmDialog.setLeftButtonText("取消");
		confirmDialog.setRightButtonText("确认下载");
		confirmDialog.setRightButtonColor(Color.parseColor("#387aff"));
		confirmDialog.setRightButtonListener(new CreateDownloadTaskListener(this, url));
		confirmDialog.setLeftButtonListener(new DownloadConnectClickListener(this));
		confirmDialog.setOnCancelListener(new DownloadConnectCancelListener(this));
		confirmDialog.show();
	}

	final void createDownloadTask(String url) {
		// Registered before the request, since the reply is delivered through the event bus.
		EventBusHelper.register(this);
		RemoteDownloadManger.TaskUrlInfo[] taskUrlInfos = { new RemoteDownloadManger.TaskUrlInfo() };
		taskUrlInfos[0].url = url;
		RemoteDownloadManger dlMgr = RemoteDownloadManger.getInstance();
		XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();

		// The cookie stored here is what the reply handler compares against; the URL is sent as a
		// single-entry array.
		taskCookie = dlMgr.createUrlTasks(null, currentDevice, taskUrlInfos, true, "扫一扫");

	}

	public void onEventMainThread(CreateTaskEvent event) {
		XLLog.d(TAG,"RemoteDownloadCreateTaskEvent Enter ");
		// Replies with another cookie are ignored, and the handler stays registered for its own.
		if (taskCookie == event.getCookie()) {
			activity.hideDialog();
			EventBusHelper.unregister(this);
			
		int errorCode = event.getErrorCode();
		// A positive code shows the event's own message and zero means success; a negative code
		// such as -3 shows "(errorCode:-3)" in the failure text.
		if (errorCode > 0) {
			activity.showMessage(event.getErrorMsg());
		} else if (errorCode == 0) {
			activity.showMessage("创建下载任务成功");
		} else {
			activity.showMessage("创建下载任务失败(errorCode:" + errorCode + ")");
		}
		// Reached for every matching reply, so the activity closes whether or not the task was
		// created.
		activity.finish();
		}
	}
}
