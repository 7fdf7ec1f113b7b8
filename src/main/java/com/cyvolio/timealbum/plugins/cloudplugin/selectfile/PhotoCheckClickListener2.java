/*
 * Toggles one photo in a date's selection. The second slot of a four-photo row is stored as
 * rowIndex*4+1, so row 3 gives index 13. The set passed in is the same object held in
 * selectedPerDate, so the change is visible to the adapter; refreshSelection runs afterwards.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.PhotoItem;

import java.util.Set;

class PhotoCheckClickListener2 implements View.OnClickListener {
    final PhotoGridAdapter owner;

    final int realPosition;
    final PhotoItem item;
    final boolean selected;
    final Set selectedPerDateSet;

    PhotoCheckClickListener2(PhotoGridAdapter owner, PhotoItem item, boolean selected, Set<Integer> selectedPerDateSet, int realPosition) {
        this.owner = owner;
        this.item = item;
        this.selected = selected;
        this.selectedPerDateSet = selectedPerDateSet;
        this.realPosition = realPosition;
    }

    public void onClick(View v) {
        XLLog.d(this.owner.fragment.TAG, "点击文件:" + item.getPhoto2().getAbsolutePath() + ",选中状态:" + selected);
        // selected is captured when the row was bound: a click removes the index if it was
        // selected then, and adds it otherwise.
        if (selected) {
            selectedPerDateSet.remove(Integer.valueOf((realPosition * 4) + 1));
        } else {
            selectedPerDateSet.add(Integer.valueOf((realPosition * 4) + 1));
        }
        this.owner.fragment.refreshSelection();
    }
}
