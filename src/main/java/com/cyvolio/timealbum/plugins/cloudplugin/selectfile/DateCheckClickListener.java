/*
 * Toggles a whole date's photo selection from its title-row checkbox. If the row was bound as
 * fully selected, it empties that date's set in selectedPerDate; otherwise it adds one index per
 * file of the date. It then calls refreshSelection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.PhotoItem;

import java.io.File;
import java.util.List;
import java.util.Set;

class DateCheckClickListener implements View.OnClickListener {
    final PhotoGridAdapter owner;

    final PhotoItem item;
    final List list;
    final boolean selected;

    DateCheckClickListener(PhotoGridAdapter owner, PhotoItem item, boolean selected, List<File> list) {
        this.owner = owner;
        this.item = item;
        this.selected = selected;
        this.list = list;
    }

    public void onClick(View v) {
        XLLog.d(this.owner.fragment.TAG, "点击日期:" + item.getDate() + "(序号:" + item.getDateIndex() + ",选择状态:" + selected + ")");
        // selected is the allSelected value captured when the row was bound, so the click
        // direction does not depend on the checkbox state at click time.
        if (selected) {
            ((Set) owner.fragment.selectedPerDate.get(item.getDateIndex())).clear();
        } else {
            // Index i matches file i under the row*4+slot encoding used by the photo check
            // listeners: file 6 is row 1, slot 2, so its index is 6.
            for (int i = 0; i < list.size(); i++) {
                ((Set) owner.fragment.selectedPerDate.get(item.getDateIndex())).add(Integer.valueOf(i));
            }
        }
        this.owner.fragment.refreshSelection();
    }
}
