/*
 * Opens the shared operation menu for one row's item when its menu icon is tapped. The
 * TextListDialog is built once per fragment from MENU_ITEMS. On each tap its title and item
 * listener are replaced, so the choice is applied to this row's item by FileMenuActionListener.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.Arrays;

class FileMenuClickListener implements View.OnClickListener {
    
    final FileListAdapter adapter;
    final RemoteFileItem item;

    FileMenuClickListener(FileListAdapter adapter2, RemoteFileItem remoteFileItem) {
        super();
        this.adapter = adapter2;
        this.item = remoteFileItem;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.fragment.moreDialog == null) {
            this.adapter.fragment.moreDialog = new TextListDialog(this.adapter.fragment.activity, Arrays.asList(FileManagerFragment.MENU_ITEMS), this.adapter.fragment.getString(R.string.operate_menu));
        }
        // Type 12 gets the directory title; every other type gets the file title. Either title is
        // formatted with the item's name.
        String dialogTitle = this.item.getType() == 12 ? this.adapter.fragment.getString(R.string.cloud_menu_title_dir) : this.adapter.fragment.getString(R.string.cloud_menu_title_file);
        this.adapter.fragment.moreDialog.setDialogTitle(String.format(dialogTitle, this.item.getName()));
        this.adapter.fragment.moreDialog.setItemClickListener(new FileMenuActionListener(this));
        this.adapter.fragment.moreDialog.show();
    }
}
