/*
 * Long-pressing an upload list row enters the fragment's edit mode with that row preselected. A
 * long press while already editing changes nothing.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;
import android.widget.AdapterView;

class UploadListLongClickListener implements AdapterView.OnItemLongClickListener {
    final UploadListFragment fragment;


    UploadListLongClickListener(UploadListFragment uploadListFragment) {
        fragment = uploadListFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(!fragment.editMode) {
            fragment.enterEditModeAt(position);
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
