package com.cyvolio.timealbum.service.auto_backup.app_endpoint;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.cyvolio.timealbum.service.auto_backup.AutoBackupService;

/**
 * Calls on the auto backup service, sent as messages to its Messenger.
 */
public class AutoBackupServiceProxy {

    private final Messenger messenger;

    AutoBackupServiceProxy(Messenger messenger) {
        this.messenger = messenger;
    }

    /** Runs the box's backup again. */
    public void retryBackup(String deviceId) throws RemoteException {
        send(AutoBackupService.MSG_RETRY, deviceId);
    }

    void configChanged(String deviceId) throws RemoteException {
        send(AutoBackupService.MSG_CONFIG_CHANGED, deviceId);
    }

    /** Has the service send its backup status to client. */
    void register(Messenger client) throws RemoteException {
        Message msg = Message.obtain(null, AutoBackupService.MSG_REGISTER_CLIENT);
        msg.replyTo = client;
        messenger.send(msg);
    }

    private void send(int what, String deviceId) throws RemoteException {
        Message msg = Message.obtain(null, what);
        Bundle data = new Bundle();
        data.putString(AutoBackupService.KEY_DEVICE_ID, deviceId);
        msg.setData(data);
        messenger.send(msg);
    }
}
