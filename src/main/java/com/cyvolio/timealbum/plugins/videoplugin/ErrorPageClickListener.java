/*
 * Retries from the error page: a tap hides the error layout first and then asks the fragment to
 * reload the page.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.view.View;

import com.cyvolio.library.utils.XLLog;

class ErrorPageClickListener
    implements View.OnClickListener
{

    ErrorPageClickListener(CinemaWebPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.hideErrorLayout();
        XLLog.d(CinemaWebPageFragment.TAG, "mErrorPageView onClick....");
        fragment.reloadPage();
    }

    final CinemaWebPageFragment fragment;
}
