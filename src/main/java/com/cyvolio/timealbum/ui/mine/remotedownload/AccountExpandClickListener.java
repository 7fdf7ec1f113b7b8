/*
 * Toggles the expanded state of the tapped account row and redraws the list. When the row has just
 * been expanded, it checks whether the row plus a 60dp margin would run past the screen bottom. If
 * so, it scrolls the list up by the overflow.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.timealbum.tools.StorageUtil;

class AccountExpandClickListener implements View.OnClickListener {
	final MineRemoteDownloadAdminActivity.AccountAdapter adapter;
	AccountExpandClickListener(MineRemoteDownloadAdminActivity.AccountAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		adapter.accounts.get(position).bExpand = !adapter.accounts.get(
				position).bExpand;
		adapter.notifyDataSetChanged();
		if (adapter.accounts.get(position).bExpand) {
			int location[] = new int[2];
			view.getLocationOnScreen(location);
			XLLog.log(MineRemoteDownloadAdminActivity.TAG, "location[0]="+location[0]+" location[1]="+location[1] );
			// Scroll the list up when the expanded item would run past the screen bottom
			if(location[1] + view.getHeight()+DensityUtil.dpToPx(adapter.listView.getContext(), 60)  > StorageUtil.getScreenHeight(adapter.listView.getContext())){
				int offest = location[1] + view.getHeight()+DensityUtil.dpToPx(adapter.listView.getContext(), 60)  - StorageUtil.getScreenHeight(adapter.listView.getContext());
				// Example: a row top at 1700px, a height of 120px, a margin of 180px and a 1920px
				// screen give an offset of 80. The first visible child is then placed 80px higher,
				// keeping the same first visible position.
				adapter.listView.setSelectionFromTop(adapter.listView.getFirstVisiblePosition(), adapter.listView.getChildAt(0).getTop()-offest);
			}
		}
	}
}
