package com.cyvolio.sniffer;

/**
 * Marks the links of a batch as created, and leaves select mode.
 */
class CreateTasksCallback {
	final SniffResultAdapter adapter;

	CreateTasksCallback(SniffResultAdapter adapter) {
		this.adapter = adapter;
	}

	void onTasksCreated(String[] urls) {
		for (String url : urls) {
			adapter.addCreatedUrl(url);
		}
		adapter.exitSelectMode();
	}
}
