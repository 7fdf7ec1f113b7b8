/*
 * Acts on the item picked from a document's menu by comparing the label with
 * DocFragment.menuLabels. Index 0 queues the file with XLDownloadManager, 1 opens a delete
 * confirmation, 2 opens the rename dialog, and 3 opens the cloud plugin with the file path passed
 * as JSON extra data. The menu dialog is dismissed after any choice.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class DocMenuItemListener implements TextListDialog.OnItemClickListener {

    final DocMenuClickListener parent;

    DocMenuItemListener(DocMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(TextListDialog dialog, String item, Object object) {
        if (DocFragment.menuLabels[0].equals(item)) {
            // The row with id -1 is not a real file, so download and delete skip it.
            if (parent.file.getId() != -1) {
                List<XLFile> files = new ArrayList<>();
                files.add(parent.file);
                XLDownloadManager.getInstance().addFiles(files);
            }
        } else if (DocFragment.menuLabels[1].equals(item)) {
            if (parent.file.getId() != -1) {
                // The confirmation dialog is created once and reused; its text and OK listener are
                // reset each time so they refer to this file.
                if (parent.adapter.fragment.deleteDialog == null) {
                    parent.adapter.fragment.deleteDialog = new DeleteConfirmDialog(parent.adapter.fragment.activity,
                        3);
                }
                parent.adapter.fragment.deleteDialog.tipInfo.setText(String.format(
                    parent.adapter.fragment.getString(R.string.cloud_delete_doc_confirm), parent.file.getFileName()));
                parent.adapter.fragment.deleteDialog.okButton.setOnClickListener(new DocConfirmDeleteClick(this));
                parent.adapter.fragment.deleteDialog.show();
            }
        } else if (DocFragment.menuLabels[2].equals(item)) {
            // The rename dialog and its DocRenameCallback are built only on first use and reused
            // after that.
            if (parent.adapter.fragment.renameDialog == null) {
                parent.adapter.fragment.renameDialog = new RenameDialog(parent.adapter.fragment.activity,
                        new DocRenameCallback(this));
            }
            parent.adapter.fragment.renameDialog.show(parent.file);
            parent.adapter.fragment.renameDialog.show();
        } else if (DocFragment.menuLabels[3].equals(item)) {
            // If building the JSON throws, extData stays null and the plugin is still opened with
            // it.
            String extData = null;
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("receive_file_path", parent.file.getFilePath());
                extData = jsonObj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CloudPluginOpenEvent.open(parent.adapter.fragment.activity, CloudPluginOpenEvent.TYPE_ALL, extData);
        }
        // This runs for every item, including a label that matches none of the four branches.
        parent.adapter.fragment.loadingDialog.dismiss();
    }

}
