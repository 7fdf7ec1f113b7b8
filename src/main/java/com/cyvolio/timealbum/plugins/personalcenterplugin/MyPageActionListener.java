/*
 * Asks the fragment's cinema request to receive a movie at a fixed URL, passing the current user's
 * id and nickname.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.view.View;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class MyPageActionListener implements View.OnClickListener {
    MyPageActionListener(MyPageFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The request may be absent, in which case the tap does nothing.
        if (fragment.cinemaRequest != null) {
            // User details are read at tap time, not when the listener is built, so they reflect
            // the latest login state.
            fragment.cinemaRequest.receiveMovie(TimeAlbumApplication.getInstance(), url, LoginHelper.getInstance().getUserInfo().getUserId(),
                    LoginHelper.getInstance().getUserInfo().getNickOrId(), 2);
        }
    }

    final MyPageFragment fragment;
    final String url;
}
