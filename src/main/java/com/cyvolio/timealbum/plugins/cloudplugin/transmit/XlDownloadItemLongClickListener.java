/*
 * A long press outside editing starts editing at the pressed position. The press is always
 * consumed, even while already editing, so no tap follows it.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;
import android.widget.AdapterView;

class XlDownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final XlDownloadFragment fragment;

    XlDownloadItemLongClickListener(XlDownloadFragment xlDownloadFragment) {
        fragment = xlDownloadFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.editing) {
            fragment.startEditingAt(position);
        }
        return true;
    }
}
