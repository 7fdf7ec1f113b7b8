/*
 * Creates download tasks from a URL, either on the remote download box or on the phone itself.
 * onCreate reads the launch extras once the input field exists, adapts the title and buttons to
 * the target and the home-key mode, prefills the field from the clipboard when it holds a URL, and
 * wires separate listener classes. createRemoteTasks sends URLs through RemoteDownloadManger and
 * stores the request id, which onEvent matches against each CreateTaskEvent before reporting
 * results. createLocalTasks hands URLs to XLDownloadManager. A QR scan returns its URL through
 * onActivityResult and sets fromScan, which changes the source label of later remote requests.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.XZBMessageCenter.TaskStartEvent;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse.CreateTask;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.UrlUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 通过Intent 进入此Activity
 * 
 */
public class CreateRemoteDownloadActivity extends TABaseActivity {

	/**
	 * Source value a caller can put under EXTRA_FROM_TYPE.
	 */
	public static final int FROM_TYPE_SCAN = 1;
	public static final String EXTRA_FROM_TYPE = "fromtype";
	public static final String EXTRA_PASS_IN_URL = "passinurl";

	/**
	 * Extra holding TARGET_DOWNLOAD_BOX or TARGET_PHONE; when absent, readIntentExtras falls back
	 * to the download box.
	 */
	public static final String EXTRA_CREATE_TARGET = "createtarget";

	// 下载宝
	public static final int TARGET_DOWNLOAD_BOX = 0;
	// 手机
	public static final int TARGET_PHONE = 1;

	/**
	 * Id returned by createUrlTasks; onEvent drops any CreateTaskEvent whose cookie differs from
	 * it.
	 */
	public int pendingRequestId = 0;

	/**
	 * Becomes true only after a scan result delivers a URL, and stays true for the rest of the
	 * activity's life.
	 */
	private boolean fromScan = false;
	/**
	 * Request code compared against incoming results in onActivityResult.
	 */
	static int requestCodePick = 1;

	public EditText urlInput;
	public Button downloadButton;
	public Button searchButton;
	public TextView searchTipView;
	public TitleBarView titleBar;
	public TextView createBtTextView;

	private LinearLayout btLayout;

	private int fromType;

	/**
	 * Overwritten by readIntentExtras before the layout is adjusted for the phone target.
	 */
	int createTarget = TARGET_DOWNLOAD_BOX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_download_create_activity);
		Log.i("devuser", "CreateRemoteDownloadActivity onCreate====");

		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.getTitleText().setText("添加到下载宝");
		titleBar.getRightButton().setVisibility(View.VISIBLE);
		titleBar.getRightButton().setBackgroundResource(
				R.drawable.mypage_title_scan_icon);
		titleBar.getRightButton().setPadding(
				DensityUtil.dipToPx(4.0F),
				DensityUtil.dipToPx(2.0F),
				DensityUtil.dipToPx(4.0F),
				DensityUtil.dipToPx(2.0F));

		searchTipView = (TextView) findViewById(R.id.tv_search);
		createBtTextView = (TextView) findViewById(R.id.create_bt_tv);

		createBtTextView
				.setOnClickListener(new ExternalStorageClickListener(this));
		urlInput = (EditText) findViewById(R.id.add_content);

		// 输入框就绪后再读取传入的链接
		readIntentExtras();

		downloadButton = (Button) findViewById(R.id.download_button);
		searchButton = (Button) findViewById(R.id.search_button);
		btLayout = (LinearLayout) findViewById(R.id.ll_create_bt);

		// Home-key mode 1 hides the search tip and button; every other mode shows them.
		if (TimeAlbumApplication.getInstance().getHomeKeyMode() == 1) {
			searchTipView.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
		} else {
			searchTipView.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
		}

		// Runs after the home-key branch, so the phone target always hides search and the BT area
		// and replaces both the title and the button text.
		if (createTarget == TARGET_PHONE) {
			btLayout.setVisibility(View.INVISIBLE);
			downloadButton.setText("投送到手机");
			searchTipView.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			titleBar.getTitleText().setText("添加到手机");
		}

		// 获取剪切板里的字符
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// Prefill requires the first clip item to have non-empty text that, once trimmed, passes
		// UrlUtil.isUrl. Because this runs after readIntentExtras, a URL on the clipboard replaces
		// a passed-in URL.
		if (clipboardManager.hasPrimaryClip()
				&& clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
			if (!clipboardManager.getPrimaryClip().getItemAt(0).getText()
					.equals("")) {
				String url = clipboardManager.getPrimaryClip().getItemAt(0)
						.getText().toString().trim();
				if (UrlUtil.isUrl(url)) {
					urlInput.setText(url);
				}
			}

		}

		// Each listener is a separate class that receives this activity.
		downloadButton.setOnClickListener(new CreateTaskClickListener(this));

		titleBar.getRightButton().setOnClickListener(
				new QrScanClickListener(this));

		titleBar.getLeftButton().setOnClickListener(
				new CloseClickListener(this));

		searchButton.setOnClickListener(
				new ResourceSearchClickListener(this));
	}

	/**
	 * One TaskUrlInfo per URL, in list order; an empty list gives an empty array. fromScan
	 * selects the source label, and the returned id is kept to match the reply.
	 */
	final void createRemoteTasks(List<String> urls) {
		// The progress dialog stays up until onEvent receives the matching reply and hides it.
		showDialog("正在创建任务", false);

		RemoteDownloadManger.TaskUrlInfo[] params = new RemoteDownloadManger.TaskUrlInfo[urls
				.size()];
		int index = 0;
		for (String url : urls) {
			params[index] = new RemoteDownloadManger.TaskUrlInfo();
			params[index].url = url;
			index++;
		}
		// Both branches send the same request and differ only in the source label.
		if (fromScan) {
			pendingRequestId = RemoteDownloadManger.getInstance()
					.createUrlTasks(this,
							XZBDeviceManager.getInstance().getCurrentDevice(),
							params, true, "创建任务界面-扫码");
		} else {
			pendingRequestId = RemoteDownloadManger.getInstance()
					.createUrlTasks(this,
							XZBDeviceManager.getInstance().getCurrentDevice(),
							params, true, "创建任务界面-链接");
		}
		// The statistic is reported as soon as the request is issued, whatever its later result.
		StatHelper.reportEvent(
				getString(R.string.stat_create_task_toxzb), (Map) null);
	}

	/**
	 * 手机下载
	 */
	final void createLocalTasks(List<String> urls) {
		// Copies the URLs into an array in the same order for XLDownloadManager.createTasks.
		String[] urlStrings = new String[urls.size()];
		for (int i = 0; i < urls.size(); i++) {
			try {
				urlStrings[i] = new String(urls.get(i));
			} catch (Exception e) {

			}
		}

		XLDownloadManager.getInstance().createTasks(false, urlStrings);

		StatHelper.reportEvent(
				getString(R.string.stat_create_task_tomobile), (Map) null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The activity is registered only while resumed, so events posted while it is paused are
		// not delivered to it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the posting thread under the EventBus naming convention. Replies for other requests
	 * are ignored, so the dialog is hidden only for the request this screen sent.
	 */
	public void onEvent(CreateTaskEvent event) {
		if (pendingRequestId != event.getCookie())  {
			return;
		}

		hideDialog();

		int errorCode = event.getErrorCode();
		// Error code 0 with a null response shows -10, and with a null or empty task list shows
		// -11.
		if (errorCode == 0) {
			RemoteDownloadCreateTaskResponse response = event
					.getResponse();

			if (null == response) {
				showMessage("任务创建失败(-10)");
			} else {
				List<CreateTask> createTaskList = response.getTasks();
				if (null == createTaskList || createTaskList.isEmpty()) {
					showMessage("创建任务失败(-11)");
				} else {
					// Counts per-task results; for example, results [0, 0, 5] give "2个任务创建成功
					// 1个任务创建失败", and a single task failing with 7 adds "（错误码：7）".
					int success = 0;
					int fail = 0;
					for (CreateTask task : createTaskList) {
						if (task.getResult() == 0) {
							success += 1;
						} else {
							fail += 1;
						}
					}

					String msgString = "";
					if (success > 0) {
						msgString = success + "个任务创建成功 ";
						// Any success closes the screen; the message is still shown afterwards.
						finish();
					}

					if (fail > 0) {
						msgString += fail + "个任务创建失败";
						if (createTaskList.size() == 1) {
							msgString += "（错误码：" + createTaskList.get(0).getResult() + "）";
						}
					}

					showMessage(msgString);
				}
			}
		} else if (errorCode == -8) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitleVisibility(View.VISIBLE);
			dialog.setTitle("创建投送任务失败");
			dialog.setTitleSize(15L);
			dialog.setContent("当前磁盘空间不足，请更换下载路径");
			dialog.setContentColor(Color.parseColor("#999999"));
			dialog.setContentSize(14L);
			dialog.setLeftButtonText("我知道了");
			dialog.setRightButtonText("更换下载路径");
			dialog.setRightButtonColor(Color.parseColor("#387aff"));
			dialog.setRightButtonListener(new DownloadSettingDialogListener(
					this));
			dialog.show();
		} else if (errorCode != 1
				&& errorCode != 2
				&& errorCode != 3
				&& errorCode != 4) {
			showToast(event.getErrorMsg(), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * One toast is reused, so a new message replaces the text of the previous one instead of
	 * queuing another.
	 */
	private Toast toast = null;

	/**
	 * The first call creates the toast with LENGTH_LONG; later calls apply the given length and
	 * text to the same toast.
	 */
	public void showToast(CharSequence text, int lenght) {
		if (null == toast) {
			toast = Toast.makeText(getApplicationContext(), text,
					Toast.LENGTH_LONG);
		} else {
			toast.setDuration(lenght);
			toast.setText(text);
		}
		toast.show();
	}

	public void showToastRes(int resId, int lenght) {
		showToast(getText(resId), lenght);
	}

	/**
	 * Shows the message for every TaskStartEvent; no request id is checked here.
	 */
	public void onEventMainThread(TaskStartEvent event) {
		showMessage("手机任务创建成功");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		XLLog.log(TAG, "requestCode=" + requestCode + "  resultCode="
				+ resultCode);
		// Only a RESULT_OK reply to requestCodePick that has extras and a non-null "url" fills the
		// input and marks the source as scan.
		if (requestCodePick == requestCode
				&& Activity.RESULT_OK == resultCode) {
			Bundle bd = data.getExtras();
			if (null == bd) {
				return;
			}

			XLLog.log(TAG, "data != null");
			String url = bd.getString("url");
			XLLog.log(TAG, "url="+url);
			if (null != url) {
				fromScan = true;
				urlInput.setText(url);
			}
		}
	}

	/**
	 * The URL extra is added only when it is non-empty, so readIntentExtras then sees null and
	 * keeps the field unchanged.
	 */
	public static void launchWithSource(Activity activity, int source,
			String passinUrl, int createTarget) {
		Intent intent = new Intent();
		intent.setClass(activity, CreateRemoteDownloadActivity.class);
		intent.putExtra(CreateRemoteDownloadActivity.EXTRA_FROM_TYPE, source);
		intent.putExtra(
				CreateRemoteDownloadActivity.EXTRA_CREATE_TARGET,
				createTarget);
		if (!TextUtils.isEmpty(passinUrl)) {
			intent.putExtra(CreateRemoteDownloadActivity.EXTRA_PASS_IN_URL,
					passinUrl);
		}
		activity.startActivity(intent);
	}

	/**
	 * With no extras, readIntentExtras reads source -1 and selects the download-box target.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, CreateRemoteDownloadActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 读取传入的信息
	 */
	private void readIntentExtras() {

		Intent intent = getIntent();
		int source = intent.getIntExtra(
				CreateRemoteDownloadActivity.EXTRA_FROM_TYPE, -1);
		String passInUrl = intent.getStringExtra(EXTRA_PASS_IN_URL);
		// The passed-in URL and its source are applied only when both extras are present.
		if (-1 != source && null != passInUrl) {
			this.fromType = source;
			this.urlInput.setText(passInUrl);
		}

		createTarget = intent.getIntExtra(
				CreateRemoteDownloadActivity.EXTRA_CREATE_TARGET,
				TARGET_DOWNLOAD_BOX);

	}

}
