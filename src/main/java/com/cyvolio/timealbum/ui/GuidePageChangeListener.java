/*
 * Refreshes the first-launch guide when the pager selects a page: the go-to-main button shows only
 * on the last page, and each indicator gets the selected or unselected background.
 */
package com.cyvolio.timealbum.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;

class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final FirstLaunchGuideActivity activity;

	GuidePageChangeListener(FirstLaunchGuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int position) {
		XLLog.d(activity.TAG, "onPageSelected position = "+position);

		int length = activity.pageImages.size();

		// With 4 images, position 3 shows the button and positions 0 to 2 hide it.
		activity.goToMainButton.setVisibility(position == length - 1 ? View.VISIBLE
				: View.GONE);

		for (int i = 0; i < length; i++) {
			if (i == position) {
				activity.pageIndicators.get(i).setBackgroundResource(
						R.drawable.buy_guide_pager_select);
			} else {
				activity.pageIndicators.get(i).setBackgroundResource(
						R.drawable.buy_guide_pager_unselect);
			}
		}
	}
}
