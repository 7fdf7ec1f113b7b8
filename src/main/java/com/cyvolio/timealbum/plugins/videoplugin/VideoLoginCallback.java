/*
 * Opens the phone login screen from the VideoFragment's activity when the video view reports that
 * a login is needed.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.timealbum.plugins.videoplugin.realvideo.RealVideoView;
import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class VideoLoginCallback
    implements RealVideoView.NeedLoginListener
{

    VideoLoginCallback(VideoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onNeedLogin()
    {
        PhoneLoginActivity.launch(fragment.getActivity());
    }

    final VideoFragment fragment;
}
