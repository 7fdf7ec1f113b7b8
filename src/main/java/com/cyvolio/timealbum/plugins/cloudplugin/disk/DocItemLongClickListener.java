/*
 * Long-pressing a document row outside edit mode enters edit mode with that row preselected; the
 * event is always consumed.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.widget.AdapterView;

class DocItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final DocFragment fragment;

    DocItemLongClickListener(DocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Shift past the list's header row
        int realPosition = position - 1;

        // realPosition > 0 skips files[0], where DocFileListCallback puts the placeholder on page
        // 0.
        if (!fragment.inEditMode && realPosition > 0) {
            fragment.enterEditMode(realPosition);
        }
        return true;
    }

}
