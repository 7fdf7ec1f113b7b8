package com.cyvolio.timealbum.devicemanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * The status-bar notification of the phone backup: shows which box the backup goes to and how far
 * it is; taken down when the box goes away, is unbound, or the user changes.
 */
public class BackupServiceNotification {

	private static final int NOTIFICATION_ID = 0x5e01;
	private static final String CHANNEL_ID = "backup_service";

	private static final class Holder {
		static final BackupServiceNotification INSTANCE = new BackupServiceNotification();
	}

	public static BackupServiceNotification getInstance() {
		return Holder.INSTANCE;
	}

	private boolean initialized;
	private boolean showing;
	private String deviceId;

	private BackupServiceNotification() {
	}

	public void init() {
		initialized = true;
		refreshState();
	}

	private NotificationManager getManager() {
		TimeAlbumApplication app = TimeAlbumApplication.getInstance();
		if (app == null) {
			return null;
		}
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * A change of the given box (0 status, 1 connection, 2 state): when it is the box the backup
	 * goes to, the notification is checked again.
	 */
	public void notifyDeviceChanged(XLDevice device, int what) {
		if (device == null || deviceId == null) {
			return;
		}
		if (deviceId.equals(device.getDeviceId()) || deviceId.equals(device.getSerialNumber())) {
			refreshState();
		}
	}

	/**
	 * Takes the notification down when its box is no longer the current, available one.
	 */
	public void refreshState() {
		if (!initialized || !showing) {
			return;
		}
		XLDevice current = XZBDeviceManager.getInstance().getCurrentDevice();
		if (current == null || deviceId == null || !deviceId.equals(current.getDeviceId()) || !current.isAvailable()) {
			cancel();
		}
	}

	/**
	 * Shows (show true) or takes down the notification of a backup to box deviceId.
	 *
	 * @param type    kind of update (2: the box was unbound)
	 * @param title   first line; the app name when empty
	 * @param content second line
	 * @param extra   appended to the second line
	 * @param done    files backed up
	 * @param total   files to back up
	 * @param failed  files that failed
	 */
	public void updateNotification(int type, boolean show, String deviceId, String title, String content,
			String extra, int done, int total, int failed) {
		if (!show) {
			if (this.deviceId == null || deviceId == null || deviceId.equals(this.deviceId)) {
				cancel();
			}
			return;
		}
		NotificationManager manager = getManager();
		if (manager == null) {
			return;
		}
		TimeAlbumApplication app = TimeAlbumApplication.getInstance();
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "备份", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(app, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(app);
		}
		String text = (content == null ? "" : content) + (extra == null ? "" : extra);
		if (total > 0) {
			text = text + " " + done + "/" + total + (failed > 0 ? "，失败" + failed : "");
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title == null || title.length() == 0 ? app.getString(R.string.app_name) : title)
				.setContentText(text)
				.setOngoing(total > 0 && done + failed < total);
		if (total > 0) {
			builder.setProgress(total, done + failed, false);
		}
		manager.notify(NOTIFICATION_ID, builder.build());
		this.deviceId = deviceId;
		showing = true;
	}

	public void cancel() {
		NotificationManager manager = getManager();
		if (manager != null) {
			manager.cancel(NOTIFICATION_ID);
		}
		showing = false;
	}
}
