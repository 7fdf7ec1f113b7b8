/*
 * Click handler that opens the in-app web page at ServerConfig.projectorUrl, titled with the
 * buy-guide string and using the common page source. It reads the host fragment's activity field
 * at click time.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.tools.ServerConfig;

class BuyGuideClickListener implements View.OnClickListener {

	final DiskBaseFragment fragment;

	BuyGuideClickListener(DiskBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CinemaWebPageActivity.start(fragment.activity, ServerConfig.projectorUrl, fragment.getString(R.string.yingbar_device_buy_guide), CinemaWebPageFragment.PAGE_SOURCE_COMMON);
	}
}
