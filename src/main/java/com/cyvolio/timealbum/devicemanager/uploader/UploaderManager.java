package com.cyvolio.timealbum.devicemanager.uploader;

import android.content.Context;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.DeviceUrlUtils;
import com.cyvolio.timealbum.tools.file_uploader.UploadErrorCause;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Semaphore;

/**
 * Holds what the uploads to the box share: the application context and how many uploads may run
 * at once. Set up once from the Application. upload sends one file to the box (an HTTP PUT to the
 * file's URL there), at most maxRunning at a time.
 */
public class UploaderManager {

	private static final String TAG = UploaderManager.class.getSimpleName();
	private static final int BUFFER_SIZE = 32 * 1024;

	private static final class Holder {
		static final UploaderManager INSTANCE = new UploaderManager();
	}

	public static UploaderManager getInstance() {
		return Holder.INSTANCE;
	}

	/** Bytes sent so far of a file's total. */
	public interface ProgressListener {
		void onProgress(long sent, long total);
	}

	private Context context;
	private int maxRunning = 1;
	private Semaphore running = new Semaphore(1);

	private UploaderManager() {
	}

	public synchronized void init(Context context, int maxRunning) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.maxRunning = Math.max(1, maxRunning);
		running = new Semaphore(this.maxRunning);
	}

	public synchronized Context getContext() {
		return context;
	}

	public synchronized int getMaxRunning() {
		return maxRunning;
	}

	/**
	 * Sends file to remotePath on the box, blocking; returns null once the box has it, else why it
	 * stopped. A send that fails on the connection is tried once more (a kept-alive connection the
	 * box has closed meanwhile).
	 */
	public UploadErrorCause upload(XLDevice device, File file, String remotePath, ProgressListener listener) {
		Semaphore slots;
		synchronized (this) {
			slots = running;
		}
		slots.acquireUninterruptibly();
		try {
			for (int attempt = 0; ; attempt++) {
				try {
					return send(device, file, remotePath, listener);
				} catch (IOException e) {
					XLLog.d(TAG, "upload of " + file + " failed: " + e);
					if (!file.exists()) {
						return new UploadErrorCause(UploadErrorCause.CATEGORY_FILE, -1, "本地文件不存在");
					}
					if (attempt > 0) {
						return new UploadErrorCause(UploadErrorCause.CATEGORY_NETWORK, -3, "网络异常，无法连接下载宝");
					}
				}
			}
		} finally {
			slots.release();
		}
	}

	private UploadErrorCause send(XLDevice device, File file, String remotePath, ProgressListener listener)
			throws IOException {
		HttpURLConnection conn = null;
		try (InputStream in = new FileInputStream(file)) {
			conn = (HttpURLConnection) new URL(DeviceUrlUtils.buildFileUrl(device, remotePath)).openConnection();
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setFixedLengthStreamingMode(file.length());
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			long sent = 0;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				sent += read;
				listener.onProgress(sent, file.length());
			}
			out.close();
			int code = conn.getResponseCode();
			if (code >= 200 && code < 300) {
				return null;
			}
			// 503: the box's disk is gone, nothing to retry until the user deals with it
			return new UploadErrorCause(code == 503 ? UploadErrorCause.CATEGORY_FATAL : UploadErrorCause.CATEGORY_DEVICE,
					code, code == 503 ? "下载宝磁盘未挂载" : "下载宝拒绝了上传(" + code + ")");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
