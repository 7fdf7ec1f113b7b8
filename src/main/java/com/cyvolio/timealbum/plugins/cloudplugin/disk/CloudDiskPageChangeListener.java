/*
 * Reacts to tab changes in the cloud disk pager. Each selected page index is first handed to the
 * fragment, then reported as a statistics event whose name depends on the tab. Scroll callbacks
 * are ignored.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.support.v4.view.ViewPager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

import java.util.Map;

class CloudDiskPageChangeListener implements ViewPager.OnPageChangeListener {

	final CloudDiskFragment fragment;

	CloudDiskPageChangeListener(CloudDiskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int page, float offset, int pixelOffset) {
	}

	@Override
	public void onPageSelected(int page) {
		// The fragment is notified before reporting, so the tab switch still happens for an index
		// that has no stat event.
		fragment.onTabSelected(page);

		// Pager indices are matched against the CloudPluginOpenEvent TYPE constants (0 video, 1
		// photo, 2 doc, 3 all, 4 recent). Any other index reports nothing.
		switch (page) {
		case CloudPluginOpenEvent.TYPE_VIDEO:
			StatHelper.reportEvent(fragment.getString(R.string.stat_projector_video), (Map) null);
			break;
		case CloudPluginOpenEvent.TYPE_PHOTO:
			StatHelper.reportEvent(fragment.getString(R.string.stat_projector_photo), (Map) null);
			break;
		case CloudPluginOpenEvent.TYPE_DOC:
			StatHelper.reportEvent(fragment.getString(R.string.stat_projector_doc), (Map) null);
			break;
		case CloudPluginOpenEvent.TYPE_ALL:
			StatHelper.reportEvent(fragment.getString(R.string.stat_projector_all), (Map) null);
			break;
		case CloudPluginOpenEvent.TYPE_RECENT:
			StatHelper.reportEvent(fragment.getString(R.string.stat_projector_recent), (Map) null);
			break;
		}
	}
}
