/*
 * Click handler that opens an in-app web page: on any click it starts CinemaWebPageActivity at
 * ServerConfig.projectorUrl, titled with the buy-guide string resource and using the common page
 * source.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.tools.ServerConfig;

class BuyGuideClickListener implements View.OnClickListener {

    private final RemoteDownloadListFragment fragment;

    BuyGuideClickListener(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // fragment.getActivity() and getString are read at click time, so the fragment must still
        // be attached when the view is clicked.
        CinemaWebPageActivity.start(fragment.getActivity(), ServerConfig.projectorUrl,
                fragment.getString(R.string.yingbar_device_buy_guide), CinemaWebPageFragment.PAGE_SOURCE_COMMON);
    }

}
