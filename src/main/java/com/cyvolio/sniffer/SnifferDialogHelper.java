package com.cyvolio.sniffer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.sniffer.config.AppInfo;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeywordStore;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

/**
 * Shows the sniffer dialog for a keyword or an address, and creates the download tasks of the
 * resources picked in it on the current box.
 */
public class SnifferDialogHelper {
	private static final String TAG = "SnifferDialog";
	private static final String FREF = "\u55c5\u63a2";
	private static SnifferDialogHelper instance;

	/** What a click on a result's download button does while a dialog shows. */
	interface PickHandler {
		void onPick(String url, String name, long size);
	}

	/** A shown sniffer dialog. */
	interface DialogHost {
		void dismissHost();

		Activity getHostActivity();
	}

	private Context appContext;
	private DialogHost currentDialog;
	private PickHandler pickHandler;

	public static synchronized SnifferDialogHelper getInstance() {
		if (instance == null) {
			instance = new SnifferDialogHelper();
		}
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
		AppInfo.setContext(appContext);
		SniffKeywordStore.getInstance().loadKeywords();
	}

	public void show(FragmentManager fragmentManager, String keyword) {
		showSniffDialog(fragmentManager, keyword);
	}

	public void showSniffDialog(FragmentManager fragmentManager, String keyword) {
		SnifferDialogFragment fragment = new SnifferDialogFragment();
		Bundle args = new Bundle();
		args.putString(SnifferDialogFragment.KEY_KEYWORD, keyword);
		fragment.setArguments(args);
		fragment.show(fragmentManager, TAG);
	}

	void onDialogShown(DialogHost host, PickHandler handler) {
		currentDialog = host;
		pickHandler = handler;
	}

	void onDialogGone(DialogHost host) {
		if (currentDialog == host) {
			currentDialog = null;
			pickHandler = null;
		}
	}

	public boolean isDialogShowing() {
		return currentDialog != null;
	}

	public void dismissDialog() {
		if (currentDialog != null) {
			currentDialog.dismissHost();
		}
	}

	/** Hands the picked resource to the dialog's pick handler, or creates its task. */
	public void addDownloadTask(String url, String name, long size) {
		if (pickHandler != null) {
			pickHandler.onPick(url, name, size);
			return;
		}
		Activity activity = currentDialog == null ? null : currentDialog.getHostActivity();
		createTasks(activity, new String[]{url}, new String[]{name});
	}

	public void startCreateTask(Context context, CreateTaskCallback callback, SniffingResource resource) {
		if (createTasks(context, new String[]{resource.downloadUrl}, new String[]{resource.resourceName})) {
			callback.onTaskCreated(resource.downloadUrl);
		}
	}

	public void startCreateTasks(Context context, CreateTasksCallback callback, SniffingResource[] resources) {
		String[] urls = new String[resources.length];
		String[] names = new String[resources.length];
		for (int i = 0; i < resources.length; i++) {
			urls[i] = resources[i].downloadUrl;
			names[i] = resources[i].resourceName;
		}
		if (createTasks(context, urls, names)) {
			callback.onTasksCreated(urls);
		}
	}

	/**
	 * Sends the tasks to the current box. With downloads off the links are copied instead.
	 * Returns false when nothing could be sent.
	 */
	private boolean createTasks(Context context, String[] urls, String[] names) {
		Context target = context != null ? context : appContext;
		if (!SnifferConfig.downloadEnabled) {
			ClipboardManager clipboard = (ClipboardManager) target.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("url", android.text.TextUtils.join("\n", urls)));
			Toast.makeText(target, R.string.sniffer_link_copied, Toast.LENGTH_SHORT).show();
			return true;
		}
		if (!(context instanceof Activity)) {
			return false;
		}
		RemoteDownloadManger.TaskUrlInfo[] infos = new RemoteDownloadManger.TaskUrlInfo[urls.length];
		for (int i = 0; i < urls.length; i++) {
			infos[i] = new RemoteDownloadManger.TaskUrlInfo();
			infos[i].url = urls[i];
			infos[i].name = names[i] == null ? "" : names[i];
		}
		RemoteDownloadManger.getInstance().createUrlTasks((Activity) context,
				XZBDeviceManager.getInstance().getCurrentDevice(), infos, true, FREF);
		return true;
	}

	/** The dialog over an activity of the support library. */
	public static class SnifferDialogFragment extends DialogFragment implements DialogHost {
		static final String KEY_KEYWORD = "keyword";
		private SnifferPanel panel;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			panel = new SnifferPanel(getActivity());
			Dialog dialog = new Dialog(getActivity());
			dialog.setTitle(R.string.sniffer_dialog_title);
			dialog.setContentView(panel);
			String keyword = getArguments() == null ? null : getArguments().getString(KEY_KEYWORD);
			panel.startSniff(keyword);
			SnifferDialogHelper.getInstance().onDialogShown(this, null);
			return dialog;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			if (panel != null) {
				panel.stop();
			}
			SnifferDialogHelper.getInstance().onDialogGone(this);
		}

		@Override
		public void dismissHost() {
			dismissAllowingStateLoss();
		}

		@Override
		public Activity getHostActivity() {
			return getActivity();
		}
	}
}
