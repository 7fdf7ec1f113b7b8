/*
 * Shows firmware upgrade progress for the current device, then checks whether the device returns
 * after the upgrade. onCreate requests update info, and progress then arrives as
 * QueryUpgradeProgressEvent on the main thread. Real progress is scaled to at most 80%; other
 * replies advance a time-based fake progress. Either kind is posted through UpdateHandler to
 * updateProgress, which queues UpgradeProgressRunnable on a single-thread executor for each
 * progress step. At 100%, updateProgress starts a device-list query; LAN searches are rescheduled
 * until a five-minute timeout, and any result ends in a dialog that also reports statistics.
 */
package com.cyvolio.timealbum.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.UserInfoCenter;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.event.QueryUpgradeProgressEvent;
import com.cyvolio.timealbum.net.task.devicemanager.QueryDeviceListRequestTask;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineUpdateHardwareActivity extends TABaseActivity {
    /**
     * Used both as handler message codes and as the result code passed to showResultDialog and its
     * button listener.
     */
    private static final int MSG_SUCCESS = 1001;
    private static final int MSG_TIMEOUT = 1002;
    private static final int MSG_FAIL = 1003;
    private static final int MSG_PROGRESS = 1004;
    private static final int MSG_FINISH = 1005;

    private static final int MAX_WAIT_MS = 480000;

    private TextView messageText;
    private ProgressBar progressBar;
    private TextView progressText;
    private OneButtonDialog confirmDialog;

    private TextView ellipsisText;

    Handler uiHandler = null;

    private ExecutorService executor;
    long startTime = 0;
    long lastQueryTime = 0;

    private boolean isUpgrading = false;

    /**
     * Fake progress advances 100 points per 240000 ms of elapsed time between ticks, so 24000 ms
     * adds 10 points.
     */
    private final int fakeDurationMs = 240000;//模拟进度条的时间
    private final int queryTimeoutMs = 5 * 60 * 1000;//查询超时的时间
    /**
     * Caps real device progress: a reported 100 displays as 80, which leaves the last stretch to
     * the fake progress or to MSG_FINISH.
     */
    private final float progressScale = 0.8f;//进度条的最大百分比
    private final int retryLimit = 10;

    int pendingCount = 0;
    /**
     * Shared by the real and fake paths, so both continue from the last value shown. The real path
     * clamps against it and the fake path only adds to it, so the bar does not move backwards.
     */
    private int lastProgress;
    /**
     * Start point for the next fake increment. Real progress events reset it, so extrapolation
     * starts from the latest real report.
     */
    private long lastProgressTime = 0;
    private long fakeTickTime = 0;

    String currentVersion;
    String oldVersion;
    String newVersion;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_fireware);

        // Registered before the update request is issued, so upgrade progress events can be
        // delivered once the request is under way.
        EventBus.getDefault().register(this);

        // One worker thread, so progress tasks run one at a time in submission order.
        executor = Executors.newSingleThreadExecutor();
        messageText = (TextView) findViewById(R.id.fwup_msg1);
        messageText.getPaint().setFakeBoldText(true);
        ellipsisText = (TextView) findViewById(R.id.ellipsis);
        ellipsisText.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.fwup_msg4)).getPaint().setFakeBoldText(true);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_updown);
        progressText = (TextView) findViewById(R.id.fwup_progress);
        startTime = System.currentTimeMillis();
        XLLog.d(TAG, "upgrade start time ->:" + startTime);

        // Bound to the main looper, so every message reaches the views on the UI thread.
        uiHandler = new UpdateHandler(this, getMainLooper());
        XLDevice xzbDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // Recorded before the upgrade starts: the device id that the LAN search and the device
        // list are matched against afterwards. Assumes a current device exists.
        currentVersion = xzbDevice.getSerialNumber();
        // Issued last, after the views, handler and serial number are ready.
        xzbDevice.requestUpdateInfo(new UpdateHardwareDeviceCallback(this, xzbDevice));
    }

    /**
     * 0 clears the percentage text, 1 to 99 shows "(n%)" with the ellipsis, and 100 or more hides
     * both and shows the initializing message.
     */
    final void updateProgress(int progressValue, int progressMsg) {
        if (progressBar != null && progressText != null) {
            progressBar.setProgress(progressValue);
            if (progressValue == 0) {
                progressText.setText("");
            } else if (progressValue < 100) {
                ellipsisText.setVisibility(View.VISIBLE);
                progressText.setText(String.format("(%d%%)", progressValue));
            } else {
                ellipsisText.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                messageText.setText("系统初始化中,请稍候...");
            }
        }
        // MSG_PROGRESS queues the next progress task; MSG_FINISH starts the device-list check
        // instead.
        if (progressMsg == MSG_PROGRESS) {
            if (executor != null) {
                executor.execute(new UpgradeProgressRunnable(this));
            }
        } else if (progressMsg == MSG_FINISH) {
            requestStatusQuery();
        }
    }

    class HardwareScanRunnable implements Runnable {
        @Override public void run() {
            searchDevice();
        }
    }

    class HardwareRefreshRunnable implements Runnable {
        @Override public void run() {
            loadDeviceList();
        }
    }

    // step 1: Schedule query after `delayTime`
    public void scheduleQuery(int delayTime) {
        // A delay of 0 or less searches at once on the calling thread; otherwise the search is
        // posted to the main-thread handler.
        if (delayTime <= 0) {
            searchDevice();
        } else {
            HardwareScanRunnable runnable = new HardwareScanRunnable();
            uiHandler.postDelayed(runnable, delayTime);
        }
    }

    /**
     * Sets lastQueryTime, which checkQueryTimeout measures the five-minute limit against.
     */
    public void requestStatusQuery() {
        lastQueryTime = System.currentTimeMillis();
        HardwareRefreshRunnable runnable = new HardwareRefreshRunnable();
        uiHandler.post(runnable);
    }

    // step 2: search and find devices
    final void searchDevice() {
        XZBLanSearcher.getInstance().startSearchWithCallback(1000,
                new RouterSearchListener(this));
    }

    // step 3: load device list to check
    final void loadDeviceList() {
        // The request runs on the IO scheduler, and the success and error actions are delivered on
        // the main thread.
        QueryDeviceListRequestTask
                .queryDeviceList(UserInfoCenter.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceListAction(this),
                        new DeviceListErrorAction(this));
    }

    /**
     * Example: if more than 300000 ms have passed since requestStatusQuery, MSG_TIMEOUT is sent;
     * otherwise another LAN search is scheduled in 10 s.
     */
    final void checkQueryTimeout() {
        if (System.currentTimeMillis() - lastQueryTime > queryTimeoutMs) {
            uiHandler.sendEmptyMessage(MSG_TIMEOUT);
        } else {
            scheduleQuery(10 * 1000);
        }
    }

    void queryVersionInfo(final XLDevice xzbDevice) {
        XLLog.d(TAG, "开始询问设备的版本信息");
        // Queried on the IO scheduler, with next, error and completion actions observed on the
        // main thread.
        xzbDevice.queryUpdateInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateInfoAction(this), new VersionErrorAction(this),
                        new VersionCompletedAction(this));

    }

    private void showResultDialog(int errorCode) {
        // A new dialog is built only when none is showing, so repeated results cannot stack
        // dialogs. Each shown result also reports the success or failure statistic with the old
        // and new versions. A code other than the three result codes leaves the content null.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new OneButtonDialog(this);
            String messageText = null;
            if (errorCode == MSG_SUCCESS) {
                StatHelper.reportUpgradeSuccess(oldVersion, newVersion);
                messageText = getString(R.string.setting_fireware_sucess);
            } else if (errorCode == MSG_TIMEOUT) {
                StatHelper.reportUpgradeFailure(true, oldVersion, newVersion);
                messageText = getString(R.string.setting_fireware_timeout);
            } else if (errorCode == MSG_FAIL) {
                StatHelper.reportUpgradeFailure(false, oldVersion, newVersion);
                messageText = getString(R.string.setting_fireware_fail);
            }
            confirmDialog.setContent(messageText);
            confirmDialog.setTitle(getString(R.string.update_fireware));
            confirmDialog.setBottomText(getString(R.string.confirm));
            confirmDialog.setButtonListener(new UpdateResultDialogListener(this, errorCode));
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while isUpgrading is false; otherwise the key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isUpgrading) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks and messages stops pending searches and progress updates from
        // running after destroy. shutdown stops the executor from taking new tasks.
        uiHandler.removeCallbacksAndMessages(null);
        executor.shutdown();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; a message that arrives
     * after the activity is collected is dropped.
     */
    private static class UpdateHandler extends Handler {
        private final WeakReference<MineUpdateHardwareActivity> activityRef;
        public UpdateHandler(MineUpdateHardwareActivity activity, Looper looper) {
            super(looper);
            activityRef = new WeakReference<MineUpdateHardwareActivity>(activity);
        }
        @Override public void handleMessage(Message msg) {
            if (activityRef.get() == null) return;
            if (msg.what == MSG_SUCCESS) {
                activityRef.get().showResultDialog(MSG_SUCCESS);
            } else if (msg.what == MSG_TIMEOUT) {
                activityRef.get().showResultDialog(MSG_TIMEOUT);
            } else if (msg.what == MSG_FAIL) {
                activityRef.get().showResultDialog(MSG_FAIL);
            } else if (msg.what == MSG_PROGRESS) {
                activityRef.get().updateProgress(msg.arg1, MSG_PROGRESS);
            } else if (msg.what == MSG_FINISH) {
                activityRef.get().updateProgress(100, MSG_FINISH);
            }
        }
    }

    /**
     * A nonzero error code or a missing response falls back to fake progress. A nonzero ret fails
     * the upgrade. Status 1 uses the device's own progress, and any other status uses fake
     * progress.
     */
    public void onEventMainThread(QueryUpgradeProgressEvent event) {
        XLLog.d(TAG, "upgrade response event------" + event);
        if (event.getErrorCode() == 0 && event.getResponse() != null) {
            int ret = event.getResponse().getRet();
            int status = event.getResponse().getStatus();
            if (ret != 0) {
                uiHandler.sendEmptyMessage(MSG_FAIL);
            } else {
                switch (status) {
                    case 1://正在升级
                        lastProgressTime = System.currentTimeMillis();
                        Message message = Message.obtain();
                        message.what = MSG_PROGRESS;
                        // The message text is parsed as an integer percentage and scaled, so "60"
                        // becomes 48. Integer.parseInt throws NumberFormatException on non-numeric
                        // text.
                        int progress = (int) (Integer.parseInt(event.getResponse().getMsg()) * progressScale);
                        XLLog.d(TAG, "upgrade real progress ->:" + progress);
                        // Example: if 50 is already shown and the device reports 60 (scaled to
                        // 48), the message still carries 50.
                        if (progress < lastProgress) {
                            progress = lastProgress;
                            XLLog.d(TAG, "upgrade  last ProgressMsg ->:" + progress);
                        }
                        message.arg1 = progress;
                        uiHandler.sendMessage(message);
                        lastProgress = message.arg1;
                        break;
                    default:
                        advanceFakeProgress();
                        break;
                }
            }
        }else{
            advanceFakeProgress();
        }
    }

    /**
     * The first call starts timing from now, so its increment is about 0. Each later call adds
     * progress for the time since the previous tick and then resets that timestamp.
     */
    private void advanceFakeProgress() {
        if (lastProgressTime == 0) {
            lastProgressTime = System.currentTimeMillis();
        }
        fakeTickTime = System.currentTimeMillis();
        int timeInterval = (int) (fakeTickTime - lastProgressTime);
        int fakeProgress = 0;
        // Example: lastProgress 70 with 48000 ms elapsed gives 70 + 48000 * 100 / 240000 = 90.
        fakeProgress = lastProgress + timeInterval * 100 / fakeDurationMs;
        lastProgressTime = System.currentTimeMillis();
        Message message = Message.obtain();
        // When the value reaches 100 it is clamped, and MSG_FINISH is sent instead of
        // MSG_PROGRESS, which ends the progress loop and starts the device check.
        if (fakeProgress >= 100) {
            fakeProgress = 100;
            message.what = MSG_FINISH;
        } else {
            message.what = MSG_PROGRESS;
        }
        XLLog.d(TAG, "upgrade fake progress ->:" + fakeProgress + "  upgrade status ->:" + message.what);
        message.arg1 = fakeProgress;
        uiHandler.sendMessage(message);
        lastProgress = message.arg1;
    }
}
