/*
 * Click handler for one combined keyword row. It passes the row's keyword and suffix, joined by a
 * single space, to the adapter's selection listener.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.View;

final class KeywordItemClickListener implements View.OnClickListener {
    final SniffKeyWordCombineAdapter adapter;
    final SniffKeyWordCombineAdapter.KeywordItem holder;

    KeywordItemClickListener(SniffKeyWordCombineAdapter adapter, SniffKeyWordCombineAdapter.KeywordItem holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view)
    {
        // If no listener is set the click is ignored. Otherwise keyword "abc" with suffix "hd" is
        // sent as "abc hd".
        if(adapter.keywordSelectListener != null)
            adapter.keywordSelectListener.onKeywordSelected((new StringBuilder()).append(holder.keyword).append(" ").append(holder.suffix).toString());
    }
}
