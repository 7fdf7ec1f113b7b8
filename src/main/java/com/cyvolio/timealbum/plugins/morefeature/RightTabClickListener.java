/*
 * Click handler for the right tab of TransitFragment; it moves the fragment's pager to page 2, the
 * XlDownloadFragment page.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

/**
 * 迅雷下载
 */
class RightTabClickListener implements View.OnClickListener {
    final TransitFragment fragment;

    RightTabClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(2);
    }
}
