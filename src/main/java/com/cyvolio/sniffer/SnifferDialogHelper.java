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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.sniffer.config.AppInfo;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffKeywordStore;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffProxyImpl;

/**
 * Shows the sniffer dialog for a keyword or an address; the resources picked in it go through the
 * app's SniffProxy for the dialog's activity, whose dialog sends them to the box or the phone.
 */
public class SnifferDialogHelper {
	private static final String TAG = "SnifferDialog";
	private static SnifferDialogHelper instance;

	/** What a click on a result's download button does while a dialog shows. */
	interface PickHandler {
		void onPick(String url, String name, long size);
	}

	/** A shown pick dialog (SnifferManager's): a result's download button hands its pick back. */
	interface DialogHost {
		void dismissHost();

		Activity getHostActivity();
	}

	private Context appContext;
	private DialogHost currentDialog;
	private PickHandler pickHandler;
	/** The app's side of the shown sniffer dialog, null while none shows (a pick dialog has none). */
	SniffProxy proxy;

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
	 * Asks the app (its SniffProxy's dialog) to send the links to the box or the phone; the proxy
	 * reports each task made. With downloads off the links are copied instead: true when done here.
	 */
	private boolean createTasks(Context context, String[] urls, String[] names) {
		Context target = context != null ? context : appContext;
		if (!SnifferConfig.downloadEnabled) {
			ClipboardManager clipboard = (ClipboardManager) target.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("url", android.text.TextUtils.join("\n", urls)));
			Toast.makeText(target, R.string.sniffer_link_copied, Toast.LENGTH_SHORT).show();
			return true;
		}
		if (proxy != null) {
			for (int i = 0; i < names.length; i++) {
				names[i] = names[i] == null ? urls[i] : names[i];
			}
			ListView list = new ListView(target);
			list.setAdapter(new ArrayAdapter<String>(target, android.R.layout.simple_list_item_1, names));
			proxy.showClipboardDialog(urls, list);
		}
		return false;
	}

	/** The dialog over an activity of the support library. */
	public static class SnifferDialogFragment extends DialogFragment {
		static final String KEY_KEYWORD = "keyword";
		private SnifferPanel panel;
		private SniffProxy proxy;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			panel = new SnifferPanel(getActivity());
			Dialog dialog = new Dialog(getActivity());
			dialog.setTitle(R.string.sniffer_dialog_title);
			dialog.setContentView(panel);
			String keyword = getArguments() == null ? null : getArguments().getString(KEY_KEYWORD);
			panel.startSniff(keyword);
			proxy = new SniffProxyImpl(getActivity());
			proxy.start(panel);
			SnifferDialogHelper.getInstance().proxy = proxy;
			return dialog;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			if (panel != null) {
				panel.stop();
			}
			if (proxy != null) {
				proxy.stop();
			}
			if (SnifferDialogHelper.getInstance().proxy == proxy) {
				SnifferDialogHelper.getInstance().proxy = null;
			}
		}
	}
}
