/*
 * Abstract base for push message handlers. Each subclass registers itself for a message type,
 * parses a message body in handleMessage and reacts when its notification is clicked. This class
 * supplies default sound and notification options, plus helpers that open a URI, start an activity
 * by class name or bring up the app's launch activity. Every helper adds FLAG_ACTIVITY_NEW_TASK,
 * which Android requires when the Context passed in is not an Activity.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 
 *         推送消息处理封装
 */
public abstract class BaseMessageHandler implements PushMessageOptions, Serializable{

    public abstract void register();
    public abstract void onNotificationClick(Context context);
    public abstract void handleMessage(String msg);
    public abstract String getMessageType();

    /**
     * Defaults: sound on, the default sound (no sound URI), notification shown.
     */
    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    @Override
    public String getSoundUri() {
        return null;
    }

    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    public void openUri(Context context, String uri) {
        // Null, empty or whitespace-only URIs do nothing; for example "  " trims to empty and
        // returns before any Intent is built.
        if (uri == null || TextUtils.isEmpty(uri.trim())) {
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public void openActivity(Context context, String activity) {
        openActivityWithExtras(context, activity, null);
    }

    public void openActivityWithExtras(Context context, String activity, Bundle extras) {
        if (activity == null || TextUtils.isEmpty(activity.trim())) {
            return;
        }

        Intent intent = new Intent();
        // The activity is named by its fully qualified class name and resolved within the given
        // context's package.
        intent.setClassName(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public void launchApp(Context context) {

        PackageManager pm = context.getPackageManager();

        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launch activity, the call does nothing.
        if (intent != null) {
            intent.setPackage(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }
}
