/*
 * Edit-mode delete action for the video grid. It turns the selected files into their paths and
 * shows a confirmation dialog. The dialog's OK button, through VideoDeleteConfirmClickListener,
 * sends the delete request.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

class DeleteVideoSelectionCallback extends EditModeCallback<XLFile> {
	
	final VideoFragment fragment;

	DeleteVideoSelectionCallback(VideoFragment fragment, int iconRes, int textRes) {
		super(iconRes, textRes);
		this.fragment = fragment;
	}

	@Override
	public void onAction(List<XLFile> files) {
		// Only null counts as an empty selection. An empty list still opens the dialog, with zero
		// paths.
		if(files == null) {
			ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_none_delete_video));
		} else {
			String[] filePaths = new String[files.size()];
			for(int i = 0; i < files.size(); i++) {
		    	XLFile file = files.get(i); 
		    	filePaths[i] = file.getFilePath();
		    }
		    
    		// The dialog is created once and kept on the fragment. Each action replaces the OK
    		// listener so that it carries the current paths.
    		if(fragment.operateDialog == null) {
    			fragment.operateDialog = new DeleteConfirmDialog(fragment.activity, 2);
    		}
    		fragment.operateDialog.okButton.setOnClickListener(new VideoDeleteConfirmClickListener(this, filePaths));
    		fragment.operateDialog.show();
		}
	}
}
