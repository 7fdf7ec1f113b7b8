/*
 * Polls transfer activity for a speed and progress display. Each query, on the searcher's poll
 * thread, checks the current device and either reports idle or sends a remote download list
 * request whose result goes to a new TaskSpeedSubscriber on the main thread. updateSpeed combines
 * the local uploads and downloads with active statuses into one speed and one percentage for the
 * SpeedListener. stop cancels the pending request and clears the listener, so setSpeedListener
 * must be called again after a restart.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadListReqTask;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskProgressSearcher extends MessageSearcher {
    static final String TAG = TaskProgressSearcher.class.getSimpleName();

    /**
     * May be null; every use checks it first, so with no listener the results are discarded.
     */
    SpeedListener speedListener;

    private Subscriber<RemoteDownloadTaskListResponse> subscriber;

    private Subscriber<RemoteDownloadTaskListResponse> createSubscriber() {
        return new TaskSpeedSubscriber(this);
    }

    final void updateSpeed() {
        SpeedStats upStats = collectUploadStats();
        SpeedStats downloadStats = collectDownloadStats();

        // Downloaded bytes are summed into uploadedBytes too, so progress covers both directions:
        // uploads of 30 out of 100 bytes plus downloads of 20 out of 300 give 50 * 100 / 400 =
        // 12.5, truncated to 12.
        long totalSize = upStats.totalBytes + downloadStats.totalBytes;
        long uploadSize = upStats.uploadedBytes + downloadStats.uploadedBytes;
        int nowSpeed = upStats.speed + downloadStats.speed;

        int taskCount = upStats.taskCount + downloadStats.taskCount;
        // Active tasks that report no total size give speed 0 and progress 0 instead of dividing
        // by zero; with no active task at all, onIdle is reported.
        if (taskCount > 0) {
            if (totalSize > 0) {
                int progress = (int) (((uploadSize * 100f) / totalSize));
                if (speedListener != null) {
                    speedListener.onSpeedChange(nowSpeed, progress);
                }
            } else {
                XLLog.log(TAG, " updateSpeedWithoutRemoteTaskInfo onSpeedChange(0, 0)");
                if (speedListener != null) {
                    speedListener.onSpeedChange(0, 0);
                }
            }
        } else {
            if (speedListener != null) {
                speedListener.onIdle();
            }
        }
    }

    public void setSpeedListener(SpeedListener listener) {
        this.speedListener = listener;
    }

    @Override
    public void stop() {
        super.stop();
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        speedListener = null;
    }

    @Override
    public void query() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();

        // Requests only for a current device that passes the same flag checks as MessageManager's
        // transfer counts; otherwise the listener is told the searcher is idle.
        if (device != null && !device.hasSpecialFlag() && device.hasOperationFlag()) {

            // Cancelling the earlier subscriber keeps a slow earlier response from arriving after
            // a newer one.
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }

            // The request runs on an I/O thread, while subscription, including the doOnSubscribe
            // action, happens on the main thread, and TaskSpeedSubscriber is called back there.
            subscriber = createSubscriber();

            // 在I/O线程中访问网络
            // 但是Subscriber的回调一般也需要在主线程中
            new RemoteDownloadListReqTask(device.getUserName(), 0, 5, 5, 1)
                    .getTaskObservable()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new TaskProgressNoopAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            if (speedListener != null) {
                speedListener.onIdle();
            }
        }
    }

    @Override
    public void setInterval(long interval) {
        // Only stores the value; PollTask picks it up at its next reschedule.
        this.interval = interval;
    }

    /**
     * Sums speed, file size and uploaded size over uploads with status 65; a null task list gives
     * all zeros.
     */
    final SpeedStats collectUploadStats() {
        SpeedStats res = new SpeedStats();
        List<UploadTaskInfo> uploadTaskList = UploadManager.getInstance().getTaskList();
        if (uploadTaskList != null) {
            for (UploadTaskInfo uploadTaskInfo : uploadTaskList) {
                if (uploadTaskInfo != null) {
                    if (uploadTaskInfo.getTaskStatus() == 65) {
                        res.speed += uploadTaskInfo.getNowSpeed();
                        res.totalBytes += uploadTaskInfo.getFileSize();
                        res.uploadedBytes += uploadTaskInfo.getUploadSize();
                        res.taskCount++;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Does the same for downloads with status 2, placing their downloaded size in uploadedBytes.
     */
    final SpeedStats collectDownloadStats() {
        SpeedStats res = new SpeedStats();

        Map<Long, DownloadTaskInfo> downloadTasks = XLDownloadManager.getInstance().getTasks();
        if (downloadTasks != null) {
            for (Map.Entry<Long, DownloadTaskInfo> entry : downloadTasks.entrySet()) {
                DownloadTaskInfo downloadTaskInfo = entry.getValue();

                if (downloadTaskInfo.getStatus() == 2) {
                    res.speed += downloadTaskInfo.getSpeed();
                    res.totalBytes += downloadTaskInfo.getTotalSize();
                    res.uploadedBytes += downloadTaskInfo.getDownloadSize();
                    res.taskCount++;
                }
            }
        }

        return res;
    }

    /**
     * A new instance starts at zero, so a direction with no matching tasks adds nothing to the
     * sums in updateSpeed.
     */
    class SpeedStats {
        public int taskCount = 0;
        public int speed;
        public long totalBytes;
        public long uploadedBytes;
    }

    /**
     * onSpeedChange receives the summed speed and a whole-number percentage; onIdle is sent when
     * there is no active task or no eligible device.
     */
    public interface SpeedListener {
        void onSpeedChange(int nowSpeed, int progress);
        void onIdle();
    }
}
