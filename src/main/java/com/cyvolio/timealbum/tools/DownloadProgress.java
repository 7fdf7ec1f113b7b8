package com.cyvolio.timealbum.tools;

/**
 * How far a download has come: bytes done and bytes in all (-1 when unknown).
 */
public class DownloadProgress {
    public long downloadedSize;
    public long totalSize = -1;

    public DownloadProgress() {
    }

    public DownloadProgress(long downloadedSize, long totalSize) {
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** 0 to 100, 0 while the total is unknown. */
    public int getPercent() {
        return totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
    }
}
