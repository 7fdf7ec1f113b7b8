package com.cyvolio.timealbum.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler for processing text switching.
 * 
 */
class TextSwitchHandler extends Handler {

	final ImageTextDialog dialog;

	/**
	 * Creates a handler with the specified dialog.
	 */
	TextSwitchHandler(ImageTextDialog dialog, Looper looper) {
		// Updates the view on the looper passed in. ImageTextDialog passes the main looper, so
		// content2View is touched on the UI thread.
		super(looper);
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// The modulo keeps the growing index in range. For example, index 7 with 3 texts
				// shows texts[1].
				dialog.content2View.setText(dialog.texts[dialog.textIndex % dialog.texts.length]);
				break;
		}
		super.handleMessage(msg);
	}
}
