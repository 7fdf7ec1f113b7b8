/*
 * Bridges layout changes of the AnimateListView to its translation animation. After logging the
 * old and new bounds, it calls animateTranslation only when a bound has actually moved, so layout
 * passes that leave the view in place start no animation.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

import android.view.View;

import com.cyvolio.library.utils.XLLog;

class LayoutChangeListener implements View.OnLayoutChangeListener
{

    final AnimateListView listView;
    LayoutChangeListener(AnimateListView animateListView)
    {
        listView = animateListView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        XLLog.g("Duke", (new StringBuilder("onLayoutChange-->left-->")).append(left).append("oldleft-->").append(oldLeft).append("right--->").append(right).append("oldRight--->").append(oldRight).toString());
        XLLog.g("Duke", (new StringBuilder("onLayoutChange-->top-->")).append(top).append("oldtop-->").append(oldTop).append("bottom--->").append(bottom).append("oldBottom--->").append(oldBottom).toString());
        // Any edge counts; a change in height shows up as top or bottom differing.
        if(left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom)
            listView.animateTranslation();
    }
}
