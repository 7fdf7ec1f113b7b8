/*
 * A process-wide singleton that binds to the backup service and keeps a proxy to it. connect
 * starts the bind. The connection callback stores the proxy and registers a Messenger whose
 * main-thread handler turns MSG_STATUS replies into EventBus posts. disconnect unbinds and clears
 * the state. While no proxy is held, notifyConfigChanged only logs and returns.
 */
package com.cyvolio.timealbum.service.auto_backup.app_endpoint;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.service.auto_backup.AutoBackupService;

import de.greenrobot.event.EventBus;

/**
 * The app's end of the auto backup service: binds to AutoBackupService and hands it requests; the
 * backup status the service sends back is posted on the app's EventBus.
 */
public class AutoBackupClient {

    private static final String TAG = AutoBackupClient.class.getSimpleName();

    private static final class Holder {
        static final AutoBackupClient INSTANCE = new AutoBackupClient();
    }

    public static AutoBackupClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * service and binding are guarded by this object's lock. binding is true from a successful
     * bindService call until onServiceConnected, which keeps connect from binding twice.
     */
    private AutoBackupServiceProxy service;
    private boolean binding;
    /**
     * One Messenger serves for the client's whole life, so every connection registers the same
     * reply target.
     */
    private final Messenger statusMessenger = new Messenger(new StatusHandler());

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AutoBackupServiceProxy proxy = new AutoBackupServiceProxy(new Messenger(binder));
            synchronized (AutoBackupClient.this) {
                service = proxy;
                binding = false;
            }
            try {
                // Registration is repeated on every connection, since a new service process starts
                // with an empty client list.
                proxy.register(statusMessenger);
            } catch (Exception e) {
                XLLog.d(TAG, "register for status failed: " + e);
            }
            XLLog.d(TAG, "auto backup service connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (AutoBackupClient.this) {
                // Only the proxy is dropped here. Requests are skipped until onServiceConnected
                // supplies a new one.
                service = null;
            }
            XLLog.d(TAG, "auto backup service disconnected");
        }
    };

    private AutoBackupClient() {
    }

    /** Posts the service's backup status on the EventBus. */
    static class StatusHandler extends Handler {
        StatusHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != AutoBackupService.MSG_STATUS) {
                super.handleMessage(msg);
                return;
            }
            Bundle data = msg.getData();
            // The bundle was built in another process, so the class loader is set first to let
            // BackupStatusEvent be unparceled.
            data.setClassLoader(BackupStatusEvent.class.getClassLoader());
            BackupStatusEvent event = data.getParcelable(AutoBackupService.KEY_STATUS);
            // A message without the status entry is dropped rather than posting null.
            if (event != null) {
                EventBus.getDefault().post(event);
            }
        }
    }

    public synchronized void connect() {
        // Returns early while connected or while a bind is pending. A failed bindService leaves
        // binding false, so the next connect tries again.
        if (service != null || binding) {
            return;
        }
        // The application context ties the binding to the app rather than to any one screen.
        Context context = TimeAlbumApplication.getInstance().getApplicationContext();
        binding = context.bindService(new Intent(context, AutoBackupService.class), connection,
                Context.BIND_AUTO_CREATE);
    }

    public synchronized void disconnect() {
        // Unbinding is done only when a bind was made, since unbinding a connection the system
        // does not hold throws.
        if (service != null || binding) {
            TimeAlbumApplication.getInstance().getApplicationContext().unbindService(connection);
        }
        service = null;
        binding = false;
    }

    public synchronized boolean isConnected() {
        return service != null;
    }

    /** The connected service; null until connect has got through. */
    public synchronized AutoBackupServiceProxy getService() {
        return service;
    }

    /** Tells the service that the box's backup settings (saved locally) have changed. */
    public void notifyConfigChanged(String deviceId, XLDevConfig config) {
        // The proxy is fetched under the lock and then used outside it, so sending does not block
        // the connection callbacks.
        AutoBackupServiceProxy proxy = getService();
        if (proxy == null) {
            XLLog.d(TAG, "notifyConfigChanged: not connected");
            return;
        }
        try {
            // Only the box id is sent; the service rereads that box's locally saved settings
            // itself.
            proxy.configChanged(deviceId);
        } catch (Exception e) {
            XLLog.d(TAG, "notifyConfigChanged failed: " + e);
        }
    }
}
