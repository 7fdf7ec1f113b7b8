package com.cyvolio.sniffer;

import android.widget.ListView;

/**
 * What the sniffer asks of the app: favourites, the remote download task count and the clipboard
 * download dialog. Answers come back through the Callback given to start.
 */
public interface SniffProxy {

	interface Callback<T> {
		void onResult(T result);
	}

	void start(Callback<Object> callback);

	void stop();

	void updateFavoriteList(String pageTitle, String url, long faviconUrl);

	void isFavorite(String url);

	void startFetchRemoteDownloadTaskCount();

	void stopFetchRemoteDownloadTaskCount();

	void showClipboardDialog(String[] urlList, ListView listview);

	void hideClipboardDialog();
}
