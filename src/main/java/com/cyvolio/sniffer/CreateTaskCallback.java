package com.cyvolio.sniffer;

/**
 * Marks a resource's link as created once its task request has gone out.
 */
class CreateTaskCallback {
	final SniffResultAdapter adapter;

	CreateTaskCallback(SniffResultAdapter adapter) {
		this.adapter = adapter;
	}

	void onTaskCreated(String url) {
		adapter.addCreatedUrl(url);
	}
}
