/*
 * Keeps the two tab headers of DiscoveryFragment in step with its pager. Page 0 shows the square
 * underline and selects the square title, while hiding and deselecting the search ones. Page 1
 * does the reverse. Any other index throws a RuntimeException, so the pager must hold exactly two
 * pages.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.support.v4.view.ViewPager;
import android.view.View;

class DiscoveryPageListener extends ViewPager.SimpleOnPageChangeListener {
    final DiscoveryFragment fragment;

    DiscoveryPageListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int index) {
        switch (index) {
            case 0:
                fragment.squareLine.setVisibility(View.VISIBLE);
                fragment.searchLine.setVisibility(View.INVISIBLE);
                fragment.squareTitle.setSelected(true);
                fragment.searchTitle.setSelected(false);
                break;
            case 1:
                fragment.squareLine.setVisibility(View.INVISIBLE);
                fragment.searchLine.setVisibility(View.VISIBLE);
                fragment.squareTitle.setSelected(false);
                fragment.searchTitle.setSelected(true);
                break;
            default:
                throw new RuntimeException();
        }
    }
}
