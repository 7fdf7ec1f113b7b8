/*
 * Bottom-bar delete action for a multi-selection in DocFragment. It collects the file paths of the
 * selected items and shows a confirmation dialog whose OK button deletes them through
 * DocDeleteClickListener.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

class DeleteSelectionCallback  extends EditModeCallback<XLFile> {

	final DocFragment fragment;

	DeleteSelectionCallback(DocFragment parent, int iconRes, int textRes) {
		super(iconRes, textRes);
		this.fragment = parent;
	}

	@Override
	public void onAction(List<XLFile> items) {
		// A null list means there is nothing to act on, so only a toast is shown.
		if (items == null) {
			ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_none_delete_file));
            return;
        }
        
        String[] paths = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            paths[i] = items.get(i).getFilePath();
        }
        
        // The dialog is created once and kept on the fragment. Each call replaces its OK listener,
        // so the listener always carries the paths of the current selection.
        if(fragment.batchDeleteDialog == null){
        	fragment.batchDeleteDialog = new DeleteConfirmDialog(fragment.activity, 2);
        }
        
        fragment.batchDeleteDialog.okButton.setOnClickListener(new DocDeleteClickListener(this,paths));
        fragment.batchDeleteDialog.show();

	}

}
