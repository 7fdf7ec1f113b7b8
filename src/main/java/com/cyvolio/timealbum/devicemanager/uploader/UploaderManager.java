package com.cyvolio.timealbum.devicemanager.uploader;

import android.content.Context;

/**
 * Holds what the uploads to the box share: the application context and how many uploads may run
 * at once. Set up once from the Application.
 */
public class UploaderManager {

	private static final class Holder {
		static final UploaderManager INSTANCE = new UploaderManager();
	}

	public static UploaderManager getInstance() {
		return Holder.INSTANCE;
	}

	private Context context;
	private int maxRunning = 1;

	private UploaderManager() {
	}

	public synchronized void init(Context context, int maxRunning) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.maxRunning = Math.max(1, maxRunning);
	}

	public synchronized Context getContext() {
		return context;
	}

	public synchronized int getMaxRunning() {
		return maxRunning;
	}
}
