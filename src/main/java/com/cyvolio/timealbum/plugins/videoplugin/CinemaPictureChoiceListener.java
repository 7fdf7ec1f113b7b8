/*
 * Passes the picture chooser's cancel event to the fragment, which calls uploadNullPicResult; no
 * other callback is overridden here.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.PictureChoiceUtil;

class CinemaPictureChoiceListener
    implements PictureChoiceUtil.PictureChoiceCallback
{

    CinemaPictureChoiceListener(CinemaWebPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCancel()
    {
        fragment.uploadNullPicResult();
    }

    final CinemaWebPageFragment fragment;
}
