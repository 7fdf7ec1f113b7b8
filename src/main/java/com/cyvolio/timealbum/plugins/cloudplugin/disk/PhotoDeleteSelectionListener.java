/*
 * Edit-mode delete action for photos. It turns the selected items into file paths and shows a
 * reused confirmation dialog whose OK button gets a PhotoConfirmDeleteClick carrying those paths.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

class PhotoDeleteSelectionListener extends EditModeCallback<PhotoItem> {
    final PhotoListFragment fragment;

    PhotoDeleteSelectionListener(PhotoListFragment fragment, int iconRes, int textRes) {
        super(iconRes, textRes);
        this.fragment = fragment;
    }

    @Override
    public void onAction(List<PhotoItem> items) {
        // Only null is rejected; an empty list still builds a zero-length paths array and opens
        // the confirmation.
        if (items == null) {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_none_delete_photo));
        } else {
            String[] paths = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                paths[i] = items.get(i).getImage().getFilePath();
            }
            // The dialog is created once, and its OK listener is replaced each time so it carries
            // the current paths.
            if (fragment.deleteDialog == null) {
                fragment.deleteDialog = new DeleteConfirmDialog(fragment.activity, 2);
            }
            fragment.deleteDialog.okButton.setOnClickListener(new PhotoConfirmDeleteClick(this, paths));
            fragment.deleteDialog.show();
        }
    }
}
