/*
 * Opens the search screen when the fragment's title search view is tapped.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import android.view.View;

import com.cyvolio.timealbum.plugins.resourcesearch.SearchActivity;

class SearchClickListener implements View.OnClickListener
{
    final ElitePageFragment fragment;
    
    SearchClickListener(ElitePageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // getActivity() returns null while the fragment is detached.
        SearchActivity.start(fragment.getActivity());
    }
}
