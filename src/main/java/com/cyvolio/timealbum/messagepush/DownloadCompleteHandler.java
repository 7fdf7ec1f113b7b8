/*
 * Handles "remoteDownloadTaskComplete" pushes for finished remote download tasks. Unless the user
 * has turned off Download_Success_Notify, handleMessage parses the body, posts a TaskFinishEvent
 * on the EventBus and keeps the message in downloadMessage. It then shows a notification or toast
 * only when the message's userId is the logged-in user's id. On a tap, onNotificationClick uses
 * the kept pid to make the matching device current before opening the more-features screen. Sound
 * settings come from user preferences through isSoundEnabled and getSoundUri.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.ContentResolver;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.cyvolio.timealbum.XZBMessageCenter.TaskFinishEvent;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 下载完成推送消息
 * 
 * */
public class DownloadCompleteHandler extends BaseMessageHandler {

	private static String TAG = DownloadCompleteHandler.class.getSimpleName();

	private static String messageType = "remoteDownloadTaskComplete";

	/**
	 * 远程下载任务完成消息推送的具体数据
	 * */
	public class DownloadCompleteMessage extends Placeholder implements
			Serializable {
		public String pid;
		public String userId;
		public String peerId;
		public String taskId;
		public String taskName;
		public int type;
	}

	/**
	 * 远程下载完成的消息
	 * */
	private DownloadCompleteMessage downloadMessage;

	@Override
	public void handleMessage(String strMsg) {
	    // The preference defaults to true. Turning it off drops messages before parsing, so no
	    // TaskFinishEvent is posted either.
	    if(!TimeAlbumConfig.getInstance().getUserBoolean("Download_Success_Notify", true))
	    	return;
        DownloadCompleteMessage message = parseMessage(strMsg);
        
      
        if (message!=null) {
        
			// Posted for every parsed message, before and regardless of the user check below.
			TaskFinishEvent pushEvent = new TaskFinishEvent(TaskFinishEvent.TaskType.TYPE_REMOTE_DOWNLOAD);
			EventBus.getDefault().post(pushEvent);
		}
        
		
		if (message != null) {
			downloadMessage = message;
			// Feedback appears only for the logged-in user named in userId; a logged-out session
			// or another user's task stays silent.
			if (!LoginHelper.getInstance().getUserInfo().isEmpty()
					&& downloadMessage.userId.equals(LoginHelper.getInstance()
					.getUserInfo().getUserId())) {
				// In the background a system notification is posted; in the foreground a toast
				// with the same text is shown.
				if (TimeAlbumApplication.getInstance().isInBackground()) {
					NotificationManager.showNotification("任务下载完成通知",
							"任务下载完成", String.format("\"%s\"下载完成",
									downloadMessage.taskName), this);
				} else {
					Toast.makeText(TimeAlbumApplication.getInstance(),
							String.format("\"%s\"下载完成", downloadMessage.taskName),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onNotificationClick(Context context) {
		if (TimeAlbumApplication.getInstance() != null
				&& TimeAlbumApplication.getInstance().getTopActivity() != null) {
			XLDevice currentDevice = XZBDeviceManager.getInstance()
					.getCurrentDevice();
			// 打开的远程下载设备和当前设备一致时
			if (downloadMessage.pid.equals(currentDevice.getUserName())) {
				openActivityWithExtras(context,
						"com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity", null);
			} else {
				// 如果是跨设备，要先切换当前设备,再打开更多面板
				XLDevice device = XZBDeviceManager.getInstance()
						.findDeviceByUniqueKey(downloadMessage.pid);
				if (device == null) {
					launchApp(context);
				} else {
					XZBDeviceManager.getInstance().setCurrentDevice(device);
					openActivityWithExtras(context,
							"com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity", null);
				}
			}

		} else {
			launchApp(context);
		}
	}

	@Override
	public void register() {
		MessagePushManager.getInstance().registerHandler(this.getMessageType(),
				this);
	}

	/**
	 * 获取该推送类型的字符串。
	 * 
	 * @return 推送类型的字符串。
	 */
	@Override
	public String getMessageType() {
		return messageType;
	}

	/**
	 * 解析字符串
	 * 
	 * @param msg 需要解析的字符串
	 * @return 解析后的对象
	 */
	private DownloadCompleteMessage parseMessage(String msg) {
		DownloadCompleteMessage h = null;
		try {
			h = JsonManager.getInstance().getGson()
					.fromJson(msg, DownloadCompleteMessage.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return h;
	}

	/**
	 * 是否开启推送声音
	 * */
	@Override
	public boolean isSoundEnabled() {
		// Read each time a notification is built, so changing Download_Success_Notify_Sound
		// affects the next one; the default is on.
		return TimeAlbumConfig.getInstance().getUserBoolean(
				"Download_Success_Notify_Sound", true);
	}

	/**
	 * 获取推送声音的资源地址
	 * */
	@Override
	public String getSoundUri() {
		// Builds an android.resource URI from the package name and a fixed numeric path.
		// NotificationManager plays it when isSoundEnabled returns true.
		return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ TimeAlbumApplication.getInstance().getPackageName() + "/2131034112";
	}
}
