/*
 * Handles taps on list rows. In select mode a tap toggles that row's selection. Otherwise a tap on
 * a directory asks the presenter to load it, and the path it builds depends on whether the
 * activity is at its root.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final PrivateFileActivity activity;

    ItemClickListener(PrivateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter.isSelectMode()) {
            // The clicked row's tag is the adapter's ViewHolder, set when the row was inflated.
            activity.adapter.toggleSelection(((FileListAdapter.ViewHolder) view.getTag()), position);
        } else {
            XLDirChildren.DirTreeNode item = (XLDirChildren.DirTreeNode) activity.adapter.getItem(position);
            XLLog.d(activity.TAG, "mFileItemClickListener, position:" + position);
            if (item.getAttribute() == 1) {
                //directory

                activity.selectedName = item.getName();
                // From the root, the listing is requested from a per-user subfolder. With
                // currentPath "/data", name "disk1", user name N and user id 7, the request is
                // "/data/disk1/.private/N(7)/". Deeper levels just append "/" and the name. In
                // both cases selectedName is passed as fileName, so the activity extends
                // currentPath by the name alone.
                if (activity.isRootDir()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(activity.currentPath).append("/").append(activity.selectedName).append("/.private/");
                    builder.append(LoginHelper.getInstance().getUserInfo().getUserName() + "(" + LoginHelper.getInstance().getUserInfo().getUserId() + ")/");
                    activity.presenter.loadDir(builder.toString(), activity.selectedName);
                } else {
                    activity.presenter.loadDir(activity.currentPath + "/" + activity.selectedName, activity.selectedName);
                }
            } else {
            	FileTypeHelper.getFileType(item.getName());
            }
        }
    }
}
