/*
 * Click handler for the middle tab of TransitFragment; it moves the fragment's pager to page 1,
 * the upload list.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

/**
 * 上传
 */
class MiddleTabClickListener implements View.OnClickListener {
    final TransitFragment fragment;

    MiddleTabClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(1);
    }
}
