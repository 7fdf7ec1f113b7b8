/*
 * Handles taps on document rows. In edit mode it toggles the tapped row's selection and refreshes.
 * Otherwise it opens the file selector for the upload row or previews the tapped document.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;

class DocItemClickListener implements AdapterView.OnItemClickListener {

    final DocFragment fragment;

    DocItemClickListener(DocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shift past the list's header row
        int realPosition = position - 1;

        if (fragment.inEditMode) {
            // The upload row (id -1) is not a file and cannot be selected.
            if (fragment.files.get(realPosition).getId() == -1) {
                return;
            }
            // Tapping a selected row removes it and tapping an unselected row adds it;
            // refreshSelection then updates the views from selectedPositions.
            if (fragment.selectedPositions.contains(realPosition)) {
                fragment.selectedPositions.remove(realPosition);
            } else {
                fragment.selectedPositions.add(realPosition);
            }
            fragment.refreshSelection();
        } else {
            XLFile file = fragment.files.get(realPosition);

            if (file.getId() == -1) {
                fragment.openFileSelector();
            } else {
                RemoteFilePreviewUtil.openDocument(fragment.activity, file);
            }
        }
    }

}
