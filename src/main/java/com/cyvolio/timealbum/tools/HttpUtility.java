package com.cyvolio.timealbum.tools;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.library.utils.XLLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP transfers on a background thread: a file download, and a POST whose reply is handed
 * back as text.
 */
public final class HttpUtility {
    private static final String TAG = "HttpUtility";
    private static final int TIMEOUT = 15000;

    /** Progress and end of a transfer; the result text is the local path (download) or the reply. */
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
            if (conn.getResponseCode() / 100 != 2) {
                XLLog.e(TAG, "download " + url + " http " + conn.getResponseCode());
                return false;
            }
            DownloadProgress progress = new DownloadProgress(0, conn.getContentLength());
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (callback != null && callback.isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, n);
                progress.downloadedSize += n;
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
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
            if (tmp.exists()) {
                tmp.delete();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** POSTs params (form text) to url; the reply body is the result. */
    public static void sendRequest(final String url, final String params, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                String result = null;
                boolean ok = false;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    if (params != null) {
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(params.getBytes("UTF-8"));
                        out.close();
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    result = body.toString("UTF-8");
                    ok = conn.getResponseCode() / 100 == 2;
                } catch (IOException e) {
                    XLLog.e(TAG, "request " + url + " failed: " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (callback != null) {
                    callback.onResult(ok, result);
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
