package com.cyvolio.timealbum.service.auto_backup;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

/**
 * The photo auto backup service, run in the ":AutoBackupService" process. The app talks to it
 * through AutoBackupClient with messages: MSG_RETRY and MSG_CONFIG_CHANGED, the box id in obj's
 * bundle under KEY_DEVICE_ID.
 */
public class AutoBackupService extends Service {

    public static final int MSG_RETRY = 1;
    public static final int MSG_CONFIG_CHANGED = 2;
    public static final String KEY_DEVICE_ID = "deviceId";

    private final Messenger messenger = new Messenger(new IncomingHandler());

    @Override
    public void onCreate() {
        super.onCreate();
        AutoBackupManager.getInstance().init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    static class IncomingHandler extends Handler {
        IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            String deviceId = msg.getData().getString(KEY_DEVICE_ID);
            switch (msg.what) {
                case MSG_RETRY:
                    AutoBackupManager.getInstance().retryBackup(deviceId);
                    break;
                case MSG_CONFIG_CHANGED:
                    AutoBackupManager.getInstance().onConfigChanged(deviceId);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
