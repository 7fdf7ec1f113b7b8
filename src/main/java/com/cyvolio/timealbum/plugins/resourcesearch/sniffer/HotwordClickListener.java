/*
 * Click listener for one hotword TextView. It captures the owning HotwordsView, the view, its
 * position and its SearchItem when created. Each click forwards those values to the HotwordsView's
 * itemClickListener, which is read at click time rather than at construction.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.thundercomponent.model.search.SearchItem;

class HotwordClickListener implements View.OnClickListener {
    final HotwordsView hotwordsView;
    final TextView textView;
    final int position;
    final SearchItem item;

    HotwordClickListener(HotwordsView hotwordsView, TextView textView, int position, SearchItem item) {
        this.hotwordsView = hotwordsView;
        this.textView = textView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        hotwordsView.itemClickListener.onItemClick(hotwordsView, textView, position, item);
    }
}
