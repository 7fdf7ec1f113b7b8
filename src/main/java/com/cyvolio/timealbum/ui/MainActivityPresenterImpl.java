/*
 * Drives the main screen from two sources: MessageManager pushes center messages to onMessage and
 * progress to onSpeedChange and onIdle, while PresenterTimerTask polls the same queue every three
 * seconds. Both write currentState, lastMessage and progressActive, and for types 1 to 6 a view
 * method runs only when the state changes. On resume it restarts the poll and the searchers, turns
 * intent extras into a posted user-switch prompt, and may show an offline prompt once for each
 * serial not yet in TimeAlbumConfig's token keys. The dialog buttons are listener classes that
 * call back into activity and actionInMainPage.
 */
package com.cyvolio.timealbum.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.XZBMessageCenter.CenterMessage;
import com.cyvolio.timealbum.XZBMessageCenter.MessageManager;
import com.cyvolio.timealbum.XZBMessageCenter.TaskProgressSearcher;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

import java.util.List;

public class MainActivityPresenterImpl implements MessageManager.MessageListener, TaskProgressSearcher.SpeedListener {
	/**
	 * OFFLINE covers no device, offline, no disk and no disk space, each drawn with its own view.
	 */
	static final int STATE_IDLE = 0;
	static final int STATE_OFFLINE = 1;
	static final int STATE_BUSY = 2;
	static final int STATE_WAITING = 3;

	private static final String PARAM_USERID = "PARAM_USERID";
	private static final String PARAM_SESSIONID = "PARAM_SESSIONID";
	private static final String PARAM_BUSYNESSTYPE = "PARAM_BUSYNESSTYPE";
	private static final String PARAM_USERNAME = "PARAM_USERNAME";
	private static final String PARAM_ACCOUNT_FREF = "PARAM_ACCOUNT_FREF";

	MainActivity activity;
	/**
	 * Non-null from the start, so onMessage's id comparison has a value before the first message
	 * is handled.
	 */
	CenterMessage lastMessage = new CenterMessage(2);
	Handler handler;
	private Runnable timerTask;
	private Runnable switchUserTask;
	/**
	 * Set by onSpeedChange and cleared by onIdle; the timer uses it to prefer the progress view
	 * over device states.
	 */
	boolean progressActive = false;
	/**
	 * Passed by the timer as the first argument of showDownloadProgress; nothing in this class
	 * writes it.
	 */
	int savedProgress = 0;
	int lastProgress = 0;
	int currentState = STATE_IDLE;
	/**
	 * True between onPause and the next onStart or onResume; while it is set, onMessage drops
	 * messages and the timer stops rescheduling.
	 */
	boolean paused;
	/**
	 * Latches actionInMainPage to a single run per presenter.
	 */
	private boolean actionInMainPageDone;
	/**
	 * Built lazily and then reused, so its buttons keep the device that was current when it was
	 * built.
	 */
	private ConfirmDialog offlineDialog;

	static final String TAG = MainActivityPresenterImpl.class.getSimpleName();

	/**
	 * Starts the poll at once and registers for messages; onStop unregisters, and onStart does not
	 * register again.
	 */
	public MainActivityPresenterImpl(MainActivity mainActivity) {
		activity = mainActivity;
		initTimer();
		MessageManager.getInstance().addListener(this);
	}

	private void initTimer() {
		handler = new Handler();
		timerTask = new PresenterTimerTask(this);
		handler.post(timerTask);
	}

	public void onStop() {
		MessageManager.getInstance().removeListener(this);
	}


	/**
	 * Starts again what onPause stops: the timer, the searchers and the speed listener. Intent
	 * extras are read again on every resume; a switch request is asked once and its extras go.
	 */
	public void onResume() {
		paused = false;
		// A post queued before the pause could still be pending, so it is removed first to keep a
		// single poll loop running.
		handler.removeCallbacks(timerTask);
		handler.post(timerTask);
		MessageManager.getInstance().startSearchers();
		MessageManager.getInstance().getProgressSearcher().setSpeedListener(this);
		handleIntent(activity.getIntent());
		// Runs on every resume, but the token-key check lets the prompt appear at most once per
		// serial.
		checkIfDeviceOffline();
	}

	private void handleIntent(Intent intent) {

		// A loading extra wins: the switch extras are ignored on this pass, and the dialog shows
		// only while the device query is not done.
		String loading = intent.getStringExtra("loading");

		if (null != loading) {
			if (!XZBDeviceManager.getInstance().isQueryDone()) {
				activity.showDialog(loading, true);
			}
			return;
		}

		String userName = intent.getStringExtra(PARAM_USERNAME);
		int userId = intent.getIntExtra(PARAM_USERID, -1);
		String sessionId = intent.getStringExtra(PARAM_SESSIONID);
		int busynessType = intent.getIntExtra(PARAM_BUSYNESSTYPE, 0);
		String accountFref = intent.getStringExtra(PARAM_ACCOUNT_FREF);
		// -1 means the intent carried no user id. With an id, the session switch is prepared.
		// Without one but with a non-empty name, the phone-login switch is prepared. Either one
		// is posted to ask once the screen is up.
		if (userId != -1) {
			switchUserTask = new SwitchUserTask(this, userName, userId, sessionId, busynessType, accountFref);
		} else if (!TextUtils.isEmpty(userName)) {
			switchUserTask = new SwitchUserFromFileTask(this, userName, userId, sessionId, busynessType, accountFref);
		}
		// switchUserTask is reset to null after posting, so this check sees only a task built
		// during this call.
		if (switchUserTask != null) {
			// Only the id and name go; with both gone the next resume builds no task, while the
			// session, type and fref extras stay.
			intent.removeExtra(PARAM_USERID);
			intent.removeExtra(PARAM_USERNAME);
			handler.post(switchUserTask);
			switchUserTask = null;
		}
	}

	/**
	 * Confirm starts a session login; cancel goes to actionInMainPage.
	 */
	void showSwitchUserDialog(String userName, int userId, String sessionId, int busynessType, String accountFref) {

		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setContent(String.format("是否要将当前用户切换为\"%s\"", userName));
		dialog.setRightButtonListener(new SwitchUserConfirmListener(this, userId, sessionId, busynessType, userName,
				accountFref));
		dialog.setLeftButtonListener(new SwitchUserCancelListener(this));
		dialog.setRightButtonText("切换");
		dialog.setLeftButtonText("暂不切换");
		dialog.show();
	}

	/**
	 * Same prompt as showSwitchUserDialog, but confirm sends only the name on to phone login.
	 */
	void showSwitchUserFromFileDialog(String userName, int userId, String sessionId, int busynessType, String accountFref) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setContent(String.format("是否要将当前用户切换为\"%s\"", userName));
		dialog.setRightButtonListener(new AuthFileSwitchListener(this, userId, sessionId, busynessType, userName,
				accountFref));
		dialog.setLeftButtonListener(new AuthFileCancelListener(this));
		dialog.setRightButtonText("切换");
		dialog.setLeftButtonText("暂不切换");
		dialog.show();
	}

	void actionInMainPage() {
		XLLog.c(TAG, "actionInMainPage.....isActionInMainPageDone : " + actionInMainPageDone);
		// Both cancel listeners call this; the flag keeps the device check to the first call.
		if (actionInMainPageDone) {
			return;
		}
		actionInMainPageDone = true;
		List<XLDevice> deviceList = XZBDeviceManager.getInstance().getXZBDevices();
		XLLog.c(TAG, "actionInMainPage.....deviceList size : " + (deviceList != null ? deviceList.size() : -1));
		// A null or empty device list skips the offline check.
		if (deviceList != null && deviceList.size() > 0) {
			checkIfDeviceOffline();
		}
	}


	public void onStart() {
		paused = false;
	}

	/**
	 * The timer itself stops on its next tick, because it reschedules only when not paused.
	 */
	public void onPause() {
		paused = true;
		MessageManager.getInstance().stopSearchers();
	}

	@Override
	public void onMessage(CenterMessage _message) {
		XLLog.a(TAG, "onAddMessage messageType-->" + _message.messageType);
		XLLog.a(TAG, "isPaused onAddMessage-->" + paused);

		// Messages that arrive while paused are dropped here without touching the queue.
		if (paused) {
			return;
		}
		CenterMessage message = null;
		switch (_message.messageType) {
			case 1:
				// Types 1 to 6 call takeFirstMessage, record the message and redraw only on a
				// state change; for example, two type-3 messages in a row show the offline view
				// once.
				MessageManager.getInstance().takeFirstMessage();
				lastMessage = _message;

				if (currentState != STATE_OFFLINE) {
					currentState = STATE_OFFLINE;
					activity.showNoDeviceState();
				}

				break;
			case 2:

				MessageManager.getInstance().takeFirstMessage();
				lastMessage = _message;
				if (currentState != STATE_IDLE) {
					currentState = STATE_IDLE;
					activity.showNormalState();
				}

				break;
			case 3:

				MessageManager.getInstance().takeFirstMessage();
				lastMessage = _message;
				if (currentState != STATE_OFFLINE) {
					currentState = STATE_OFFLINE;
					activity.showOfflineState();
				}

				break;
			case 4:
				MessageManager.getInstance().takeFirstMessage();
				lastMessage = _message;
				if (currentState != STATE_IDLE) {
					currentState = STATE_IDLE;
					activity.showNormalState();
				}

				break;
			case 5:
				MessageManager.getInstance().takeFirstMessage();
				lastMessage = _message;
				if (currentState != STATE_OFFLINE) {
					currentState = STATE_OFFLINE;
					activity.showNoDiskState();
				}

				break;
			case 6:
				MessageManager.getInstance().takeFirstMessage();
				lastMessage = _message;
				if (currentState != STATE_OFFLINE) {
					currentState = STATE_OFFLINE;
					activity.showNoDiskSpaceState();
				}

				break;
			case 7:
				// Sticky types act only when the incoming id matches lastMessage, the message last
				// handled here or by the timer; the message of that type is then removed from the
				// queue and becomes lastMessage.
				if ((_message != null) && (lastMessage != null) && lastMessage.messageId == _message.messageId) {
					currentState = STATE_BUSY;
					message = removeMessageByType(7);
					lastMessage = message;
					MessageManager.getInstance().updateStickyStart(message);
					activity.showStickyStart(message.data);
				}
				break;
			case 8:
				if ((_message != null) && (lastMessage != null) && lastMessage.messageId == _message.messageId) {
					currentState = STATE_BUSY;
					message = removeMessageByType(8);
					// Unlike types 7 and 9, the finish update goes out before lastMessage is
					// replaced, and the view switches tab using the message data.
					MessageManager.getInstance().updateStickyFinish(message);
					lastMessage = message;
					activity.setCurTabId(message.data);
				}
				break;
			case 9:
				if ((_message != null) && (lastMessage != null) && lastMessage.messageId == _message.messageId) {
					currentState = STATE_BUSY;
					message = removeMessageByType(9);
					lastMessage = message;
					MessageManager.getInstance().updateStickyNotify(message);
					activity.showStickyNotify(message.data);
				}
				break;
			default:
				break;
		}
	}

	private CenterMessage removeMessageByType(int messageType) {
		return MessageManager.getInstance().removeMessageByType(messageType);
	}


	CenterMessage getCurrentMessage() {
		return MessageManager.getInstance().takeFirstMessage();
	}

	@Override
	public void onSpeedChange(int nowSpeed,
	                           int progress) {
		progressActive = true;
		// Progress is drawn only in idle or waiting; busy and offline states keep their view.
		if (currentState == STATE_IDLE || currentState == STATE_WAITING) {
			activity.showDownloadProgress(nowSpeed, progress);
			// lastProgress keeps progress. The timer redraws progress as savedProgress against
			// lastProgress.
			lastProgress = progress;
		}
	}

	@Override
	public void onIdle() {
		// Clearing this lets the next timer tick fall back to the device states.
		progressActive = false;
	}


	private void checkIfDeviceOffline() {
		XLLog.c(TAG, "checkIfDeviceOffline.....");

		XLDevice curDevice = XZBDeviceManager.getInstance().getCurrentDevice();
		if (curDevice == null) {
			return;
		} else {
			XLLog.d(TAG, "checkIfDeviceOffline.....curDevice : " + curDevice.getDeviceModel() + " , isOnline : "
					+ curDevice.isSpecialDevice());
		}

		// Devices with any of these flags never get the offline prompt, nor a box whose status
		// has not come yet (still the initial flags).
		if (curDevice.isSpecialDevice() || curDevice.isDeviceTypeUnset() || curDevice.isDeviceType3()
				|| curDevice.isFlagLegacy()) {
			return;
		}

		if (offlineDialog == null) {
			offlineDialog = new ConfirmDialog(activity);
			offlineDialog.setContent(activity.getString(R.string.cur_device_offline_dialog_msg));
			offlineDialog.setRightButtonListener(new DiagnoseClickListener(this));
			offlineDialog.setLeftButtonListener(new QrCodeClickListener(this, curDevice));
			offlineDialog.setRightButtonText(activity.getString(R.string.cur_device_offline_dialog_judge));
			offlineDialog.setLeftButtonText(activity.getString(R.string.cur_device_offline_dialog_web));
			// Touching outside or pressing back can dismiss it without either button.
			offlineDialog.setCanceledOnTouchOutside(true);
			offlineDialog.setCancelable(true);
		}
		XLLog.c(TAG, curDevice.getSerialNumber() + " isAlreadyShowNeedAttachDevice : "
				+ TimeAlbumConfig.hasTokenKey(curDevice.getSerialNumber()));
		// Shown only when it is not already up and this serial has no token key. The key is added
		// before showing, so serial A prompts once however often resume runs, while a new serial B
		// prompts again.
		if (offlineDialog != null && !offlineDialog.isShowing()) {
			if (!TimeAlbumConfig.hasTokenKey(curDevice.getSerialNumber())) {
				TimeAlbumConfig.addTokenKey(curDevice.getSerialNumber());
				offlineDialog.show();
			}
		}
	}

}
