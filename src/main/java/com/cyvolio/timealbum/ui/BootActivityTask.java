/*
 * Runnable that, when run, starts the boot activity's fade-in animation.
 */
package com.cyvolio.timealbum.ui;

class BootActivityTask implements Runnable {
	final BootActivity activity;

	BootActivityTask(BootActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.startFadeInAnimation();
	}
}
