/*
 * Holds one upload task as plain fields with getters and setters, plus two factories that build a
 * waiting task from a local path. After creation, UploadFileThread writes fileSize, uploadSize,
 * upfinfoUrl, the error fields, completeTime and taskStatus on its own thread while the send runs.
 * UploadManager reads those same fields for its refresh and for the table. The factories set only
 * the identity, path, name, status, size and creation time. Every other field keeps its default of
 * 0 or null until something sets it.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;

import java.io.File;
import java.util.UUID;

/**
 * One upload of a phone file to a folder of the box. taskStatus: 65 uploading, 66 waiting, 67 paused,
 * 68 failed, 69 deleted, 70 finished. The fields are the columns of UploadManager's taskinfo table;
 * lastTimeStamp, lastUploadSize and nowSpeed only live in memory, for the speed shown.
 */
public class UploadTaskInfo {
    /**
     * A random UUID string from the factories. It is the taskinfo primary key, so each task gets a
     * row of its own.
     */
    private String taskId;
    /**
     * The box's serial number, or an empty string when the task was made with no device.
     * UploadFileThread looks the box up by this id before sending.
     */
    private String deviceId;
    private String localFilePath;
    private String remoteDir;
    /**
     * The file's own name. UploadFileThread joins it to remoteDir as remoteDir + "/" + taskName to
     * build the box path.
     */
    private String taskName;
    /**
     * One of the TaskCode values listed above. UploadFileThread keeps sending only while this
     * stays at 65, so changing it from another thread stops the send at the next chunk.
     */
    private int taskStatus;
    /**
     * Taken from the file at creation, and read again when the send starts. A file that changed in
     * between gets its current length.
     */
    private long fileSize;
    /**
     * Bytes sent so far. It is reset to 0 when a send starts and grows by up to 32 KB per chunk.
     * Example: a 100 KB file reads 32768, 65536, 98304, then 102400.
     */
    private long uploadSize;
    private String upfinfoUrl;
    private int needStop;
    private int fileType;
    private String thumbnailUrl;
    private long videoDuration;
    private int errorCode;
    private String errorMsg;
    private long createTime;
    private long completeTime;
    /**
     * Together with lastUploadSize and nowSpeed, this is only kept in memory and is not part of
     * the table.
     */
    private long lastTimeStamp;
    private long lastUploadSize;
    private float nowSpeed;

    public UploadTaskInfo() {
    }

    /**
     * A new waiting task on the current box for the file at localFilePath, to go into remoteDir.
     */
    public static UploadTaskInfo createUploadTask(String localFilePath, String remoteDir) {
        // Uses whatever box is current at the time of the call. If there is none, the task gets an
        // empty deviceId.
        return createUploadTask(XZBDeviceManager.getInstance().getCurrentDevice(), localFilePath, remoteDir);
    }

    /**
     * A new waiting task on the box device for the file at localFilePath, to go into remoteDir.
     */
    public static UploadTaskInfo createUploadTask(XLDevice device, String localFilePath, String remoteDir) {
        File file = new File(localFilePath);
        UploadTaskInfo info = new UploadTaskInfo();
        // A fresh UUID on every call, so adding the same file twice gives two tasks with different
        // ids.
        info.taskId = UUID.randomUUID().toString();
        info.deviceId = device == null ? "" : device.getSerialNumber();
        info.localFilePath = localFilePath;
        info.remoteDir = remoteDir;
        // File.getName gives the last path segment. Example: "/sdcard/DCIM/a.jpg" becomes "a.jpg".
        info.taskName = file.getName();
        info.taskStatus = TaskCode.STATUS_WAITING;
        // File.length returns 0 for a missing file, so a task can be created for a path that does
        // not exist. The send then fails with -1.
        info.fileSize = file.length();
        // Wall-clock milliseconds. completeTime uses the same clock when the send finishes.
        info.createTime = System.currentTimeMillis();
        return info;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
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

    public long getUploadSize() {
        return uploadSize;
    }

    /**
     * Called from the upload thread once per chunk written. Readers on other threads see a running
     * value.
     */
    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

    public String getUpfinfoUrl() {
        return upfinfoUrl;
    }

    public void setUpfinfoUrl(String upfinfoUrl) {
        this.upfinfoUrl = upfinfoUrl;
    }

    public int getNeedStop() {
        return needStop;
    }

    public void setNeedStop(int needStop) {
        this.needStop = needStop;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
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

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public long getLastUploadSize() {
        return lastUploadSize;
    }

    public void setLastUploadSize(long lastUploadSize) {
        this.lastUploadSize = lastUploadSize;
    }

    public float getNowSpeed() {
        return nowSpeed;
    }

    /**
     * Set by the refresh code from lastTimeStamp and lastUploadSize. Nothing in this class
     * computes it.
     */
    public void setNowSpeed(float nowSpeed) {
        this.nowSpeed = nowSpeed;
    }
}
