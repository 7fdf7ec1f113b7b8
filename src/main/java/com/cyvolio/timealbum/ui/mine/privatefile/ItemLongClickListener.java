/*
 * Long-pressing a row below the root, when not already selecting, switches the activity into edit
 * mode and consumes the press. Otherwise it returns false, leaving the press unconsumed.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PrivateFileActivity activity;

    ItemLongClickListener(PrivateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.isRootDir() && !activity.adapter.isSelectMode()) {
            activity.enterEditMode();
            return true;
        }
        return false;
    }

}
