/*
 * Click handler for HotSearchView's change-keys control: a click calls the view's
 * changeKeyListener, or does nothing when none is set.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import android.view.View;

class ChangeKeyClickListener
        implements android.view.View.OnClickListener
{
	
    final HotSearchView owner;

    ChangeKeyClickListener(HotSearchView view)
    {
        owner = view;
    }

    public void onClick(View view)
    {
        if (owner.changeKeyListener != null)
            owner.changeKeyListener.onChangeKey();
    }
}
