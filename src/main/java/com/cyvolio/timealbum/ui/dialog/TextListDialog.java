/*
 * Shows a title and a vertical list of tappable text rows built from a list of strings at
 * construction. Each row reports its text, together with the object set by setExtra, to the
 * registered OnItemClickListener through TextItemClickListener.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.moviebar.R;

import java.util.List;

public class TextListDialog extends BaseDialog {

	public interface OnItemClickListener {
		void onItemClick(TextListDialog dialog, String text, Object info);
	}

	OnItemClickListener itemClickListener;

	Object extra;

	private Context context;

	private List<String> items;

	private String title;

	private TextView titleView;

	/**
	 * items must be non-null; rows are built here once, so later changes to the list are not
	 * shown.
	 */
	public TextListDialog(Context context, List<String> items, String title) {
		super(context, R.style.dc_bt_dialog);
		this.context = context;
		this.items = items;
		this.title = title;
		initViews();
	}

	public void setDialogTitle(String title) {
		this.title = title;
		// After construction titleView is set, so the new title shows at once.
		if (titleView != null) {
			titleView.setText(this.title);
		}
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.file_edit_dialog, null);
		setContentView(view);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.file_editdlg_container);

		titleView = (TextView) view.findViewById(R.id.video_dlg_title);
		titleView.setText(title);
		// Each item adds a 50 dp row with a 23 dp left margin and 17 sp black text, then a 1 dp
		// divider, so the last row is also followed by a divider.
		for (int i = 0; i < items.size(); i++) {
			String text = items.get(i);
			TextView textView = new TextView(context);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50.0F));
			params.gravity = Gravity.CENTER_VERTICAL;
			params.leftMargin = DensityUtil.dpToPx(23.0F);
			textView.setLayoutParams(params);
			textView.setText(text);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			// Ids start at 1, so with three items the rows get ids 1, 2 and 3.
			textView.setId(i + 1);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(textView);
			textView.setOnClickListener(new TextItemClickListener(this));

			// divider view
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(1.0F)));
			iv.setBackgroundResource(R.color.mine_line_color);
			layout.addView(iv);
		}
	}

	/**
	 * The object is passed as info with every later row tap.
	 */
	public void setExtra(Object extra) {
		this.extra = extra;
	}

}
