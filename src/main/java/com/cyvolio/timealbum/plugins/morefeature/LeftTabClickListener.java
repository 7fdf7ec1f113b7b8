/*
 * Click handler for the left tab of TransitFragment; it moves the fragment's pager to page 0, the
 * remote-download list.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

/**
    * 下载tab
 */
class LeftTabClickListener implements View.OnClickListener {
    final TransitFragment fragment;

    LeftTabClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(0);
    }
}
