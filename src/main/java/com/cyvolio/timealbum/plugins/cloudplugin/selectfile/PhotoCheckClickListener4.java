/*
 * Handles a tap on the fourth photo of a timeline row: it toggles that photo's key in the shared
 * selected set, then asks the fragment to redraw the selection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.PhotoItem;

import java.util.Set;

class PhotoCheckClickListener4 implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final PhotoItem           item;
    final Set                 selectedIds;
    final boolean             selected;
    final int                 index;

    PhotoCheckClickListener4(PhotoGridAdapter adapter, PhotoItem item, boolean selected, Set selectedIds, int index) {
        this.adapter = adapter;
        this.item = item;
        this.selected = selected;
        this.selectedIds = selectedIds;
        this.index = index;
    };

    @Override
    public void onClick(View v) {
        XLLog.d(adapter.fragment.TAG, "点击文件:" + item.getPhoto4().getAbsolutePath() + ",选中状态:" + selected);
        // selected is the state captured when the listener was made and is not read again; the key
        // is index times four plus slot 3, so index 2 gives 11.
        if (selected) {
            selectedIds.remove(index * 4 + 3);
        }
        else {
            selectedIds.add(index * 4 + 3);
        }
        adapter.fragment.refreshSelection();
    }
}
