/*
 * Keeps XLLog's level in line with the stored setting and runs log uploads in the background,
 * driven by two flags. setPendingUpload marks an upload for the next applyConfig, which does not
 * start one while another is running. setPendingCleanup deletes the log file at once, or, while an
 * upload runs, after it ends. The upload streams the file in chunks on its own thread, posting a
 * LogUploadEvent for each chunk and a final done or failed event.
 */
package com.cyvolio.timealbum.tools.log;

import android.content.Context;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * Applies the app's log level to XLLog and, when asked, uploads the log file (POST to the log
 * upload host, TimeAlbumConfig's "LogFileUploadHost", default ServerConfig.dmDomain + "/log/upload")
 * and then deletes it. Upload progress goes out as LogUploadEvent.
 */
public final class XLLogHelper {
    private static final String TAG = "XLLogHelper";
    private static final XLLogHelper INSTANCE = new XLLogHelper();

    private Context context;
    /**
     * Volatile because the upload thread reads and changes these fields while callers set them
     * from other threads.
     */
    private volatile boolean pendingUpload;
    private volatile boolean pendingCleanup;
    private volatile boolean uploading;
    private volatile int uploadProgress;

    private XLLogHelper() {
    }

    public static XLLogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public void setPendingUpload(boolean pendingUpload) {
        this.pendingUpload = pendingUpload;
    }

    public void setPendingCleanup(boolean pendingCleanup) {
        this.pendingCleanup = pendingCleanup;
        // While an upload runs, the flag stays set and the upload thread deletes the file when it
        // finishes.
        if (pendingCleanup && !uploading) {
            cleanup();
        }
    }

    public boolean isUploading() {
        return uploading;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    /** Sets XLLog to the kept level; a pending upload starts. */
    public void applyConfig() {
        XLLog.setLogLevel(StorageUtil.getLogLevel());
        if (pendingUpload && !uploading) {
            // The flag is cleared even when there is no log file, so a missing file does not leave
            // the upload pending.
            pendingUpload = false;
            File logFile = XLLog.getLogFile();
            if (logFile != null && logFile.exists()) {
                upload(logFile);
            }
        }
    }

    private void cleanup() {
        pendingCleanup = false;
        File logFile = XLLog.getLogFile();
        if (logFile != null && logFile.exists()) {
            logFile.delete();
        }
    }

    private void upload(final File logFile) {
        // Set on the calling thread before the thread starts, so an applyConfig call right after
        // sees the upload as running.
        uploading = true;
        uploadProgress = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection conn = null;
                InputStream in = null;
                try {
                    String host = TimeAlbumConfig.getInstance().getLogFileUploadHost(ServerConfig.dmDomain + "/log/upload");
                    conn = (HttpURLConnection) new URL(host).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    conn.setRequestProperty("X-Log-Name", logFile.getName());
                    long length = logFile.length();
                    conn.setFixedLengthStreamingMode((int) length);
                    OutputStream out = conn.getOutputStream();
                    in = new FileInputStream(logFile);
                    byte[] buffer = new byte[8192];
                    long sent = 0;
                    // At least 1 so an empty file does not divide by zero. Such a file sends no
                    // body bytes, and progress stays 0.
                    long total = Math.max(1, length);
                    int n;
                    // Each read is capped at the bytes still owed, so a file that grows during the
                    // upload never exceeds the declared length.
                    while (sent < length && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length - sent))) > 0) {
                        out.write(buffer, 0, n);
                        sent += n;
                        // For example, 20000 bytes sent in 8192-byte chunks gives progress of 40,
                        // 81, then 100.
                        uploadProgress = (int) (sent * 100 / total);
                        EventBus.getDefault().post(new LogUploadEvent(LogUploadEvent.STATE_UPLOADING, uploadProgress));
                    }
                    out.close();
                    // Success means a 2xx status after the whole body has been sent.
                    ok = conn.getResponseCode() / 100 == 2;
                } catch (IOException e) {
                    XLLog.e(TAG, "log upload failed: " + e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // nothing to do
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Cleared before the final event, so listeners see the upload as finished.
                uploading = false;
                EventBus.getDefault().post(new LogUploadEvent(ok ? LogUploadEvent.STATE_DONE : LogUploadEvent.STATE_FAILED,
                        uploadProgress));
                // The file is deleted only when cleanup was asked for, whether or not the upload
                // succeeded.
                if (pendingCleanup) {
                    cleanup();
                }
            }
        }, "XLLogHelper-upload").start();
    }
}
