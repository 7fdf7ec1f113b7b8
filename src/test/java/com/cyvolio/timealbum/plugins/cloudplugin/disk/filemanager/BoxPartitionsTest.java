/*
 * Opens FileManagerActivity with a null dirPath so the root fragment lists the box's partitions,
 * then opens the partition named 移动磁盘-E1 and creates a folder through the new-folder dialog. names
 * turns a fragment's fileItems into their names for the waits, and dir reads the box's own listing
 * to confirm the new folder.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BoxState;

/** 我的 → 文件管理 as the user opens it (no path): the box's disk, its folders, and a new folder in it. */
public class BoxPartitionsTest extends MineEnv {

    private static List<String> names(FileManagerFragment f) {
        List<String> names = new ArrayList<>();
        for (RemoteFileItem item : f.fileItems) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void rootListsTheBoxDiskWhichTakesANewFolder() {
        // the box's disks come with its heartbeat answer
        await("the box's partitions", () -> !XZBDeviceManager.getInstance().getCurrentPartitions().isEmpty());
        // The String cast selects the putExtra(String, String) overload, so the extra is present
        // but holds null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class).putExtra("dirPath", (String) null);
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
        FileManagerFragment root = (FileManagerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await("the box's disk", () -> names(root).contains("移动磁盘-E1"));

        // Opening the partition pushes a fragment tagged with its path, which the wait looks up
        // under BoxState.ROOT, so the partition entry must lead to that root path.
        root.openItem(names(root).indexOf("移动磁盘-E1"));
        await("the disk's folders", () -> activity.getSupportFragmentManager().findFragmentByTag(BoxState.ROOT) != null
                && names((FileManagerFragment) activity.getSupportFragmentManager().findFragmentByTag(BoxState.ROOT)).contains("相册"));
        activity.findViewById(R.id.iv_new_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_edit_folder_name)).setText("旅行照片");
        dialog.findViewById(R.id.btn_create_folder).performClick();
        await("new folder on the box", () -> dir(BoxState.ROOT).contains("旅行照片/"));
        // The box listing ends folder names with a slash; either 相册/ or photo/ is accepted as the
        // existing album folder.
        assertTrue(dir(BoxState.ROOT).contains("相册/") || dir(BoxState.ROOT).contains("photo/"));
    }
}
