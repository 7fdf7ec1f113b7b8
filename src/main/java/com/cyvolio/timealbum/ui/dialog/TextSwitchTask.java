package com.cyvolio.timealbum.ui.dialog;

import java.util.TimerTask;

/**
 * Task for processing text switching.
 */
class TextSwitchTask extends TimerTask {

	final ImageTextDialog dialog;

	/**
	 * Creates a text switch task with the specified dialog.
	 */
	TextSwitchTask(ImageTextDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so it only bumps the index. The view change is posted to the
		// handler.
		dialog.textIndex++;
		dialog.switchHandler.sendEmptyMessage(0);
	}
}
