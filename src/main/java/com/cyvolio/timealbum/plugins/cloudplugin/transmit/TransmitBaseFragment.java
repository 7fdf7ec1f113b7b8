/*
 * Base for the pages of the transmit screen. Once the activity exists, it caches that activity as
 * both TABaseActivity and TransmitCallback, and it gives no-op defaults for clicks and for the
 * resume, pause and delete-selection actions that subclasses override. showActionMenu builds a
 * TextListDialog of the two menu entries on first use, then re-titles it and rebinds its listener
 * on each call.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.os.Bundle;
import android.view.View;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.Arrays;

public class TransmitBaseFragment extends TABaseFragment implements View.OnClickListener {

	protected TABaseActivity activity;

	protected TextListDialog actionDialog;

	protected TransmitCallback host;

	protected static final String[] menuItems = { "打开文件", "删除任务" };

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (TABaseActivity) getActivity();
		host = (TransmitCallback) getActivity();
	}

	@Override
	public void onClick(View v) {

	}

	public void resumeSelected() {
	};

	public void pauseSelected() {
	};

	public void confirmDeleteSelected() {
	};

	public interface ActionSelectListener {
		public void onActionSelected(int position);
	}

	protected void showActionMenu(String taskName, ActionSelectListener extra) {
		if (actionDialog == null) {
			actionDialog = new TextListDialog(activity, Arrays.asList(menuItems), "操作菜单");
		}
		actionDialog.setDialogTitle("任务：" + taskName);
		DialogActionListener listener = new DialogActionListener(this, extra);
		actionDialog.setItemClickListener(listener);
		actionDialog.show();
	}

}
