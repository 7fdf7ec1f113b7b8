/*
 * Process-wide singleton that passes file change notices (delete, make public, make private) to
 * registered FileChangeObserver instances. notifyObservers first records the notifier, tag id and
 * action in fields that the getters expose. Then, only if the notifier and the changed list are
 * both non-empty, it calls each observer in registration order while holding the observers lock.
 * addObserver and removeObserver take the same lock, so they wait while a notification is being
 * delivered.
 */
package com.cyvolio.timealbum.helper;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件删除、修改通知
 */
public class XLFileChangeObservable {
    private static final String TAG = "XLFileChangeObservable";
    /**通知发起者*/
    private String notifier = "";
    /**
     * Written only through setIds; notifyObservers never touches it.
     */
    private long[] ids;//哪些文件发生变化（删除等）
    /**
     * -1 until a notice or setTagId provides a value.
     */
    private int tagId = -1;//发生变化的标签id    
    private ChangeAction action;//行为    
    
    /**
     * Kept in registration order; addObserver refuses an observer already present by equals.
     */
    private final List<FileChangeObserver> observers = new ArrayList<XLFileChangeObservable.FileChangeObserver>(10);


    private XLFileChangeObservable() {

    }

    public static XLFileChangeObservable getInstance () {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final XLFileChangeObservable INSTANCE = new XLFileChangeObservable();
    }

    public long[] getIds() {
        return ids;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }

    public String getNotifier() {
        return notifier;
    }

    public void setNotifier(String notifier) {
        this.notifier = notifier;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public ChangeAction getAction() {
        return action;
    }

    public void setAction(ChangeAction action) {
        this.action = action;
    }

    /**
     * 文件变化监听
     */
    public interface FileChangeObserver {
        /**
         * 文件发生变化的监听方法
         * @param notifier 通知发起者
         * @param tagId 发生变化的标签Id
         * @param action 行为
         * @param changedList 发生变化的文件列表
         */
        void onFileChanged(String notifier, int tagId, ChangeAction action, List<XLFile> changedList);
    }

    /**
     * 修改类型
     * delete 删除
     * public 为公开
     * private 转为私密
     */
    public enum ChangeAction {
        DELETE,
        PUBLIC,
        PRIVATE
    }

    public void addObserver(FileChangeObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void removeObserver(FileChangeObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /**
     * 通知所有观察者
     */
    public void notifyObservers(String notifier, int tagId, ChangeAction action, List<XLFile> changedList) {
        XLLog.d(TAG, "notifier="+notifier+" action="+action + " tagId=" + tagId);
        // The fields are updated before validation, so the getters reflect the last attempted
        // notice even when the checks below return early.
        setNotifier(notifier);
        setTagId(tagId);
        setAction(action);
        if (TextUtils.isEmpty(notifier)) {
            XLLog.d(TAG, "notifier can not be empty");
            return;
        }
        if ((changedList == null) || (changedList.size() == 0)) {
            XLLog.d(TAG, "changedList can not be empty");
            return;
        }
        synchronized (observers) {
            // Observers run synchronously on the calling thread while the lock is held.
            for (FileChangeObserver observer : observers) {
                observer.onFileChanged(notifier, tagId, action, changedList);
            }
        }
    }
}
