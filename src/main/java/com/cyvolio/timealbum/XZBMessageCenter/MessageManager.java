/*
 * Gathers status messages from device events, local and remote transfer counts and polled
 * notification counts into one ordered queue for display. Callers and searchers hand a
 * CenterMessage to sendMessage, which posts it to MessageHandler; on that handler's thread the
 * message is merged into messageQueue and passed to the registered listeners, and consumers later
 * drain the queue with takeFirstMessage or removeMessageByType. The single instance is built when
 * the class is first initialized, registers with EventBusHelper and prepares two searchers that
 * poll only after startSearchers. stickyMessages keeps one last count per type 7, 8 and 9, and the
 * type 9 entry decides whether a new notification message is queued at all.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadListReqTask;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageManager {

    static final String TAG = MessageManager.class.getSimpleName();
    public interface MessageListener {
        void onMessage(CenterMessage message);
    }

    /**
     * Created eagerly during class initialization, so the thread that first touches MessageManager
     * is the one whose Looper the no-argument Handler in MessageHandler binds to; Handler() fails
     * if that thread has no Looper.
     */
    private static MessageManager instance = new MessageManager();

    /**
     * Package-private so MessageHandler can insert into it: types 1 to 6 go in at index 0 and
     * types 7 to 9 go in at the tail.
     */
    LinkedList<CenterMessage> messageQueue = new LinkedList<>();

    /**
     * 被归并的消息的接收者。
     */
    private List<MessageListener> listeners = new ArrayList<>();

    /**
     * Only the updateSticky methods add to this list, and each adds only when no entry of its type
     * exists, so it holds at most one entry per type 7, 8 and 9. Each entry is the caller's own
     * object, whose count later updates overwrite.
     */
    private List<CenterMessage> stickyMessages = new ArrayList<>();

    /**
     * 纳入消息归并处理的消息查询器。
     */
    private List<MessageSearcher> searchers = new ArrayList<>();

    /**
     * 初始化消息队列的处理者。
     */
    private Handler handler = new MessageHandler(this);

    /**
     * 系统通知消息查询器。
     */
    private NotifyMessageSearcher notifySearcher = new NotifyMessageSearcher();

    /**
     * 定时查询传输进度。
     */
    private TaskProgressSearcher progressSearcher;

    /**
     * 上一次通知数量查询的订阅者。
     */
    private NotificationCountSubscriber notifySubscriber;

    /**
     * 构造函数。
     */
    private MessageManager() {
        // Both searchers get a 5000 ms interval and are added in this order, notification searcher
        // first; the constructor does not start either of them.
        notifySearcher.setInterval(5000);
        searchers.add(notifySearcher);

        progressSearcher = new TaskProgressSearcher();
        progressSearcher.setInterval(5000);
        searchers.add(progressSearcher);

        // Registration comes last, once every field the onEvent methods use has been set.
        EventBusHelper.register(this);
    }

    /**
     * 合并传输开始消息。
     * @param message
     */
    final void mergeStartMessage(CenterMessage message) {
        // The test uses CenterMessage's equals. On a match, the earliest queued type 7 message
        // takes the new count and listeners are not told: a queued count of 3 with an incoming 5
        // leaves one message showing 5. With no match, the message is appended at the tail and
        // announced.
        if (messageQueue.contains(message)) {
            CenterMessage lastMessage = findStartMessage();
            if (lastMessage != null) {
                if (message.count != lastMessage.count) {
                    lastMessage.count = message.count;
                }
            }
        } else {
            messageQueue.add(message);
            notifyListeners(message);
        }
    }

    /**
     * 合并传输完成消息。
     * @param message
     */
    final void mergeFinishMessage(CenterMessage message) {
        // Same rule as mergeStartMessage, applied to the earliest queued type 8 message.
        if (messageQueue.contains(message)) {
            CenterMessage lastMessage = findFinishMessage();
            if (lastMessage != null) {
                if (message.count != lastMessage.count) {
                    lastMessage.count = message.count;
                }
            }
        } else {
            messageQueue.add(message);
            notifyListeners(message);
        }
    }

    /**
     * 合并系统信息消息。
     * @param message
     */
    final void mergeNotifyMessage(CenterMessage message) {
        if (messageQueue.contains(message)) {
            CenterMessage lastMessage = findNotifyMessage();
            if (lastMessage != null) {
                if (message.count != lastMessage.count) {
                    lastMessage.count = message.count;
                }
            }
        } else {
            // When no equal message is queued, the stored sticky type 9 count filters out repeats.
            // With a sticky count of 4, an incoming count of 4 is dropped and a count of 6 is
            // appended and announced; with no sticky entry, every new message passes.
            CenterMessage lastMessage = findStickyNotify();
            if (lastMessage == null) {
                messageQueue.add(message);
                notifyListeners(message);
            } else {
                if (lastMessage.count != message.count) {
                    messageQueue.add(message);
                    notifyListeners(message);
                }
            }
        }
    }

    /**
     * 查找传输开始的消息。
     * @return
     */
    private CenterMessage findStartMessage() {
        for (CenterMessage m : messageQueue) {
            if (m != null && m.messageType == 7) {
                return m;
            }
        }
        return null;
    }

    /**
     * 查找传输完成的消息。
     * @return
     */
    private CenterMessage findFinishMessage() {
        for (CenterMessage m : messageQueue) {
            if (m != null && m.messageType == 8) {
                return m;
            }
        }
        return null;
    }

    private CenterMessage findNotifyMessage() {
        for (CenterMessage m : messageQueue) {
            if (m != null && m.messageType == 9) {
                return m;
            }
        }
        return null;
    }

    /**
     * Each shown searcher subclass also cancels its pending request on stop, and
     * TaskProgressSearcher drops its speed listener as well.
     */
    public void stopSearchers() {
        for (MessageSearcher s : searchers) {
            if (s != null) {
                s.stop();
            }
        }
    }

    /**
     * Each call starts a new polling thread per searcher (ending its previous one); the first query runs one interval later.
     */
    public void startSearchers() {
        for (MessageSearcher s : searchers) {
            if (s != null) {
                s.start();
            }
        }
    }

    public static MessageManager getInstance() {
        return instance;
    }

    /**
     * Posting instead of merging directly means calls that arrive from the searchers' poll threads
     * through report() still touch messageQueue only on the handler's thread.
     */
    public void sendMessage(CenterMessage message) {
        XLLog.log(TAG, "sendMessage");
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Only types 7, 8 and 9 can be removed by type; any other type returns null and leaves the
     * queue unchanged.
     */
    public CenterMessage removeMessageByType(int type) {
        switch (type) {
            case 7:
                return removeStartMessage();
            case 8:
                return removeFinishMessage();
            case 9:
                return removeNotifyMessage();
            default:
                return null;
        }
    }

    private CenterMessage removeNotifyMessage() {
        for (CenterMessage m : messageQueue) {
            if (m != null && m.messageType == 9) {
                // Returning right after remove means the for-each iterator is never advanced after
                // the list changes, which would otherwise throw ConcurrentModificationException.
                messageQueue.remove(m);
                return m;
            }
        }
        return null;
    }

    private CenterMessage removeStartMessage() {
        for (CenterMessage m : messageQueue) {
            if (m != null && m.messageType == 7){
                messageQueue.remove(m);
                return m;
            }
        }
        return null;
    }

    private CenterMessage removeFinishMessage() {
        for (CenterMessage m : messageQueue) {
            if (m != null && m.messageType == 8) {
                messageQueue.remove(m);
                return m;
            }
        }
        return null;
    }

    /**
     * Removes and returns the head, so device-state messages inserted at index 0 come out first;
     * an empty queue gives null.
     */
    public CenterMessage takeFirstMessage() {
        if (messageQueue == null || messageQueue.size() == 0) {
            return null;
        }

        return messageQueue.remove(0);
    }
    private CenterMessage findStickyNotify() {
        for (CenterMessage m : stickyMessages) {
            if (m != null && m.messageType == 9) {
                return m;
            }
        }
        return null;
    }

    private CenterMessage findStickyStart() {
        for (CenterMessage m : stickyMessages) {
            if (m != null && m.messageType == 7) {
                return m;
            }
        }
        return null;
    }

    private CenterMessage findStickyFinish() {
        for (CenterMessage m : stickyMessages) {
            if (m != null && m.messageType == 8) {
                return m;
            }
        }
        return null;
    }

    /**
     * Overwrites the count of the first stored type 7 entry; if there is none, the caller's own
     * object is stored, so later updates change that object's count.
     */
    public void updateStickyStart(CenterMessage message) {
        for (CenterMessage m : stickyMessages) {
            if (m != null && m.messageType == 7) {
                m.count = message.count;
                return;
            }
        }
        stickyMessages.add(message);
    }

    public void updateStickyFinish(CenterMessage message) {
        for (CenterMessage m : stickyMessages) {
            if (m != null && m.messageType == 8) {
                m.count = message.count;
                return;
            }
        }
        stickyMessages.add(message);
    }

    /**
     * The count stored here is what mergeNotifyMessage compares against when it drops unchanged
     * notification counts.
     */
    public void updateStickyNotify(CenterMessage message) {
        for (CenterMessage m : stickyMessages) {
            if (m != null && m.messageType == 9) {
                m.count = message.count;
                return;
            }
        }
        stickyMessages.add(message);
    }

    /**
     * Called from the MessageHandler path on the handler's thread; null entries in the list are
     * skipped.
     */
    final void notifyListeners(CenterMessage message) {
        for (MessageListener l : listeners) {
            if (l != null) {
                l.onMessage(message);
            }
        }
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice, and one removeListener
     * call removes only one occurrence.
     */
    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public NotifyMessageSearcher getNotifySearcher() {
        return notifySearcher;
    }

    public TaskProgressSearcher getProgressSearcher() {
        return progressSearcher;
    }

    public void onEvent(DeviceFlagEvent event) {
        XLLog.log(TAG, "MessageManager onEvent-->"+event.getFlags());

        int flags = event.getFlags();
        // Flags other than 1 and 65536 are ignored.
        if (flags != 1 && flags != 65536) {
            return;
        }

        XLDevice device = event.getDevice();
        if (flags == 1) {
            // Flag 1 with no device sends a type 1 message and stops here, before the current
            // device is even looked up.
            if (device == null) {
                CenterMessage message = new CenterMessage(1);
                sendMessage(message);
                return;
            }
        }

        XLDevice curDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (curDevice == null) {
            return;
        }

        // From here on, a message is sent only when the event's device equals the current device;
        // events for other devices are dropped.
        if (curDevice != null && curDevice.equals(device)) {
            if (device.isFlagLegacy()) {
                XLLog.d(TAG, "device init "+device.getSerialNumber());
                return;
            }

            CenterMessage message;
            // The type follows precedence: isWhiteListedFeature gives 4 even if the later checks
            // would also hold, then isSpecialDevice gives 5, then supportsFeature gives 2,
            // otherwise 3.
            if (device.isWhiteListedFeature()) {
                XLLog.d(TAG, "disk mounted "+device.getSerialNumber());
                message = new CenterMessage(4);
            } else if (device.isSpecialDevice()) {
                XLLog.d(TAG, "disk unmounted "+device.getSerialNumber());
                message = new CenterMessage(5);
            } else {
                if (device.supportsFeature()) {
                    XLLog.d(TAG, "device online " + device.getSerialNumber());
                    message = new CenterMessage(2);
                } else {
                    XLLog.d(TAG, "device offline " + device.getSerialNumber());
                    message = new CenterMessage(3);
                }
            }

            sendMessage(message);
        }
    }

    /**
     * Each TaskStartEvent triggers a fresh count, and the event's type is only logged.
     */
    public void onEvent(TaskStartEvent event) {
        XLLog.log(TAG, "TaskStartEvent-->"+event.type);
        queryStartStatus();
    }

    private void queryStartStatus() {
        final CenterMessage message = new CenterMessage(7);

        XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
        // No message is produced when there is no current device or when its flags fail these
        // checks.
        if (dev == null || dev.hasSpecialFlag() || !dev.hasOperationFlag()) {
            return;
        }

        // The local count adds uploads with status 65 and downloads with status 2, the same
        // statuses whose speeds TaskProgressSearcher sums.
        message.count = 0;

        List<UploadTaskInfo> uploadTaskList = UploadManager.getInstance().getTaskList();
        for (UploadTaskInfo uploadTaskInfo : uploadTaskList) {
            if (uploadTaskInfo != null) {
                if (uploadTaskInfo.getTaskStatus() == 65) {
                    message.count++;
                }
            }
        }

        Map<Long, DownloadTaskInfo> downloadTasks = XLDownloadManager.getInstance().getTasks();
        for (Map.Entry<Long, DownloadTaskInfo> entry : downloadTasks.entrySet()) {
            DownloadTaskInfo downloadTaskInfo = entry.getValue();
            XLLog.log(TAG, "downloadTask status-->"+downloadTaskInfo.getStatus());
            if (downloadTaskInfo.getStatus() == 2) {
                message.count++;
            }
        }

        // The local count travels inside message to RunningTaskCountSubscriber. In the chain
        // below, subscription and the doOnSubscribe action run on the main thread, the request
        // itself runs on an I/O thread, and results come back on the main thread.
        final RunningTaskCountSubscriber subscriber = new RunningTaskCountSubscriber(this, message);

        // 在I/O线程中访问网络
        // 但是Subscriber的回调一般也需要在主线程中
        new RemoteDownloadListReqTask(dev.getUserName(), 0, 5, 5, 1)
                .getTaskObservable()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new MessageManagerNoopAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    public void onEvent(TaskFinishEvent event) {
        XLLog.log(TAG, "TaskFinishEvent-->"+event.type);
        queryFinishStatus();
    }

    private void queryFinishStatus() {
        XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
        if (dev == null || dev.hasSpecialFlag() || !dev.hasOperationFlag()) {
            return;
        }

        // Counts uploads with status 70 and downloads with status 8 for a type 8 message, starting
        // from 0 after the same device checks as queryStartStatus.
        final CenterMessage message = new CenterMessage(8);
        message.count = 0;

        List<UploadTaskInfo> uploadTaskList = UploadManager.getInstance().getTaskList();
        for (UploadTaskInfo uploadTaskInfo : uploadTaskList) {
            if (uploadTaskInfo != null) {
                if (uploadTaskInfo.getTaskStatus() == 70) {
                    message.count++;
                }
            }
        }

        Map<Long, DownloadTaskInfo> downloadTasks = XLDownloadManager.getInstance().getTasks();
        for (Map.Entry<Long, DownloadTaskInfo> entry : downloadTasks.entrySet()) {
            DownloadTaskInfo downloadTaskInfo = entry.getValue();
            if (downloadTaskInfo.getStatus() == 8) {
                message.count++;
            }
        }

        // Uses the same threading as queryStartStatus, with TaskFinishSubscriber taking the local
        // count and different request arguments.
        final TaskFinishSubscriber subscriber = new TaskFinishSubscriber(this, message);

        new RemoteDownloadListReqTask(dev.getUserName(), 0, 0, 1, 1)
                .getTaskObservable()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new MessageManagerNoopAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void queryNotifyStatus() {
        final CenterMessage message = new CenterMessage(9);
        message.count = 0;

        final NotificationCountSubscriber subscriber = new NotificationCountSubscriber(this,
                message);


        RemoteNotifyMsgReqTask task = new RemoteNotifyMsgReqTask(
                LoginHelper.getInstance().getUserInfo().getUserId());

        // Cancelling the previous subscriber before storing the new one means only the latest
        // request from this method can still deliver a result.
        if (notifySubscriber != null && !notifySubscriber.isUnsubscribed()) {
            notifySubscriber.unsubscribe();
        }
        notifySubscriber = subscriber;

        Observable<Integer> observable =
                task.getObservable()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new MessageManagerNoopAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(subscriber);
    }

}
