/*
 * Watches the system clipboard for download links and offers to turn them into remote download
 * tasks on the current device. register installs a clipboard change listener and subscribes this
 * singleton to EventBus. checkClipboardThrottled parses the clipboard text into a deduplicated URL
 * list (clipList) and, when canShowDialog allows, shows ClipboardUrlDialog on the top activity.
 * Confirming passes the selected URLs to RemoteDownloadManger, and the returned id is kept in
 * downloadTaskId. CreateTaskEvent and CreateTaskResultEvent then report the outcome to the top
 * activity. All of this state lives in the one instance, so each parse or dialog overwrites
 * clipList, clipboardText and clipDialog.
 */
package com.cyvolio.timealbum.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskResultEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.plugins.remotedownloadplugin.RemoteDownloadListActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffProxyImpl;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.UrlUtil;
import com.cyvolio.timealbum.ui.dialog.clipboard.ClipboardUrlDialog;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

/**
 * 剪切板助手
 */
public class ClipboardHelper {
    static final String TAG = ClipboardHelper.class.getSimpleName();
    /**
     * Activity the dialog was last shown on. createDownloadTasks hands it to RemoteDownloadManger,
     * and onDialogConfirm shows its messages there.
     */
    TABaseActivity activity;
    
	/**
	 * 剪切板对话框
	 */
	ClipboardUrlDialog clipDialog;
	/**
	 * Set true when a clip already exists at registration, or through setClipContentPresent. It is
	 * cleared when a dialog is shown or shouldShowDialog rejects the content, and canShowDialog
	 * requires it.
	 */
	boolean clipContentPresent;

	/**
	 * Wall-clock millis of the last check that actually ran. It starts at 0, so the first call
	 * always passes the 1000 ms gate.
	 */
	private long lastCheckTime;
	/**
	 * Id returned by createUrlTasks; CreateTaskEvent handling ignores events whose cookie differs.
	 */
	private int downloadTaskId;
	/**
	 * 剪切板的url内容
	 */
	private List<String> clipList;
	/**
	 * 选中的url内容
	 */
	private List<String> pendingUrls;
	/**
	 * Trimmed text of the first clip item from the last read. It is saved as the last clipboard
	 * content on confirm or cancel, so the same text is not offered twice.
	 */
	private String clipboardText;
	
	private ClipboardHelper() {

	}

	/**
	 * The instance is created when SingletonHolder is first loaded, that is, on the first call
	 * here.
	 */
	public static ClipboardHelper getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {
		static final ClipboardHelper INSTANCE = new ClipboardHelper();
	}

    /**
     * Only the EventBus registration is guarded, so repeated calls subscribe once;
     * initClipboardListener runs on every call.
     */
    public void register() {
        initClipboardListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

	public void setClipList(List<String> clipList) {
		this.clipList = clipList;
	}

	public List<String> getClipList() {
		return clipList;
	}

	public void setPendingUrls(List<String> pendingUrls) {
		this.pendingUrls = pendingUrls;
	}

	public List<String> getPendingUrls() {
		return pendingUrls;
	}

    private boolean isClipContentPresent() {
        return clipContentPresent;
    }

    void setClipContentPresent(boolean clipContentPresent) {
        this.clipContentPresent = clipContentPresent;
    }

    /**
	 * 初始化剪切板监听器
	 */
	private void initClipboardListener() {
	    XLLog.d(TAG, "initClipboardContentListener");
	    final ClipboardManager clipboard = (ClipboardManager) TimeAlbumApplication.getInstance()
	            .getSystemService(Context.CLIPBOARD_SERVICE);
	    
	    // If a clip already exists at start, it is marked present and parsed now, so clipList is
	    // ready before any change arrives.
	    clipboard.addPrimaryClipChangedListener(new ClipboardChangeListener(this, clipboard));
	    if (clipboard.hasPrimaryClip()) {
	        XLLog.d(TAG, "init clipboard has content");
	        setClipContentPresent(true);
	        parseClipboard();
	    }
	}

	/**
	 * 限制检查和弹框任务的频率
	 */
	final void checkClipboardThrottled() {
		// Runs at most once per 1000 ms. For example, calls at t=0, 400 and 1200 ms run only at 0
		// and 1200, because 400 - 0 < 1000. Parsing must come before checkAndShowDialog, since the
		// dialog decision reads the fresh clipList.
		final long now = System.currentTimeMillis();
		long interval = now - lastCheckTime;
		if (interval >= 1000) {
			lastCheckTime = now;
			parseClipboard();
			checkAndShowDialog();
		}
	}

	/**
	 * 读取剪切板内容，并解析成地址列表
	 */
	private void parseClipboard() {
	    // Cleared first, so every early exit below leaves clipList null, which shouldShowDialog
	    // treats as nothing to show.
	    setClipList(null);
		List<String> urls = readClipboardUrls();
        if (urls != null && !urls.isEmpty()) {
            List<String> clipboardUrls = UrlUtil.filterDownloadUrls(urls);
			if (clipboardUrls != null && !clipboardUrls.isEmpty()) {
				// Drops null or empty entries before deduplication, so the dialog count only
				// covers real URLs.
				for (Iterator<String> iterator = clipboardUrls.iterator(); iterator.hasNext(); ) {
					if (TextUtils.isEmpty(iterator.next())) {
						iterator.remove();
                    }
                }
				setClipList(UrlUtil.removeDuplicates(clipboardUrls));
            }
        }
	}

	/**
	 * Returns null when there is no clip, no item, or the first item has no text. Otherwise it
	 * stores the trimmed text as clipboardText, even if no URL is found, and returns the URLs
	 * UrlUtil extracts. Only item 0 is read.
	 */
	private List<String> readClipboardUrls() {
		final ClipboardManager clipboard = (ClipboardManager) TimeAlbumApplication
				.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

		//There is a clip, and can get the text from first item.
		if (!clipboard.hasPrimaryClip()) {
		    return null;
		}

		ClipData clipData = clipboard.getPrimaryClip();
		if (clipData.getItemCount() == 0) {
		    return null;
        }

		ClipData.Item item = clipData.getItemAt(0);
        if (item == null || item.getText() == null) {
            XLLog.d(TAG, "item 为null，返回");
            return null;
        }

        String clipboardText = item.getText().toString();
        XLLog.d(TAG, "clipboard has content item = " + clipboardText);
        clipboardText = clipboardText.trim();
        setClipboardText(clipboardText);
        return UrlUtil.extractUrls(clipboardText);
	}

	private void setClipboardText(String clipboardText) {
		this.clipboardText = clipboardText;
	}
	
	private String getClipboardText() {
	    return clipboardText;
	}

	/**
	 * 剪切板检测到正确的url后，确认时
	 */
	final void onDialogConfirm() {
	    // Recording the text on both confirm and cancel makes shouldShowDialog skip this same
	    // clipboard content later. This method assumes clipDialog is non-null, that is, showDialog
	    // ran first.
	    TimeAlbumConfig.getInstance().setLastClipboardContent(getClipboardText());
	    List<String> selectedUrls = clipDialog.getSelectedUrls();
        if (selectedUrls.isEmpty()) {
            activity.showMessage("没有选中任务");
            activity.hideDialog();
        } else {
            setPendingUrls(selectedUrls);
            createDownloadTasks(getPendingUrls());
        }
        // In both branches the list and the dialog are dropped, so the next offer needs a new
        // parse.
        setClipList(null);
        clipDialog = null;
    }

	/**
	 * 剪切板检测到正确的url后，取消时
	 */
    final void onDialogCancel() {
        TimeAlbumConfig.getInstance().setLastClipboardContent(getClipboardText());
        clipDialog = null;
    }

    /**
	 * 显示剪切板创建任务对话框
	 */
	public void showDialog(TABaseActivity showActivity) {
	    // Any earlier dialog is dismissed so only one stays open. clipList must be non-null,
	    // because its size feeds the message and the list height; for example, 3 URLs give the
	    // "copied 3 links" text. Clearing clipContentPresent stops canShowDialog from offering the
	    // same content again until it is set again.
	    if (clipDialog != null) {
	        clipDialog.dismiss();
        }
		setClipContentPresent(false);
		this.activity = showActivity;
		clipDialog = DialogUtil.showClipboardDialog(showActivity, "温馨提示", "检测到您复制了" + getClipList().size() + "个下载链接，是否创建任务？",
                "加入放映机", "加入手机", new CreateTaskDialogListener(this),
		        new DownloadConfirmListener(this),new ClipboardDialogCancelListener(this));
		// 调整列表高度
		clipDialog.adjustListHeight(getClipList().size());
	}

	/**
	 * 是否应该显示弹窗（目前管理员弹）
	 */
	private boolean shouldShowDialog() {
	    // Checks run in this order: URLs were parsed, the text differs from the last confirmed or
	    // cancelled text, a current device exists, the device has the whitelisted feature, the
	    // status flag with value 2 is set, and DeviceHelper.isRestricted is false. Only the first
	    // two failures clear clipContentPresent. Device failures keep it, so a later check can
	    // still show the dialog once the device qualifies.
	    if (getClipList() == null || getClipList().isEmpty()) {
	        XLLog.d(TAG, "粘贴板的url为空，不弹");
	        setClipContentPresent(false);
	        return false;
        } else if(TextUtils.equals(TimeAlbumConfig.getInstance().getLastClipboardContent(), getClipboardText())){
            XLLog.d(TAG, "粘贴板url与上次的相同，不弹");
            setClipContentPresent(false);
            return false;
        }else {
			XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
			if (currentDevice == null) {
				return false;
			}
			if (!currentDevice.isWhiteListedFeature()) {
				XLLog.d(TAG, "设备不ok，不弹");
				return false;
			}
			// Example: flags 6 pass because 6 & 2 = 2, while flags 5 give 0 and return false.
			if ((currentDevice
					.getStatusFlagsValue() & 2) == 0) {
				XLLog.d(TAG, "未绑定管理员，不弹");
				return false;
			}
            if (DeviceHelper.isRestricted(currentDevice)) {
                return false;
            }
		}
		return true;
	}
	
	/**
	 * 能否显示剪切板对话框
	 */
	public boolean canShowDialog() {
		// The cheap flags are tested first, and shouldShowDialog runs last because it can clear
		// clipContentPresent. The dialog is blocked while SniffProxyImpl.isShowingClipboardDialog
		// or TimeAlbumConfig.connected is true.
		return !SniffProxyImpl.isShowingClipboardDialog && !TimeAlbumConfig.connected
				 && isClipContentPresent() && shouldShowDialog();
	}
	
	/**
	 * 检查是否需要弹框
	 */
	private void checkAndShowDialog() {
		// Uses the application's top activity; without one, nothing is shown and the content stays
		// pending.
		TABaseActivity activity = (TABaseActivity) TimeAlbumApplication.getInstance().getTopActivity();
		if (activity != null) {
			if (canShowDialog()) {
				showDialog(activity);
			}
		}
	}

	/**
	 * 创建下载任务
	 */
	private void createDownloadTasks(List<String> selectedUrls) {
	    // Wraps each URL in a TaskUrlInfo in list order, so two URLs give array slots 0 and 1. All
	    // of them go to the current device in one call labelled with the source, and the returned
	    // id is matched against later CreateTaskEvent cookies.
	    RemoteDownloadManger.TaskUrlInfo[] taskUrlInfos = new RemoteDownloadManger.TaskUrlInfo[selectedUrls.size()];
        int index = 0;
        for (String url : selectedUrls) {
            RemoteDownloadManger.TaskUrlInfo urlInfo = new RemoteDownloadManger.TaskUrlInfo();
            urlInfo.url = url;
            taskUrlInfos[index] = urlInfo;
            index++;
        }
        this.downloadTaskId = RemoteDownloadManger.getInstance().createUrlTasks(activity, XZBDeviceManager.getInstance().getCurrentDevice(), taskUrlInfos
                , false, "剪贴板");
	}
	
	public void onEventMainThread(CreateTaskEvent event) {
        XLLog.d(TAG, "RemoteDownloadCreateTaskEvent Enter ");
        // Events for other requests are ignored. A non-zero error code, a null response, a
        // non-zero rtn or an empty task list each show a generic failure message. Otherwise tasks
        // are counted by their per-task result.
        if(downloadTaskId == event.getCookie()){
        TABaseActivity activity = (TABaseActivity) TimeAlbumApplication.getInstance().getTopActivity();
        if (activity != null) {
            if (event.getErrorCode() != 0) {
                activity.hideDialog();
                activity.showMessage("创建批量任务失败");
            } else {
                activity.hideDialog();
                RemoteDownloadCreateTaskResponse response = event.getResponse();
                if (response == null) {
                    activity.showMessage("创建批量任务失败");
                    return;
                }
                int rtn = response.getRtn();
                List<RemoteDownloadCreateTaskResponse.CreateTask> tasks = response.getTasks();
                if (rtn == 0 && tasks != null && !tasks.isEmpty()) {
                    int successTaskCount = 0;
                    int failTaskCount = 0;
                    for (RemoteDownloadCreateTaskResponse.CreateTask task : tasks) {
                        if (task.getResult() != 0) {
                            failTaskCount += 1;
                        } else {
                            successTaskCount += 1;
                        }
                    }
                    // Zero counts are left out. For example, results 0, 0 and 5 give " 2个任务创建成功
                    // 1个任务创建失败", and all zeros give only the success part.
                    StringBuilder msg = new StringBuilder("");
                    if (successTaskCount!=0) {
                        msg.append(String.format(" %d个任务创建成功", successTaskCount));
                    }
                    if (failTaskCount!=0) {
                        msg.append(String.format(" %d个任务创建失败", failTaskCount));
                    }
                    activity.showMessage(msg.toString());
                } else {
                    activity.showMessage("创建批量任务失败");
                }
            }
        }
        }
    }
	
	/**
	 * 连续创建下载任务事件
	 */
	public void onEventMainThread(CreateTaskResultEvent event) {
	    XLLog.d(TAG, "CreateSerialTaskEvent Enter ");
	    TABaseActivity activity = (TABaseActivity) TimeAlbumApplication.getInstance().getTopActivity();
	    if (activity != null) {
            // Not filtered by downloadTaskId. The progress text is done/total, so 3 successes and
            // 1 failure out of 10 shows (4/10). It is re-shown on every event, and on the finished
            // event it is hidden and replaced by the summary.
            int count = event.getSuccessCount() + event.getFailedCount();

            activity.showDialog("正在创建任务(" + count + "/" + event.getTotalCount() + ")", false);

            if (event.isFinished()) {
                XLLog.d(TAG, "总共创建任务：" + event.getTotalCount() + ", 成功个数：" + event.getSuccessCount());
                activity.hideDialog();
                showSerialTaskResult(activity,event);
            }
        }
    }
	
	/**
	 * 连续创建任务结果
	 */
	private void showSerialTaskResult(TABaseActivity activity,CreateTaskResultEvent event) {
	    // With no failures it shows a toast and opens RemoteDownloadListActivity with argument 1.
	    // When every task failed it shows a titled dialog with EmptyDismissListener. When results
	    // are mixed, the dialog's RemoteDownloadDismissListener also receives the activity.
	    String toastMessage = "";
        if (event.getFailedCount() == 0) {
            // 创建成功 跳转到 离线下载界面
            toastMessage = event.getSuccessCount() + "个任务创建成功。";
            activity.showMessage(toastMessage);
            RemoteDownloadListActivity.launch((Context) activity, 1);
        } else {
            if (event.getSuccessCount() == 0) {
                toastMessage = event.getFailedCount() + "个任务创建失败。";
                // 创建失败 弹框（我知道了）
                DialogUtil.showTitledDialog(activity,
                        activity.getResources().getString(R.string.guide_title),
                        toastMessage,
                        activity.getResources().getString(R.string.i_know),
                        new EmptyDismissListener(this));
            } else {
                toastMessage = event.getSuccessCount() + "个任务创建成功，" +
                        event.getFailedCount() + "个任务创建失败。";
                // 部分失败 弹框
                DialogUtil.showTitledDialog(activity,
                        activity.getResources().getString(R.string.guide_title),
                        toastMessage,
                        activity.getResources().getString(R.string.i_know),
                        new RemoteDownloadDismissListener(this, activity));
            }
        }
	}
	
}
