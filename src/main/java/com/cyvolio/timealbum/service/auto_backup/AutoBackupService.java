/*
 * Runs the backup in its own process and relays its progress to bound clients. onCreate
 * initializes and starts the shared AutoBackupManager with this service as its status receiver.
 * Incoming messages are handled on the main looper and become manager calls. Each status event is
 * copied into a MSG_STATUS message for every registered Messenger. onDestroy stops the manager,
 * which unregisters the photo observer and clears the receiver.
 */
package com.cyvolio.timealbum.service.auto_backup;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The photo auto backup service, run in the ":AutoBackupService" process. The app talks to it
 * through AutoBackupClient with messages: MSG_RETRY and MSG_CONFIG_CHANGED, the box id in the data
 * bundle under KEY_DEVICE_ID; MSG_REGISTER_CLIENT hands its replyTo, which then gets every backup
 * status as MSG_STATUS, the BackupStatusEvent in the bundle under KEY_STATUS.
 */
public class AutoBackupService extends Service implements AutoBackupManager.StatusReceiver {

    /**
     * These codes and the two bundle keys are shared with AutoBackupClient, which checks
     * MSG_STATUS and reads KEY_STATUS, so both sides must keep the same values.
     */
    public static final int MSG_RETRY = 1;
    public static final int MSG_CONFIG_CHANGED = 2;
    public static final int MSG_REGISTER_CLIENT = 3;
    public static final int MSG_STATUS = 4;
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_STATUS = "status";

    /**
     * The list is copy-on-write because onBackupStatus runs on the manager's backup thread while
     * the main-thread handler adds clients. It also lets a dead client be removed inside the loop.
     */
    private final List<Messenger> clients = new CopyOnWriteArrayList<Messenger>();
    private final Messenger messenger = new Messenger(new IncomingHandler(this));

    @Override
    public void onCreate() {
        super.onCreate();
        // init must come first, because start uses the stored context to register the photo
        // observer.
        AutoBackupManager.getInstance().init(this);
        AutoBackupManager.getInstance().start(this);
    }

    @Override
    public void onDestroy() {
        AutoBackupManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onBackupStatus(BackupStatusEvent event) {
        for (Messenger client : clients) {
            Message msg = Message.obtain(null, MSG_STATUS);
            Bundle data = new Bundle();
            data.putParcelable(KEY_STATUS, event);
            msg.setData(data);
            try {
                client.send(msg);
            } catch (RemoteException e) {
                // A RemoteException here means the client can no longer be reached, so it is
                // dropped and gets no further status.
                clients.remove(client);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    static class IncomingHandler extends Handler {
        final AutoBackupService service;

        IncomingHandler(AutoBackupService service) {
            // Message-driven manager calls run on the main thread; the manager hands the backups
            // themselves to its own worker.
            super(Looper.getMainLooper());
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            // The id is read for every message; for MSG_REGISTER_CLIENT it is simply null and
            // unused.
            String deviceId = msg.getData().getString(KEY_DEVICE_ID);
            switch (msg.what) {
                case MSG_RETRY:
                    AutoBackupManager.getInstance().retryBackup(deviceId);
                    break;
                case MSG_CONFIG_CHANGED:
                    AutoBackupManager.getInstance().onConfigChanged(deviceId);
                    break;
                case MSG_REGISTER_CLIENT:
                    // A registration without replyTo has nowhere to send status, so it is ignored.
                    // The same Messenger registered twice is added twice.
                    if (msg.replyTo != null) {
                        service.clients.add(msg.replyTo);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
