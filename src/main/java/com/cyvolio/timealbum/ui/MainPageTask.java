/*
 * Runnable that sends the activity held by an AnimationEndListener on to its next screen.
 */
package com.cyvolio.timealbum.ui;

class MainPageTask implements Runnable {
	final AnimationEndListener timerTask;

	MainPageTask(AnimationEndListener timerTask) {
		this.timerTask = timerTask;
	}

	public void run() {
		timerTask.activity.routeToNextScreen();
	}
}
