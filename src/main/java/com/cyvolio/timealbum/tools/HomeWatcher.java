/*
 * Listens for the system's close-system-dialogs broadcast and turns its reason extra into listener
 * calls: "homekey" goes to onHomePressed and "recentapps" goes to onHomeLongPressed. startWatch
 * registers one receiver on the stored context and stopWatch unregisters it. The listener is read
 * on each broadcast, so it may be set before or after watching starts.
 */
package com.cyvolio.timealbum.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells its listener when the Home key is pressed (or long-pressed), from the system's
 * close-system-dialogs broadcast.
 */
public class HomeWatcher {
    public interface HomeWatcherListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context context;
    private final IntentFilter filter;
    private HomeWatcherListener listener;
    private BroadcastReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeWatcherListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // Keeps a second receiver from being registered; repeated startWatch calls do nothing
        // until stopWatch clears the field.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    // Broadcasts without a reason, or that arrive before a listener is set, are
                    // dropped; any other reason falls through both checks.
                    if (reason == null || listener == null) {
                        return;
                    }
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        listener.onHomePressed();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        listener.onHomeLongPressed();
                    }
                }
            };
            // From API 33 the export flag is passed explicitly; the broadcast is sent by the
            // system, so the receiver is registered as exported.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public void stopWatch() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets startWatch register again and makes a second stopWatch do
            // nothing.
            receiver = null;
        }
    }
}
