/*
 * Resets the result list and starts a new search when a combined keyword is chosen. It detaches
 * the list adapter, empties whichever of the group and video adapters exist, and removes the
 * keyword footer before calling searchKeyWord.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

class KeywordSelectedListener implements SniffKeyWordCombineAdapter.KeywordSelectListener {
    final SniffResultActivity activity;

    KeywordSelectedListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onKeywordSelected(String keyword)
    {
        // Either adapter may not have been created yet, hence the null checks that follow.
        activity.resultListView.setAdapter(null);
        if (activity.groupAdapter != null)
        {
            activity.groupAdapter.clearItems();
        }
        if (activity.videoAdapter != null)
        {
            activity.videoAdapter.clearItems();
        }
        activity.resultListView.removeFooterView(activity.footerKeywordView);
        activity.searchKeyWord(keyword);
    }
}
