/*
 * Downloads a URL to a local file, starting a new thread on each call. Both public methods run
 * downloadSync, which streams the body into "<path>.tmp" and renames it over the target. download
 * calls onProgress on the worker thread, while sendRequest wraps the callback so progress is
 * reposted to the main looper. In both, onResult is posted to the main thread once, with the local
 * path.
 */
package com.cyvolio.timealbum.tools;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.library.utils.XLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP transfers on a background thread: a file download, and a fetch to a local path whose
 * callback runs on the main thread.
 */
public final class HttpUtility {
    private static final String TAG = "HttpUtility";
    private static final int TIMEOUT = 15000;

    /** Progress and end of a transfer; the result text is the local path. */
    public interface DownloadCallback {
        void onProgress(DownloadProgress progress);

        void onResult(boolean success, String result);

        boolean isCancelled();
    }

    private HttpUtility() {
    }

    /** Downloads url to localPath (through a ".tmp" file, renamed at the end); the result comes on the main thread. */
    public static void download(final String url, final String localPath, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Progress calls made during this run reach the caller's callback directly on this
                // worker thread.
                final boolean ok = downloadSync(url, localPath, callback);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(ok, localPath);
                        }
                    });
                }
            }
        }, "HttpUtility-download").start();
    }

    /**
     * Returns true only when the status is 2xx, the body is fully read without cancellation and
     * the rename succeeds; every other path returns false. It never calls onResult.
     */
    static boolean downloadSync(String url, String localPath, DownloadCallback callback) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        File target = new File(localPath);
        File tmp = new File(localPath + ".tmp");
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Integer division keeps only the status class: 200 and 206 give 2 and pass, while 304
            // or 404 give 3 or 4 and fail.
            if (conn.getResponseCode() / 100 != 2) {
                XLLog.e(TAG, "download " + url + " http " + conn.getResponseCode());
                return false;
            }
            // totalSize is the Content-Length value, which is -1 when the server sends none.
            DownloadProgress progress = new DownloadProgress(0, conn.getContentLength());
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                // Cancellation is checked once per buffer of up to 16384 bytes; returning here
                // lets finally delete the partial temp file.
                if (callback != null && callback.isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, n);
                progress.downloadedSize += n;
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
            // Closing before the rename gets all bytes into the file; nulling the field keeps
            // finally from closing it a second time.
            out.close();
            out = null;
            if (target.exists()) {
                target.delete();
            }
            return tmp.renameTo(target);
        } catch (IOException e) {
            XLLog.e(TAG, "download " + url + " failed: " + e);
            return false;
        } finally {
            close(in);
            close(out);
            // After a successful rename the temp file is gone, so this only removes what a failure
            // or cancellation left.
            if (tmp.exists()) {
                tmp.delete();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Fetches url to the local path given (as download does), telling the callback on the main
     * thread, where it may update views; the result text is the local path.
     */
    public static void sendRequest(final String url, final String localPath, final DownloadCallback callback) {
        // Built on the calling thread but bound to the main looper, so its posts run on the main
        // thread wherever sendRequest is called from.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = downloadSync(url, localPath, callback == null ? null : new DownloadCallback() {
                    @Override
                    public void onProgress(DownloadProgress progress) {
                        // A copy is posted because downloadSync keeps changing its one progress
                        // object on the worker thread; without it the main thread could read a
                        // later count.
                        final DownloadProgress now = new DownloadProgress(progress.downloadedSize, progress.totalSize);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(now);
                            }
                        });
                    }

                    // Left empty because downloadSync never calls onResult; the final result is
                    // posted separately below.
                    @Override
                    public void onResult(boolean success, String result) {
                    }

                    @Override
                    public boolean isCancelled() {
                        // Called on the worker thread, so the caller's isCancelled runs off the
                        // main thread.
                        return callback.isCancelled();
                    }
                });
                if (callback != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(ok, localPath);
                        }
                    });
                }
            }
        }, "HttpUtility-request").start();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
