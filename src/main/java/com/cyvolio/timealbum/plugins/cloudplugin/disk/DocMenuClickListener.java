/*
 * Opens the operations menu for one document. The menu is a TextListDialog built once from
 * DocFragment.menuLabels and kept in the fragment's loadingDialog field. On every click it is
 * retitled with the file's name and given a new DocMenuItemListener for this file.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.Arrays;

class DocMenuClickListener implements View.OnClickListener {

    final DocListAdapter adapter;
    final XLFile file;

    DocMenuClickListener(DocListAdapter adapter, XLFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // The dialog is reused across files, so its title and item listener are reset before each
        // show.
        if (adapter.fragment.loadingDialog == null) {
            adapter.fragment.loadingDialog = new TextListDialog(adapter.fragment.activity, Arrays.asList(DocFragment.menuLabels),
                adapter.fragment.getString(R.string.operate_menu));
        }
        adapter.fragment.loadingDialog.setDialogTitle(String.format(adapter.fragment.getString(R.string.cloud_menu_title_doc),
                file.getFileName()));

        adapter.fragment.loadingDialog.setItemClickListener(new DocMenuItemListener(this));
        adapter.fragment.loadingDialog.show();
    }

}
