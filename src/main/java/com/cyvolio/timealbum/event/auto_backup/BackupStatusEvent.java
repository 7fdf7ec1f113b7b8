/*
 * Parcelable status report for one file's backup, holding state, progress, error code, size,
 * message, remark, tag and an optional stop cause. Each constructor fills a different subset, and
 * fields it skips keep Java defaults (null or 0). CREATOR rebuilds instances through the
 * package-private Parcel constructor, which delegates to readFromParcel. isFatalStop looks only at
 * the stop cause, which the cause constructor sets.
 */
package com.cyvolio.timealbum.event.auto_backup;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.file_uploader.UploadErrorCause;

public class BackupStatusEvent implements Parcelable {

    public String filePath;
    public String message;
    public int state;
    public int progress;
    public int errorCode;
    public long totalBytes;
    private String remark;
    private String tag;

    public UploadErrorCause stopCause = null; // mState<0 才可能有值

    public String getRemark() {
        return remark;
    }

    public String getTag() {
        return tag;
    }

    public BackupStatusEvent() {
    }

    BackupStatusEvent(Parcel in) {
        readFromParcel(in);
    }

    public BackupStatusEvent(String filePath, int state) {
        this.filePath = filePath;
        this.state = state;
    }

    public BackupStatusEvent(String filePath, int state, int progress, int errorCode, long totalBytes, @NonNull String message) {
        this.filePath = filePath;
        this.state = state;
        this.progress = progress;
        this.errorCode = errorCode;
        this.totalBytes = totalBytes;
        this.message = message;
    }

    public BackupStatusEvent(String filePath, int state, int progress, int errorCode, @NonNull String remark, @NonNull String tag) {
        this.filePath = filePath;
        this.state = state;
        this.progress = progress;
        this.errorCode = errorCode;
        this.remark = remark;
        this.tag = tag;
    }

    /**
     * In this form progress, errorCode and totalBytes stay 0 and message, remark and tag stay
     * null.
     */
    public BackupStatusEvent(String filePath, UploadErrorCause cause) {
        this.filePath = filePath;
        // negative state: stopped with a cause
        this.state = -2;
        this.stopCause = cause;
    }

    /**
     * Returns this so remark and tag can be added after a constructor that lacks them, for example
     * new BackupStatusEvent(path, state).setRemarkAndTag(remark, tag).
     */
    public BackupStatusEvent setRemarkAndTag(String remark, String tag) {
        this.remark = remark;
        this.tag = tag;
        return this;
    }

    /**
     * Serializes the whole object with the shared Gson instance and appends a marker line when
     * stopCause is null, so a missing cause shows up in logs.
     */
    @Override
    public String toString() {
        Gson gson = JsonManager.getInstance().getGson();
        return gson.toJson(this)
                + (stopCause == null ? "\nmStopCause == null" : "");
    }

    public boolean isFatalStop() {
        // category 4 marks a fatal stop
        return (stopCause != null && stopCause.getCategory() == 4);
    }

    public static final Creator<BackupStatusEvent> CREATOR = new Creator<BackupStatusEvent>() {
        @Override
        public BackupStatusEvent createFromParcel(Parcel source) {
            return new BackupStatusEvent(source);
        }

        @Override
        public BackupStatusEvent[] newArray(int size) {
            return new BackupStatusEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel reads by position, so the field order here must match readFromParcel exactly;
     * stopCause is written as a nested Parcelable, and a null cause comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(message);
        dest.writeInt(state);
        dest.writeInt(progress);
        dest.writeInt(errorCode);
        dest.writeLong(totalBytes);
        dest.writeString(remark);
        dest.writeString(tag);
        dest.writeParcelable(stopCause, 0);
    }

    /**
     * Reads in the order writeToParcel wrote; the class's own loader is passed so the nested
     * UploadErrorCause type can be resolved.
     */
    public void readFromParcel(Parcel in) {
        filePath = in.readString();
        message = in.readString();
        state = in.readInt();
        progress = in.readInt();
        errorCode = in.readInt();
        totalBytes = in.readLong();
        remark = in.readString();
        tag = in.readString();
        stopCause = in.readParcelable(BackupStatusEvent.class.getClassLoader());
    }
}
