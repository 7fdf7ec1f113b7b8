/*
 * Toggles a document row's selection. A tapped position is removed from the fragment's
 * selectedPositions if present, otherwise added, and then refreshSelection is called.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;
import android.widget.AdapterView;

class DocItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFileDocFragment fragment;

    DocItemClickListener(SelectFileDocFragment selectFileDocFragment) {
        this.fragment = selectFileDocFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.selectedPositions.contains(Integer.valueOf(position))) {
            this.fragment.selectedPositions.remove(Integer.valueOf(position));
        } else {
            this.fragment.selectedPositions.add(Integer.valueOf(position));
        }
        // Runs on both branches so the shown state follows every toggle.
        this.fragment.refreshSelection();
    }
}
