/*
 * Posts the app's system notifications for push handlers. showNotification first cancels the
 * notification last shown for the same message type. It then builds a PendingIntent that carries
 * the handler to NotificationProxyBroadcastReceiver and posts through postNotification.
 * postNotification applies the mute flag and the handler's enable and sound options, and assigns
 * an increasing id. notificationIds keeps the latest id per type, so each message type has at most
 * one notification from here showing at a time.
 */
package com.cyvolio.timealbum.messagepush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

import java.util.HashMap;
import java.util.Map;

public class NotificationManager {
	
	private static String TAG = NotificationManager.class.getSimpleName(); 
	
	/**
	 * Last id handed out. It starts at 0, so the first posted notification gets 1 and 0 never
	 * names a posted notification.
	 */
	private static int notificationId = 0;
	
	/**
	 * Global switch set through setMuted; while it is true, postNotification posts nothing.
	 */
	private static boolean muted = false;
	
	/**
	 * Maps a message type to the id of its latest notification, so a new notification of that type
	 * replaces the old one instead of stacking.
	 */
	private static Map<String, Integer> notificationIds = new HashMap<String, Integer>();
	
	public static void setMuted(boolean m){
		muted = m;
	}
	
	
	private static android.app.NotificationManager systemNotificationManager;
	
	private static int postNotification(Context context, String tickerText, String contentTitle
			, String contentText, PendingIntent pendingIntent, PushMessageOptions options){
		int id = 0;
		// When muted, or when options turn notifications off, nothing is posted and 0 is returned.
		if(muted || (options != null && !options.isNotificationEnabled())){
			return id;
		}
		
		Notification.Builder notificationBuilder = new Notification.Builder(context)
											.setAutoCancel(true)
											.setTicker(tickerText)
											.setSmallIcon(R.drawable.logo)
											.setContentTitle(contentTitle)
											.setContentText(contentText)
											.setWhen(System.currentTimeMillis());
		if(pendingIntent != null){
			notificationBuilder.setContentIntent(pendingIntent);
		}
		// Sound choice works as follows. With no options, the default sound is used. When sound is on
		// with a sound URI, that URI is used. When sound is on without one, the default
		// sound is used. When disabled, only lights and vibration are used.
		if(options != null){
			if(options.isSoundEnabled()){
				String soundUri = options.getSoundUri();
				if(soundUri != null){
					notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
					notificationBuilder.setSound(Uri.parse(soundUri));
				}else{
					notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
				}
				
			}else{
				notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
			}
		}else{
			notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		}

		
		Notification notification = notificationBuilder.getNotification();
		id = nextId();
		getSystemManager().notify(id, notification);
		// nextId has just set notificationId to id, so this returns the new id, which
		// showNotification stores for the next cancel.
		return notificationId;
	}
	
	private static android.app.NotificationManager getSystemManager(){
		// Fetched once from the application context and then reused.
		if(systemNotificationManager == null){
			systemNotificationManager = (android.app.NotificationManager)
					TimeAlbumApplication.getAppContext().
					getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return systemNotificationManager;
	}
	
	private static int nextId(){
		notificationId++;
		return notificationId;
	}
	
	private static PendingIntent createPendingIntent(Context context, BaseMessageHandler h){
		Intent intent = new Intent();
		intent.setClass(context, NotificationProxyBroadcastReceiver.class);
		Bundle b = new Bundle();
		// The handler travels as a Serializable extra; the receiver casts it back and calls
		// onNotificationClick.
		b.putSerializable("MessageHandler", h);
		intent.putExtras(b);
		// The request code is the current time truncated to int, so notifications created at
		// different milliseconds get separate PendingIntents; FLAG_UPDATE_CURRENT refreshes the
		// extras when codes coincide.
		return PendingIntent.getBroadcast(context,
				(int)System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static void showNotification(String tickerText, String titleText, String text, BaseMessageHandler h){
		// A null handler posts nothing.
		if(h != null){
			// Example: a second "CacheFileComplete" notice cancels id 3, stored for that type,
			// then posts id 4 and records it. A suppressed post records 0, which matches no posted
			// notification.
			if(notificationIds.containsKey(h.getMessageType())){
				int removeId = notificationIds.get(h.getMessageType());
				getSystemManager().cancel(removeId);
			}
			// h also serves as the options, so its isNotificationEnabled, isSoundEnabled and
			// getSoundUri decide muting and sound.
			int id =postNotification(TimeAlbumApplication.getAppContext(), 
					tickerText, titleText, text, createPendingIntent(
							TimeAlbumApplication.getAppContext(), h), h);
			notificationIds.put(h.getMessageType(), id);
		}
	}
}
