/*
 * Handles the retry button on the VideoFragment's cinema view. With network available it hides the
 * error view and reloads the cinema data; otherwise it only shows the lost-network message and
 * leaves the error view visible.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.view.View;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

class VideoRetryClickListener
    implements View.OnClickListener
{

    VideoRetryClickListener(VideoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (NetworkUtil.isNetworkAvailable(TimeAlbumApplication.getInstance()))
        {
            fragment.cinemaView.setErrorVisible(false);
            fragment.loadCinemaData();
            return;
        } else
        {
            fragment.showToast(fragment.getActivity().getString(R.string.yingbar_lost_network));
            return;
        }
    }

    final VideoFragment fragment;
}
