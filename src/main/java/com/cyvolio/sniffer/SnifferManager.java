/*
 * Opens a pick dialog that sniffs one page and posts the resource the user picks on an event bus.
 * showSnifferDialog stores the bus both on the singleton and on the fragment. The fragment
 * registers itself with SnifferDialogHelper as both the shown dialog and its pick handler, so
 * SnifferDialogHelper.addDownloadTask sends each pick to onPick until onDismiss unregisters it.
 */
package com.cyvolio.sniffer;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.sniffer.event.SniffPickResultEvent;
import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSnifferUtil;

import de.greenrobot.event.EventBus;

/**
 * Shows the sniffer dialog for a page so that the user picks one resource: the pick is posted to
 * the caller's event bus as a SniffPickResultEvent and the dialog closes.
 */
public class SnifferManager {
	private static final String TAG = "SnifferPick";
	private static final String ARG_URL = "url";
	private static SnifferManager instance;
	/**
	 * Kept here so that a fragment recreated by the framework, whose fields start out null, can
	 * still find the bus of the last showSnifferDialog call.
	 */
	private EventBus eventBus;

	public static synchronized SnifferManager getInstance() {
		if (instance == null) {
			instance = new SnifferManager();
		}
		return instance;
	}

	public void showSnifferDialog(FragmentManager fragmentManager, String url, EventBus eventBus, Object extra) {
		this.eventBus = eventBus;
		PickDialogFragment fragment = new PickDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		fragment.setArguments(args);
		// Set directly as well as in the arguments; after a recreation only the arguments survive,
		// and onCreateDialog reads the address back from them.
		fragment.url = url;
		fragment.eventBus = eventBus;
		fragment.show(fragmentManager, TAG);
	}

	/** The pick dialog over a framework activity. */
	public static class PickDialogFragment extends DialogFragment implements SnifferDialogHelper.DialogHost,
			SnifferDialogHelper.PickHandler {
		String url;
		EventBus eventBus;
		private SnifferPanel panel;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			if (url == null && getArguments() != null) {
				url = getArguments().getString(ARG_URL);
			}
			if (eventBus == null) {
				eventBus = SnifferManager.getInstance().eventBus;
			}
			panel = new SnifferPanel(getActivity());
			Dialog dialog = new Dialog(getActivity());
			dialog.setTitle(R.string.sniffer_dialog_title);
			dialog.setContentView(panel);
			panel.startSniff(url);
			// While this registration holds, a result's download button hands its pick to onPick
			// instead of creating download tasks.
			SnifferDialogHelper.getInstance().onDialogShown(this, this);
			return dialog;
		}

		@Override
		public void onPick(String pickedUrl, String name, long size) {
			if (eventBus != null) {
				// The format is left empty when the link converts to no resource.
				String format = ThunderSnifferUtil.toResource(pickedUrl, name) == null ? ""
						: ThunderSnifferUtil.toResource(pickedUrl, name).format;
				eventBus.post(new SniffPickResultEvent(pickedUrl, format, name));
			}
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			if (panel != null) {
				panel.stop();
			}
			// onDialogGone clears the registration only while it still points at this fragment, so
			// a newer dialog's registration is kept.
			SnifferDialogHelper.getInstance().onDialogGone(this);
		}

		@Override
		public void dismissHost() {
			// Allows the dialog to close even after the activity has saved its state.
			dismissAllowingStateLoss();
		}

		@Override
		public Activity getHostActivity() {
			return getActivity();
		}
	}
}
