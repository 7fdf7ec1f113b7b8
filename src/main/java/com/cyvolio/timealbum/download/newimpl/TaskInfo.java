/*
 * Holds one download task's fields with plain getters and setters and carries them across Parcel
 * boundaries. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: 21 values with no version or count in front, so the two lists must change together.
 * DownloadTaskController builds its job's target as new File(getSavePath(), getTaskName()), and
 * MainThreadHandler keys taskMap by getTaskId.
 */
package com.cyvolio.timealbum.download.newimpl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A file download of the app's own downloader (cache and cloud downloads): the file taskName is
 * saved in the directory savePath; taskStatus is one of FileSyncManager.TaskCode (65 downloading,
 * 66 waiting, 67 paused, 68 failed, 69 cancelled, 70 done); needStop 1 lets it start by itself,
 * 2 keeps it paused, 3 marks it paused by the network.
 */
public class TaskInfo implements Parcelable {
    /**
     * The key of the task in DownloadTaskController's jobs map and in the manager's taskMap. Two
     * tasks with the same id share one controller job.
     */
    private String taskId;
    private String taskName;
    /**
     * Read by the controller only when the job for this id is first created.
     * DownloadListener.convertUrl may then replace it before each fetch.
     */
    private String taskUrl;
    private int taskType;
    /**
     * Holds the numeric codes of FileSyncManager.TaskCode, the same values
     * DownloadTaskInfo.getStatus reports.
     */
    private int taskStatus;
    /**
     * A new controller job copies this value. The job later replaces its own copy with offset plus
     * Content-Length once the server answers.
     */
    private long fileSize;
    private long downloadSize;
    /**
     * The directory of the saved file. It is read through getSavePath and written through
     * setFileSavePath.
     */
    private String fileSavePath;
    private int needStop;
    private String thumbnailUrl;
    private int fileType;
    private long videoDuration;
    private int errorCode;
    private String errorMsg;
    private long createTime;
    private long completeTime;
    private String deviceId;
    private String remoteDir;
    private long lastTimeStamp;
    private long lastDownloadSize;
    private float nowSpeed;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getNeedStop() {
        return needStop;
    }

    public void setNeedStop(int needStop) {
        this.needStop = needStop;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public long getLastDownloadSize() {
        return lastDownloadSize;
    }

    public void setLastDownloadSize(long lastDownloadSize) {
        this.lastDownloadSize = lastDownloadSize;
    }

    public float getNowSpeed() {
        return nowSpeed;
    }

    public void setNowSpeed(float nowSpeed) {
        this.nowSpeed = nowSpeed;
    }

    public boolean hasThumbnail() {
        // Returns false for both a null and an empty URL.
        return !TextUtils.isEmpty(thumbnailUrl);
    }

    /**
     * Tasks made in code start empty and are filled through the setters. Unparceling goes through
     * CREATOR instead.
     */
    public TaskInfo() {
    }

    protected TaskInfo(Parcel in) {
        // readString returns null for a string that was written as null, so null fields survive
        // the round trip.
        taskId = in.readString();
        taskName = in.readString();
        taskUrl = in.readString();
        taskType = in.readInt();
        taskStatus = in.readInt();
        fileSize = in.readLong();
        downloadSize = in.readLong();
        fileSavePath = in.readString();
        needStop = in.readInt();
        thumbnailUrl = in.readString();
        fileType = in.readInt();
        videoDuration = in.readLong();
        errorCode = in.readInt();
        errorMsg = in.readString();
        createTime = in.readLong();
        completeTime = in.readLong();
        deviceId = in.readString();
        remoteDir = in.readString();
        lastTimeStamp = in.readLong();
        lastDownloadSize = in.readLong();
        nowSpeed = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must be read at the same position in the Parcel constructor. For
        // example, an extra long written after taskName but not read there would make every later
        // read, starting at taskUrl, take the wrong bytes.
        dest.writeString(taskId);
        dest.writeString(taskName);
        dest.writeString(taskUrl);
        dest.writeInt(taskType);
        dest.writeInt(taskStatus);
        dest.writeLong(fileSize);
        dest.writeLong(downloadSize);
        dest.writeString(fileSavePath);
        dest.writeInt(needStop);
        dest.writeString(thumbnailUrl);
        dest.writeInt(fileType);
        dest.writeLong(videoDuration);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeLong(createTime);
        dest.writeLong(completeTime);
        dest.writeString(deviceId);
        dest.writeString(remoteDir);
        dest.writeLong(lastTimeStamp);
        dest.writeLong(lastDownloadSize);
        dest.writeFloat(nowSpeed);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Parcelable requires a public static field with exactly this name. The platform looks it up
     * to rebuild TaskInfo objects from a Parcel.
     */
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            // The slots come back null for the caller to fill.
            return new TaskInfo[size];
        }
    };
}
