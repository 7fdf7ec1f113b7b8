/*
 * Retry handler for the refresh button that showLoadFailed shows: when refreshListener is set, it
 * replaces the tip text, hides the button, then requests a reload; otherwise the click does
 * nothing.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import android.view.View;

class RefreshKeyClickListener
        implements android.view.View.OnClickListener
{
	
    final HotSearchView owner;

    RefreshKeyClickListener(HotSearchView view)
    {
        owner = view;
    }

    public void onClick(View view)
    {
        if (owner.refreshListener != null)
        {
            owner.noKeyTipsView.setText("\u52A0\u8F7D\u4E2D...");
            owner.refreshButton.setVisibility(View.GONE);
            owner.refreshListener.onRefresh();
        }
    }
}
