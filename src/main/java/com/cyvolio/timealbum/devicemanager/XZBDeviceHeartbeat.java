package com.cyvolio.timealbum.devicemanager;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.DeviceListener;
import com.cyvolio.timealbum.devicemanager.dev.ScreenChangeBroadcast;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevHeartbeatRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceStatus;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends the heartbeat to every known box every 30 seconds, and on demand to one box. A box that
 * answers gets its status word and state 1 (reachable; on the LAN also connected), and is asked
 * for its space and its disks; one that does not gets FLAG_SYNC_ENABLED (offline) and state 2.
 * A DeviceListEvent of type 5 (state known) follows, result 1 for an answer, 0 for none, when the
 * heartbeat was asked for (sendHeartbeat) or the box's state changed.
 * One heartbeat at a time per box.
 */
public class XZBDeviceHeartbeat {

	public static final String TAG = XZBDeviceHeartbeat.class.getSimpleName();

	private static final long INTERVAL_MS = XLDevice.INTERVAL_30_SECONDS;

	private static final class Holder {
		static final XZBDeviceHeartbeat INSTANCE = new XZBDeviceHeartbeat();
	}

	public static XZBDeviceHeartbeat getInstance() {
		return Holder.INSTANCE;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<String> pending = new HashSet<>();
	/** Boxes whose next answer is reported (type 5) even when their state stays. */
	private final Set<String> asked = new HashSet<>();
	private boolean started;

	private final Runnable beat = new Runnable() {
		@Override
		public void run() {
			List<XLDevice> devices = XZBDeviceManager.getInstance().getXZBDevices();
			for (XLDevice device : devices) {
				beat(device);
			}
			handler.postDelayed(this, INTERVAL_MS);
		}
	};

	private XZBDeviceHeartbeat() {
	}

	private boolean screenReceiverRegistered;

	/**
	 * Starts the periodic heartbeat; the first round goes out at once. While the screen is off
	 * the rounds pause, and they start again when it comes on.
	 */
	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(beat);
		registerScreenReceiver();
	}

	private void registerScreenReceiver() {
		TimeAlbumApplication app = TimeAlbumApplication.getInstance();
		if (screenReceiverRegistered || app == null) {
			return;
		}
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		app.registerReceiver(new ScreenChangeBroadcast(new DeviceListener() {
			@Override
			public void onConnected() {
				resume();
			}

			@Override
			public void onDisconnected() {
				pause();
			}
		}), filter);
		screenReceiverRegistered = true;
	}

	synchronized void pause() {
		handler.removeCallbacks(beat);
	}

	synchronized void resume() {
		if (started) {
			handler.removeCallbacks(beat);
			handler.post(beat);
		}
	}

	/** Starts the periodic heartbeat and sends one to the given box now. */
	public void start(XLDevice device) {
		start();
		sendHeartbeat(device);
	}

	public synchronized void stop() {
		started = false;
		handler.removeCallbacks(beat);
	}

	public void syncDeviceStatus(XLDevice device) {
		sendHeartbeat(device);
	}

	public void refreshDevice(XLDevice device) {
		sendHeartbeat(device);
	}

	/** A heartbeat asked for now (not the round's): its answer is reported whatever it says. */
	public void sendHeartbeat(final XLDevice device) {
		if (device == null || device.getSerialNumber() == null) {
			return;
		}
		synchronized (pending) {
			asked.add(device.getSerialNumber());
		}
		beat(device);
	}

	private void beat(final XLDevice device) {
		if (device == null || device.getSerialNumber() == null) {
			return;
		}
		synchronized (pending) {
			if (!pending.add(device.getSerialNumber())) {
				return;
			}
		}
		XLLog.d(TAG, "sendHeartbeat deviceId = " + device.getSerialNumber());
		DevHeartbeatRequest.getDeviceStatus(device)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<DeviceStatus>() {
					@Override
					public void call(DeviceStatus status) {
						onBoxStatus(device, status);
					}
				}, new BoxStatusErrorAction(this, device), new HeartbeatDeviceAction(this, device));
	}

	void onBoxStatus(XLDevice device, DeviceStatus status) {
		if (status == null || status.rtn != 0) {
			onBoxStatusRequestFailed(device);
			return;
		}
		boolean report = isReported(device, 1);
		device.setLastHeartbeat(System.currentTimeMillis());
		device.setOnlineState(1);
		device.setState(1);
		device.setFeatureFlags(status.getNumberStatus());
		if (device.isLan()) {
			device.setConnected(true);
		}
		device.requestSysInfo(new SpaceInfoCallback(device));
		device.requestUsbInfo(new PartitionInfoCallback(device));
		if (report) {
			EventBus.getDefault().post(new DeviceListEvent(5, 1, null, device.getSerialNumber()));
		}
	}

	/** Whether the answer is reported: it was asked for, or the box's state changes with it. */
	private boolean isReported(XLDevice device, int state) {
		synchronized (pending) {
			return asked.remove(device.getSerialNumber()) | device.getHardwareType() != state;
		}
	}

	/** The box did not answer: it is offline until the next answer. */
	public void onBoxStatusRequestFailed(XLDevice device) {
		synchronized (pending) {
			pending.remove(device.getSerialNumber());
		}
		boolean report = isReported(device, 2);
		if (device.isLan()) {
			device.setConnected(false);
		}
		device.setFeatureFlags(XLDevice.FLAG_SYNC_ENABLED);
		device.setState(2);
		if (report) {
			EventBus.getDefault().post(new DeviceListEvent(5, 0, null, device.getSerialNumber()));
		}
	}

	public void onBoxStatusRequestCompleted(XLDevice device) {
		synchronized (pending) {
			pending.remove(device.getSerialNumber());
		}
	}
}
