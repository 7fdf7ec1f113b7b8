/*
 * Handles a download-button tap. While the sniffer dialog is showing, it queues the resource
 * through SnifferDialogHelper and dismisses the dialog. Otherwise it has the adapter create a
 * task, but only when the view's tag holds a non-blank URL.
 */
package com.cyvolio.sniffer;

import android.view.View;

import com.cyvolio.thundersniffer.sniff.SniffingResource;

class DownloadClickListener implements View.OnClickListener {

	final SniffingResource resource;
	final SniffResultAdapter adapter;

	DownloadClickListener(SniffResultAdapter adapter, SniffingResource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		if (SnifferDialogHelper.getInstance()
				.isDialogShowing()) {
			SnifferDialogHelper.getInstance().addDownloadTask(
					resource.downloadUrl,resource.resourceName,resource.fileSize);
			SnifferDialogHelper.getInstance()
					.dismissDialog();
			return;
		}

		// 创建手机下载任务
		Object tag = v.getTag();
		String downloadUrl = tag == null ? null : tag.toString();
		if (downloadUrl != null && !downloadUrl.trim().equals("")) {
			adapter.createTask(resource);
		}
	}

}
