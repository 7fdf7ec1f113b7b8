/*
 * Click handler for HotSearchView's clear-history control: a click calls clearHistoryListener if
 * one is set, and does not itself empty the history list.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import android.view.View;

class ClearHistoryClickListener
        implements android.view.View.OnClickListener
{

    final HotSearchView owner;

    ClearHistoryClickListener(HotSearchView view)
    {
        owner = view;
    }

    public void onClick(View view)
    {
        if (owner.clearHistoryListener != null)
            owner.clearHistoryListener.onClearHistory();
    }
}
