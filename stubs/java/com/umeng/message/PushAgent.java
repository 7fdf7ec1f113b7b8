/*
 * Stand-in for the push SDK's agent (com.umeng.message), which no registry serves. It keeps the
 * app key, the aliases and the message handler; enable registers (a device token made here) and
 * tells the callback; a message given to onMessageReceived goes to the handler while the agent is
 * enabled, as the real service would deliver it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private String appKey;
    private String appSecret;
    private int muteDurationSeconds;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();
    private String deviceToken;
    private boolean enabled;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setAppkeyAndSecret(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public void setMuteDurationSeconds(int seconds) {
        this.muteDurationSeconds = seconds;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public synchronized void enable(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        enabled = true;
        if (callback != null) {
            callback.onRegistered(deviceToken);
        }
    }

    public synchronized void disable() {
        enabled = false;
    }

    public synchronized boolean addAlias(String alias, String type) {
        if (!enabled || alias == null) {
            return false;
        }
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new HashSet<String>();
            aliases.put(type, set);
        }
        return set.add(alias);
    }

    public synchronized boolean removeAlias(String alias, String type) {
        Set<String> set = aliases.get(type);
        return set != null && set.remove(alias);
    }

    /** Hands a message to the handler, as the push service does when one arrives. */
    public void onMessageReceived(a_2 message) {
        UmengMessageHandler handler;
        synchronized (this) {
            if (!enabled) {
                return;
            }
            handler = messageHandler;
        }
        if (message.custom) {
            handler.dealWithCustomMessage(context, message);
        } else {
            handler.dealWithNotificationMessage(context, message);
        }
    }
}
