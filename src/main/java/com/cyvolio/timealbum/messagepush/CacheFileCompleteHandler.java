/*
 * Turns "CacheFileComplete" pushes into user feedback and opens the cache screen when the
 * notification is tapped. handleMessage parses the body, keeps it in cacheMessage and builds a
 * status text. It shows that text as a system notification when the app is in the background, or
 * as a toast otherwise. A later tap reaches onNotificationClick through
 * NotificationProxyBroadcastReceiver, which reads fileType from the kept message to pick the tab
 * to open.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.tools.JsonManager;

import java.io.Serializable;

public class CacheFileCompleteHandler extends BaseMessageHandler {
	static String TAG = CacheFileCompleteHandler.class.getSimpleName();
	private String messageType = "CacheFileComplete";
	/**
	 * Last parsed message; onNotificationClick reads it, so handleMessage must have set it first.
	 */
	private CacheFileCompleteMessage cacheMessage;

	@Override
	public void handleMessage(String strMsg) {
		CacheFileCompleteMessage cmessage = parseMessage(strMsg);
		if (cmessage!= null) {
			cacheMessage = cmessage;

			// Images get the fixed completed text whatever mSuccess holds. Other types name the
			// file and use mSuccess: 0 means success and any other value means failure.
			String msgString = "图片已缓存完成";
			if(!cacheMessage.fileType.equals("image")){
				if(cacheMessage.mSuccess==0)
					msgString = "文件\"" + cacheMessage.fileName+"\"已缓存完成";
				else
					msgString = "文件\"" + cacheMessage.fileName+"\"缓存失败";
			}
			if (TimeAlbumApplication.getInstance().isInBackground()) {
				NotificationManager.showNotification("文件缓存完成通知",
						"文件缓存完成通知", msgString, this);
			} else {
				Toast.makeText(TimeAlbumApplication.getInstance(),
						msgString, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onNotificationClick(Context context) {
		if (TimeAlbumApplication.getInstance() != null
				&& TimeAlbumApplication.getInstance().getTopActivity() != null) {

			// Maps fileType to the tab index passed as PARAMS_TYPEINDEX: "video" gives 0, "image"
			// gives 1 and any other type gives 2.
			int videoGroup = cacheMessage.fileType.equals("video")?0:
				cacheMessage.fileType.equals("image")?1:
					2;
			Bundle b = new Bundle();
			b.putInt("PARAMS_TYPEINDEX", videoGroup);

			// The activity is named by a class-name string, so renaming CacheActivity means
			// updating this literal.
			openActivityWithExtras(context, "com.cyvolio.timealbum.ui.cache.CacheActivity", b);
		} else {
			// Without a live top activity, the app is launched instead of the cache screen being
			// opened directly.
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

	private CacheFileCompleteMessage parseMessage(String msg) {
		CacheFileCompleteMessage h = null;
		try {
			h = JsonManager.getInstance().getGson()
					.fromJson(msg, CacheFileCompleteMessage.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return h;
	}

	public class CacheFileCompleteMessage extends Placeholder implements
			Serializable {
		// mSuccess 为0 表示成功
		public String fileName;
		public String fileType;
		public int mSuccess;
	}
}
