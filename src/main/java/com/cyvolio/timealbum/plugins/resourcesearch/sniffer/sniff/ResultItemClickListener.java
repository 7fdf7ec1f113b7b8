/*
 * Opens a website group from the result list. On group pages only, a click on a group row removes
 * the keyword footer, flags the results as changed, loads the group's real URL and empties the
 * video adapter's pending URLs.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final SniffResultActivity activity;

    ResultItemClickListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        int pageType = activity.getAdapterType();
        XLLog.log(activity.TAG, (new StringBuilder("onItemClick pageType--->")).append(pageType).toString());
        // Type 1 is the group list. A position equal to the group count is a row past the last
        // group, e.g. index 3 with 3 groups, and is ignored. Clicks on other page types do
        // nothing.
        if (pageType == 1 && position != activity.groupAdapter.getCount())
        {
            // The footer is removed before the new page loads so it does not stay under the next
            // results.
            activity.resultListView.removeFooterView(activity.footerKeywordView);
            SniffingResourceGroup group = activity.groupAdapter.getItem(position);
            // resultsChanged is set before loading the group's page. Pending video URLs are then
            // cleared, so the next page's rows do not inherit them.
            activity.sniffStatusManager.resultsChanged = true;
            activity.loadPageUrl(group.realUrl);
            if (activity.videoAdapter != null && activity.videoAdapter.pendingUrls != null)
            {
                activity.videoAdapter.pendingUrls.clear();
            }
        }
    }
}
