package com.cyvolio.timealbum.ui.cache;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an image cell: select in edit mode, otherwise pause, resume or open.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final ImageCacheFragment fragment;

    ItemClickListener(ImageCacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemClicked(view, position);
    }
}
