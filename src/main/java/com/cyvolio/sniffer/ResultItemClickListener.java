/*
 * Opens a tapped result group's real URL through the host panel, only in select mode and only for
 * a non-null row item, and marks the panel's click state handled before opening.
 */
package com.cyvolio.sniffer;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;

/**
 * Listener for sniff result item click
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final SnifferPanel host;

	ResultItemClickListener(SnifferPanel host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if (!host.isSelectMode())
			return;
		SniffingResourceGroup snifferDataInfo = (SniffingResourceGroup) host.resultList
				.getItem(pos);
		if (snifferDataInfo == null)
			return;

		host.clickState.handled = true;
		host.openResourceUrl(snifferDataInfo.realUrl);
	}
}
