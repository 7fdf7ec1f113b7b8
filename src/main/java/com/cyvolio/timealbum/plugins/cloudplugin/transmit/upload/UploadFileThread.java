package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevCreateFolderResponse;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.DeviceUrlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;

/**
 * Sends one task's file to the box: an HTTP PUT of the file's bytes to the file URL of
 * remoteDir/taskName (the box keeps it as taskName.tmp until the last byte is in). uploadSize follows
 * the bytes sent, for UploadManager's refresh. The send stops when the task leaves status 65 (paused
 * or deleted); it ends in 70 when the box answers 2xx, else in 68 with the error.
 */
class UploadFileThread implements Runnable {
    private static final String TAG = "UploadFileThread";
    private static final int BUFFER_SIZE = 32 * 1024;

    private final UploadTaskInfo task;

    UploadFileThread(UploadTaskInfo task) {
        this.task = task;
    }

    @Override
    public void run() {
        File file = new File(task.getLocalFilePath());
        if (!file.exists()) {
            fail(-1, "本地文件不存在");
            return;
        }
        XLDevice device = XZBDeviceManager.getInstance().findDeviceById(task.getDeviceId());
        if (device == null) {
            fail(-2, "下载宝未连接");
            return;
        }
        task.setFileSize(file.length());
        task.setUploadSize(0);
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            String dir = task.getRemoteDir();
            if (dir.endsWith("/doc") || dir.endsWith("/photo") || dir.endsWith("/movie")) {
                // the user's default folders are made when missing, as the folder picker does
                device.observeCreateFolder(dir).onErrorResumeNext(Observable.<DevCreateFolderResponse>empty())
                        .toBlocking().firstOrDefault(null);
            }
            String url = DeviceUrlUtils.buildFileUrl(device, dir + "/" + task.getTaskName());
            task.setUpfinfoUrl(url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            in = new FileInputStream(file);
            OutputStream out = conn.getOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            long sent = 0;
            while ((read = in.read(buffer)) != -1) {
                if (task.getTaskStatus() != TaskCode.STATUS_DOWNLOADING) {
                    XLLog.d(TAG, "upload stopped:" + task.getTaskName() + "," + task.getTaskStatus());
                    return;
                }
                out.write(buffer, 0, read);
                sent += read;
                task.setUploadSize(sent);
            }
            out.close();
            int code = conn.getResponseCode();
            if (task.getTaskStatus() != TaskCode.STATUS_DOWNLOADING) {
                return;
            }
            if (code >= 200 && code < 300) {
                task.setErrorCode(0);
                task.setErrorMsg("");
                task.setCompleteTime(System.currentTimeMillis());
                task.setTaskStatus(TaskCode.STATUS_COMPLETE);
            } else {
                fail(code, "上传失败(" + code + ")");
            }
        } catch (IOException e) {
            XLLog.e(TAG, "upload failed:" + e.getMessage());
            if (task.getTaskStatus() == TaskCode.STATUS_DOWNLOADING) {
                fail(-3, "网络异常，上传失败");
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do with the file
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(int code, String msg) {
        task.setErrorCode(code);
        task.setErrorMsg(msg);
        task.setTaskStatus(TaskCode.STATUS_FAILED);
    }
}
