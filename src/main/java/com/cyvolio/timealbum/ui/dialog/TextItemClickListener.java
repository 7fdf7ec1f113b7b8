/*
 * Forwards a tap on a TextListDialog row to the dialog's item listener, passing the row's text and
 * the dialog's extra object.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * Textview列表项点击.
 * 
 */
class TextItemClickListener implements android.view.View.OnClickListener {

	final TextListDialog dialog;

	/**
	 * Creates a listener with the specified dialog.
	 */
	TextItemClickListener(TextListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while no listener is set.
		if (dialog.itemClickListener != null) {
			TextView textView = (TextView) v;
			dialog.itemClickListener.onItemClick(dialog, textView.getText().toString(), dialog.extra);
		}
	}
}
