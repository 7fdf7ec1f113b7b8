package com.cyvolio.timealbum.tools;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The cinema web pages come as one zip (ServerConfig.yingbaZipUrl): it is fetched to the cache
 * path and unpacked under cachePath + ServerConfig.yingbaDirName.
 */
public final class ZipUtil {
    public static final String TAG = "ZipUtil";

    /** Path of the fetched zip. */
    public static String webZipFile;

    public interface UnzipCallback {
        void onSuccess();

        void onFailure();
    }

    private ZipUtil() {
    }

    /**
     * Fetches the web zip. With checkLocalFile set, a zip already on the phone is unpacked without a
     * new fetch. A null downloadCallback unpacks on success and reports to unzipCallback (a logging
     * one when that is null too).
     */
    public static void requestWebZipFile(boolean checkLocalFile, HttpUtility.DownloadCallback downloadCallback,
                                          UnzipCallback unzipCallback) {
        webZipFile = TimeAlbumApplication.cachePath + ServerConfig.yingbaZipName;
        if (downloadCallback == null) {
            downloadCallback = new WebZipDownloadCallback(unzipCallback != null ? unzipCallback
                    : new DefaultUnzipListener());
        }
        if (checkLocalFile && new File(webZipFile).exists()) {
            downloadCallback.onResult(true, webZipFile);
            return;
        }
        HttpUtility.download(ServerConfig.yingbaZipUrl, webZipFile, downloadCallback);
    }

    /** Unpacks zipPath into destDir (replacing what is there), then tells the callback on the main thread. */
    public static void unzip(final String zipPath, final String destDir, final UnzipCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = unzipSync(zipPath, destDir);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }
                    });
                }
            }
        }, "ZipUtil-unzip").start();
    }

    static boolean unzipSync(String zipPath, String destDir) {
        if (zipPath == null || destDir == null) {
            return false;
        }
        ZipInputStream zin = null;
        try {
            File dest = new File(destDir);
            dest.mkdirs();
            zin = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[16384];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    throw new IOException("zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    while ((n = zin.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            XLLog.e(TAG, "unzip " + zipPath + " failed: " + e);
            return false;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
