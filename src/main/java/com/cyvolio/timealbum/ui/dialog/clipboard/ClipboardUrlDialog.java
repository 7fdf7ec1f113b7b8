/*
 * Builds a dialog that shows the clipboard URL list with a title, a message, left and right
 * buttons and a close button. initViews inflates the layout, applies the default title and
 * colours, and attaches a ClipboardUrlAdapter whose selection changes go to a
 * ClipboardSelectionListener. Each button setter stores the caller's DialogInterface listener in
 * the button's tag and installs a package listener that reads the tag back and calls it with which
 * 0. getSelectedUrls and adjustListHeight let callers read the choice and shrink the list area for
 * short lists.
 */
package com.cyvolio.timealbum.ui.dialog.clipboard;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

import java.util.List;

public class ClipboardUrlDialog extends BaseDialog {

	/**
	 * Package-private so the click listeners in this package can read the buttons' tags.
	 */
	TextView leftButton;
	TextView rightButton;
	View closeButton;
	private TextView titleView;
	private TextView contentView;
	private LinearLayout listContainer;
	private ListView urlList;
	private ClipboardUrlAdapter adapter;
	private Context context;

	public ClipboardUrlDialog(Context context) {
		this(context, R.style.SimpleDialog);
	}

	public ClipboardUrlDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews();
	}

	// private function
	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clipboard_url, null);

		closeButton = ButterKnife.findById(view, R.id.btn_close);
		titleView = (TextView) ButterKnife.findById(view, R.id.dlg_title);
		contentView = (TextView) ButterKnife.findById(view, R.id.dlg_content);
		leftButton = (TextView) ButterKnife.findById(view, R.id.dlg_left_btn);
		rightButton = (TextView) ButterKnife.findById(view, R.id.dlg_right_btn);

		listContainer = (LinearLayout) ButterKnife.findById(view, R.id.fragment_container);
		urlList = (ListView) ButterKnife.findById(view, R.id.url_list);

		setContentView(view);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);

		// Defaults applied after setContentView; callers can override any of them after
		// construction.
		setTitleVisibility(View.VISIBLE);
		setTitleText("温馨提示");
		setTitleSize(15);
		setContentSize(14);
		setContentColor(Color.parseColor("#999999"));
		setRightColor(Color.parseColor("#387aff"));

		// The adapter reads the clipboard list here, so the dialog shows the URLs present when it
		// is built.
		adapter = new ClipboardUrlAdapter(getContext());
		urlList.setAdapter(adapter);
		adapter.setListener(new ClipboardSelectionListener(this));
	}
	
	/**
	 * setTitleVisibility.
	 */
	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}
	
	/**
	 * setTitleText.
	 */
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * setTitleSize.
	 */
	public void setTitleSize(float size) {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * setContentSize.
	 */
	public void setContentSize(float size) {
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
	/**
	 * setContentColor.
	 */
	public void setContentColor(int color) {
		contentView.setTextColor(color);
	}
	
	/**
	 * setContentText.
	 */
	public void setContentText(String content) {
		contentView.setText(content);
	}

	/**
	 * setLeftText.
	 */
	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	/**
	 * setLeftClickListener.
	 */
	public void setLeftClickListener(DialogInterface.OnClickListener listener) {
		leftButton.setTag(listener);
		leftButton.setOnClickListener(new ClipboardLeftClickListener(this));
	}

	/**
	 * setRightText.
	 */
	public void setRightText(String text) {
		rightButton.setText(text);
	}

	/**
	 * setRightColor.
	 */
	public void setRightColor(int color) {
		rightButton.setTextColor(color);
	}
	
	/**
	 * setRightClickListener.
	 */
	public void setRightClickListener(DialogInterface.OnClickListener listener) {
		rightButton.setTag(listener);
		rightButton.setOnClickListener(new ClipboardRightClickListener(this));
	}

	/**
	 * setRightEnabled.
	 */
	public void setRightEnabled(boolean enabled) {
		// Replaces any colour set by setRightColor with a resource colour for the enabled or
		// disabled state.
		rightButton.setEnabled(enabled);
		if (enabled) {
			rightButton.setTextColor(getContext().getResources().getColor(R.color.common_text_color));
		} else {
			rightButton.setTextColor(getContext().getResources().getColor(R.color.gray));
		}
	}

	/**
	 * setCloseClickListener.
	 */
	public void setCloseClickListener(DialogInterface.OnClickListener listener) {
		closeButton.setTag(listener);
		closeButton.setOnClickListener(new ClipboardCloseClickListener(this));
	}

	public List<String> getSelectedUrls() {
		return adapter.getSelectedUrls();
	}

	public void adjustListHeight(int itemCount) {
		ViewGroup.LayoutParams params;
		// Only lists of two or fewer items shrink; longer lists keep the layout height. The height
		// is read from the current params, so each call shrinks it further.
		if (itemCount <= 2) {
			params = listContainer.getLayoutParams();
			// Integer division runs before Math.ceil, so ceil changes nothing: a 300 px height
			// gives 300 * 2 / 3 + 30 = 230 for two items and 130 for one.
			params.height = (int) Math.ceil(params.height * itemCount / 3) + 30;
			listContainer.setLayoutParams(params);
		}
	}
	
}
