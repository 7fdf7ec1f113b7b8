/*
 * Hub for push messages delivered by the Umeng PushAgent. init creates the type-to-handler map,
 * configures the agent, installs a PushMessageHandler and registers the six concrete handlers. It
 * must therefore run before startPush, registerHandler, postMessage or dispatchMessage.
 * postMessage queues a MessageDispatchTask on the Handler made in init, and dispatchMessage routes
 * a payload to the handler registered for its msgType. Login and logout events from the EventBus
 * keep the Umeng alias in step with the current user id, and boundUserId records the last id
 * bound.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaNotifyEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.ModeConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.notification.NotificationMessageAdapter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushManager {

	static String TAG = MessagePushManager.class.getSimpleName();
	/**
	 * Created in init with no Looper argument, so it is tied to the thread that calls init.
	 */
	Handler handler;
	
	private Map<String, BaseMessageHandler> handlers;
	private PushAgent pushAgent;
	
	private static MessagePushManager instance;
	
	/**
	 * Created on first call and shared after that.
	 */
	public static MessagePushManager getInstance(){
		if(instance == null){
			instance = new MessagePushManager();
		}
		return instance;
	}
	
	/**
	 * 初始化消息推送。
	 */
	public void init(){
		XLLog.a(TAG, "init enter");
		handler = new Handler();
		handlers = new HashMap<String, BaseMessageHandler>();
		pushAgent = PushAgent.getInstance(TimeAlbumApplication.getAppContext());
		
		pushAgent.setAppkeyAndSecret(ModeConfig.appKey, ModeConfig.appSecret);
		
		EventBusHelper.register(this);
		pushAgent.setMuteDurationSeconds(2);
		//设置推送消息处理方法
		setupMessageHandler();
		//设置解除绑定推送处理类
		BaseMessageHandler handler = new UnbindDeviceMessageHandler();
		// Each handler registers itself under its own message type; if two handlers share a type,
		// only the last one registered stays in the map.
		handler.register();
		//设置绑定远程设备推送消息处理类
		handler = new BindRemoteDeviceMessageHandler();
		handler.register();
		//设备重置消息
		handler = new ResetDeviceMessageHandler();
		handler.register();
		
		handler = new CacheFileCompleteHandler();
        handler.register();
        handler = new DownloadCompleteHandler();
        handler.register();
        handler = new TransmitFileCompleteHandler();
        handler.register();
	}
	
	public void startPush(){
		XLLog.c(TAG, "startMessagePush enter");
		// pushAgent is assigned in init, so startPush needs init first.
		pushAgent.enable(new UmengRegisterCallback(this));
	}
	
	public void stopPush(){
		pushAgent.disable();
	}
	
	public void registerHandler(String messageType, BaseMessageHandler h){
		handlers.put(messageType, h);
	}
	
	public void unregisterHandler(String messageType){
		handlers.remove(messageType);
	}
	
	public void onEvent(LoginHelper.LoginSuccessEvent e){
		XLLog.d(TAG, "onLogin SUCCESS!");
		bindUmengAlias(LoginHelper.getInstance().getUserInfo().getUserId(), true);
	}
	
	public void onEvent(LoginHelper.LogoutEvent e){
		XLLog.d(TAG, "onLogout!");
		// The user who left loses the alias; the anonymous id now takes it.
		String userId = LoginHelper.getInstance().getUserInfo().getUserId();
		// Example: logging out from id "A" to id "B" unbinds "A" and binds "B"; if the two ids
		// match, only the bind runs.
		if (!TextUtils.equals(boundUserId, userId)) {
			bindUmengAlias(boundUserId, false);
		}
		bindUmengAlias(userId, true);
	}

	/** The last id bound as the alias. */
	private String boundUserId;

	/**
	 * Only binds update boundUserId, so after an unbind it still holds the last bound id. Each
	 * call starts its own thread running an AliasUpdateTask, so calls made close together run
	 * concurrently.
	 */
	void bindUmengAlias(String strUserId, boolean isBind) {
		XLLog.a(TAG, "handlerUmengAlias strUserId=" + strUserId + " isBind=" + isBind);
		if (isBind) {
			boundUserId = strUserId;
		}
		Thread thread = new Thread(new AliasUpdateTask(this, isBind, strUserId));
		thread.start();
	}
	
	private void setupMessageHandler() {
		PushMessageHandler h = new PushMessageHandler(this);
		pushAgent.setMessageHandler(h);
	}
	
	void onNotificationMessageArrived(Context context, com.umeng.message.a.a_2 msg){
		Map<String, String> extras = msg.B;
		// Only notices that carry both notice_group_type and notice_id are handled.
		// Integer.parseInt throws NumberFormatException for a non-numeric group type, and this
		// method does not catch it.
		if(extras != null && extras.containsKey("notice_group_type") && extras.containsKey("notice_id")){
			int noticeGroupType = Integer.parseInt(extras.get("notice_group_type"));
			String noticeId = extras.get("notice_id");
			
			NotificationMessageAdapter.setGroupTypeRead(context, noticeGroupType, false);
			// Group type 2 additionally posts a CinemaNotifyEvent on the default EventBus.
			if(noticeGroupType == 2)
			{
				CinemaNotifyEvent event = new CinemaNotifyEvent();
				EventBus.getDefault().post(event);
			}
			
		}
	}
	
	final void dispatchMessage(String strMsg){
		
		XLLog.a(TAG, "enter dispatchMessage msg:" + strMsg);
		try{
			// Example: {"msgType":"resetDevice","msg":{"deviceId":"X"}} reaches
			// ResetDeviceMessageHandler.handleMessage with the text {"deviceId":"X"}.
			JSONObject json = new JSONObject(strMsg);
			String typeStr = json.getString("msgType");			
			XLLog.c(TAG, "推送消息的类型：" + typeStr );
			
			
			
			// Unregistered types are logged and dropped. A missing msgType or msg key makes
			// getString or getJSONObject throw JSONException, which the catch below logs.
			if(handlers.containsKey(typeStr)){
				JSONObject jSONObject = json.getJSONObject("msg");
				if(jSONObject != null){
					handlers.get(typeStr).handleMessage(jSONObject.toString());
				}else{
					XLLog.f(TAG, "没有消息体");
				}
			
			
			}else{
				XLLog.f(TAG, "遇到没有人认领的消息了：" + typeStr);
			}
		}catch(JSONException e){
			XLLog.f(TAG, "解析推送的消息时发生错误 " + e);
			e.printStackTrace();
		}
	}
	
	public void postMessage(String strMsg){
		// The work runs on the thread that called init, not on the caller's thread.
		handler.post(new MessageDispatchTask(this, strMsg));
	}
	
}
