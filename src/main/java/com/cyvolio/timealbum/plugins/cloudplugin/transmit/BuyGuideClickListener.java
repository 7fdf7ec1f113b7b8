/*
 * Click handler that opens the in-app web page at the configured projector URL, titled with the
 * buy-guide string resource and marked with the common page source, using the owning upload list
 * fragment for its activity and strings.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.tools.ServerConfig;

class BuyGuideClickListener implements View.OnClickListener {
    final UploadListFragment fragment;

    BuyGuideClickListener(UploadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CinemaWebPageActivity.start(fragment.getActivity(), ServerConfig.projectorUrl, fragment.getString(R.string.yingbar_device_buy_guide),CinemaWebPageFragment.PAGE_SOURCE_COMMON);
    }
}
