package com.cyvolio.timealbum.download.newimpl;

/**
 * What the download controller knows of a task right now: its status (FileSyncManager.TaskCode),
 * the bytes fetched and the file's size, needStop (2 when the user paused it) and the error of a
 * failed task.
 */
public class DownloadTaskInfo {
    private final String taskId;
    private final int status;
    private final long downloadSize;
    private final long fileSize;
    private final int needStop;
    private final int errorCode;
    private final String errorMsg;

    DownloadTaskInfo(String taskId, int status, long downloadSize, long fileSize, int needStop, int errorCode,
                     String errorMsg) {
        this.taskId = taskId;
        this.status = status;
        this.downloadSize = downloadSize;
        this.fileSize = fileSize;
        this.needStop = needStop;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getNeedStop() {
        return needStop;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
