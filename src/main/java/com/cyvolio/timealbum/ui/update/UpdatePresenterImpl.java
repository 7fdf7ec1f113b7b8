/*
 * Runs the app and firmware version checks from UpdateUtil on an io thread and reacts on the main
 * thread: an outdated app leads to the app update dialog, an outdated firmware to a dialog whose
 * confirm opens the hardware update screen. Confirming the app update starts a plain thread that
 * streams the apk to a file, reports each chunk to the view, and posts the outcome back through a
 * main-looper Handler, which installs the file or deletes it after a cancel. softQueried and
 * downloadCancelled carry state between these steps.
 */
package com.cyvolio.timealbum.ui.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.response.QueryUpdateResponse;
import com.cyvolio.timealbum.tools.UpdateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks UpdateUtil whether the app or the box firmware is out of date and drives the update view:
 * the notice, the apk download with its progress, and the install.
 */
public class UpdatePresenterImpl implements UpdatePresenter {
	private static final String TAG = "UpdatePresenter";
	private final UpdateView view;
	private final Context context;
	/**
	 * Bound to the main looper so the download thread can hand UI work back to the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set when a soft query starts and cleared only if it fails, so a failed query can be retried.
	 */
	private boolean softQueried;
	/**
	 * volatile because the cancel listener writes it while the download thread reads it on every
	 * loop pass.
	 */
	private volatile boolean downloadCancelled;

	public UpdatePresenterImpl(UpdateView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public boolean isSoftQueried() {
		return softQueried;
	}

	@Override
	public void startSoftUpdateQuery() {
		softQueried = true;
		UpdateUtil.getInstance().checkAppVersion()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean upToDate) {
						// Null and true show nothing; only false opens the dialog.
						if (upToDate != null && !upToDate) {
							// The app path passes true to getQueryUpdateResponse, the firmware
							// path false.
							showSoftUpdate(UpdateUtil.getInstance().getQueryUpdateResponse(true));
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						softQueried = false;
						view.onQueryUpdateFail(String.valueOf(throwable));
					}
				});
	}

	@Override
	public boolean startHardUpdateQuery() {
		XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
		// No query without a ready current device; false tells the caller nothing was started.
		if (device == null || !device.isReady()) {
			return false;
		}
		UpdateUtil.getInstance().checkFirmwareVersion()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean upToDate) {
						if (upToDate != null && !upToDate) {
							showHardUpdate(UpdateUtil.getInstance().getQueryUpdateResponse(false));
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						view.onQueryUpdateFail(String.valueOf(throwable));
					}
				});
		return true;
	}

	private void showSoftUpdate(final QueryUpdateResponse response) {
		if (response == null) {
			return;
		}
		view.onUpdateIconShown();
		// forceUpdate is false here, so the app update is offered as optional.
		view.showUpdateDialog("软件升级", "升级到版本：" + response.softVersion, response.versionInfo, false,
				new UpdateDialogs.UpdateDialogListener() {
					@Override
					public String getConfirmText() {
						return "立即升级";
					}

					@Override
					public String getCancelText() {
						return "以后再说";
					}

					@Override
					public void onConfirm() {
						view.dismissUpdateDialog();
						// The dialog goes first, then the download starts; its progress reaches
						// the view through showDownloadProgress.
						downloadApk(response);
					}

					@Override
					public void onCancel() {
						view.dismissUpdateDialog();
					}
				});
	}

	private void showHardUpdate(QueryUpdateResponse response) {
		// Without a response the version line is empty, but the dialog still appears.
		String version = response == null ? "" : "升级到版本：" + response.getHardVerCode();
		view.showUpdateDialog("固件升级", version, null, false, new UpdateDialogs.UpdateDialogListener() {
			@Override
			public String getConfirmText() {
				return "立即升级";
			}

			@Override
			public String getCancelText() {
				return "以后再说";
			}

			@Override
			public void onConfirm() {
				view.dismissUpdateDialog();
				view.goHardwareUpdate();
			}

			@Override
			public void onCancel() {
				view.dismissUpdateDialog();
			}
		});
	}

	/** Fetches the new apk into UpdateUtil.SAVE_DIR, reporting progress, then hands it to the installer. */
	private void downloadApk(final QueryUpdateResponse response) {
		// An empty URL ends here with a toast, before any thread or file is created.
		if (TextUtils.isEmpty(response.softUrl)) {
			view.showToast("下载地址无效");
			return;
		}
		// Reset for each download so a cancel of an earlier one does not stop this one.
		downloadCancelled = false;
		final String version = response.softVersion;
		// Named from the version plus a fixed suffix, so downloading the same version again
		// overwrites the earlier file.
		final File target = new File(UpdateUtil.SAVE_DIR, version + "_TimeAlbum_rename_apk.apk");
		final UpdateDialogs.DownloadProgressListener cancelListener = new UpdateDialogs.DownloadProgressListener() {
			@Override
			public void onCancel() {
				downloadCancelled = true;
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					target.getParentFile().mkdirs();
					conn = (HttpURLConnection) new URL(response.softUrl).openConnection();
					// -1 when the server sends no length; passed to the view unchanged.
					long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(target);
					byte[] buf = new byte[8192];
					long done = 0;
					int n;
					try {
						// The flag is checked before each read, so a cancel stops the copy after
						// at most one more 8192-byte chunk; read returns -1 at end of stream,
						// which also ends the loop.
						while (!downloadCancelled && (n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
							done += n;
							// Reported after every chunk with the running byte total and the same
							// cancel listener.
							view.showDownloadProgress(version, target.getAbsolutePath(), done, total, cancelListener);
						}
					} finally {
						// Closed even when a read or write throws; the exception still reaches the
						// outer catch.
						out.close();
						in.close();
					}
					// Copied so the posted code acts on the value seen when the copy loop ended.
					final boolean cancelled = downloadCancelled;
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.dismissDownloadProgress();
							if (cancelled) {
								// A cancel leaves a partial file, which is deleted instead of
								// installed.
								target.delete();
							} else {
								view.installApk(target.getAbsolutePath());
							}
						}
					});
				} catch (Exception e) {
					// Any failure, such as a bad URL or a network error, closes the progress and
					// shows a toast on the main thread.
					XLLog.d(TAG, "downloadApk failed: " + e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.dismissDownloadProgress();
							view.showToast("下载失败");
						}
					});
				} finally {
					// conn stays null when creating the URL or opening the connection failed.
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
