/*
 * Confirmation dialog for deleting tasks or files. A type code indexes three parallel arrays that
 * supply the title, the message and the checkbox hint. Cancel dismisses the dialog. The OK button,
 * checkbox and message view are public, so callers attach their own action and read the checkbox.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumDialog;

public class DeleteConfirmDialog extends TimeAlbumDialog {
	// 各种删除类型，数组中有对应的索引
	/** 删除云盘传输至手机的任务 */
	public static final int TYPE_DELETE_TASK = 0;
	/** 删除手机传输至云盘的任务 */
	public static final int TYPE_DELETE_TASK_REVERSE = 1;
	/** 删除选中的文件 */
	public static final int TYPE_DELETE_FILE = 2;
	/** 删除指定的文件 */
	public static final int TYPE_DELETE_FILE_SPECIFIED = 3;
	/** 删除选中的任务 */
	public static final int TYPE_DELETE_SELECTED_TASK = 4;

	/**
	 * The arrays must keep the same length and TYPE_ order. A type outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException in bindContent.
	 */
	private String[] titles = new String[] { "删除任务", "删除任务", "删除文件", "删除文件",
			"删除文件" };
	private String[] messages = new String[] { "是否删除对应云盘传输至手机的任务？",
			"是否删除对应手机传输至云盘的任务？", "是否删除选中的文件？", "是否删除指定的文件？", "是否删除选中的任务？" };
	private String[] checkTips = new String[] { "同时删除本地文件", "", "", "", "同时删除硬盘上的文件" };
	private TextView titleView;
	public TextView tipInfo;
	private TextView checkTipView;
	public CheckBox checkBox;
	public TextView okButton;

	public DeleteConfirmDialog(Context context, int type) {
		super(context, R.style.BaseDialog);
		setContentView(R.layout.dialog_cloud_delete_confirm);
		findViewById(R.id.btn_cancel).setOnClickListener(
				new DeleteDialogCancelListener(this));
		bindContent(type);
	}

	private void bindContent(int type) {
		titleView = (TextView) findViewById(R.id.tv_dialog_title);
		tipInfo = (TextView) findViewById(R.id.tv_tip_info);
		checkTipView = (TextView) findViewById(R.id.tv_check_tip);
		checkBox = (CheckBox) findViewById(R.id.cb_check);
		okButton = (TextView) findViewById(R.id.btn_ok);
		titleView.setText(titles[type]);
		tipInfo.setText(messages[type]);
		checkTipView.setText(checkTips[type]);
		// Only types with a non-empty hint show the checkbox row: TYPE_DELETE_TASK and
		// TYPE_DELETE_SELECTED_TASK show it, and TYPE_DELETE_FILE, with an empty hint, hides it.
		if (TextUtils.isEmpty(checkTips[type])) {
			findViewById(R.id.ll_check).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_check).setVisibility(View.VISIBLE);
		}
	}
}
