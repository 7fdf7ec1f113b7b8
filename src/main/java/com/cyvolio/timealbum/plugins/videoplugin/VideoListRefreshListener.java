/*
 * Handles a pull on the VideoFragment's list. With network available it reloads the cinema data;
 * otherwise it stops the refresh indicator at once and shows the lost-network message.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

class VideoListRefreshListener
    implements PullToRefreshBase.OnPullRefreshListener<ListView>
{

    VideoListRefreshListener(VideoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if (NetworkUtil.isNetworkAvailable(TimeAlbumApplication.getInstance()))
        {
            fragment.loadCinemaData();
            return;
        } else
        {
            // No load was started, so without this call nothing would end the refresh indicator.
            fragment.cinemaView.stopRefresh();
            fragment.showToast(fragment.getActivity().getString(R.string.yingbar_lost_network));
            return;
        }
    }

    final VideoFragment fragment;
}
