/*
 * Browses the box through FileManagerActivity opened at BoxState.ROOT, then renames and deletes
 * photos through each row's popup menu, checking both the on-screen list and the box. names maps
 * fileItems to display names; menu builds the row view with a fresh FileListAdapter, clicks its
 * menu button and clicks the entry whose text matches.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BoxState;

public class FileManagerTest extends MineEnv {

    private static List<String> names(FileManagerFragment f) {
        List<String> names = new ArrayList<>();
        for (RemoteFileItem item : f.fileItems) {
            names.add(item.getName());
        }
        return names;
    }

    /** The row's menu button, then the menu entry with that text. */
    private static void menu(FileManagerFragment f, String name, String entry) {
        int pos = names(f).indexOf(name);
        // A fresh adapter builds the row view directly with no convertView, so the click does not
        // depend on the list having laid out that position.
        View row = new FileListAdapter(f).getView(pos, null, f.listView.getRefreshableView());
        row.findViewById(R.id.iv_popup_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Entries are looked up by view ids 1 through MENU_ITEMS.length, and the loop keeps going
        // after a match, so every entry bearing the text gets clicked.
        for (int id = 1; id <= FileManagerFragment.MENU_ITEMS.length; id++) {
            android.widget.TextView v = menu.findViewById(id);
            if (v.getText().toString().equals(entry)) {
                v.performClick();
            }
        }
    }

    @Test
    public void browseRenameAndDeleteOnTheBox() throws Exception {
        awaitDiskConnected();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)
                .putExtra("dirPath", BoxState.ROOT);
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
        FileManagerFragment root = (FileManagerFragment) activity.getSupportFragmentManager().findFragmentByTag(BoxState.ROOT);
        // The root shows 相册 while the path opened below is ROOT/photo, so the display name and the
        // folder name differ.
        await("root folder", () -> names(root).contains("相册"));
        assertTrue(names(root).toString(), names(root).containsAll(List.of("电影", "文档", "TDDOWNLOAD")));

        root.openItem(names(root).indexOf("相册"));
        String photoPath = BoxState.ROOT + "/photo";
        await("photo fragment", () -> activity.getSupportFragmentManager().findFragmentByTag(photoPath) != null);
        FileManagerFragment photos = (FileManagerFragment) activity.getSupportFragmentManager().findFragmentByTag(photoPath);
        await("photo folder", () -> names(photos).contains("sunset.jpg"));
        // getPath joins the folder path and the file name, for example ROOT/photo/sunset.jpg.
        assertEquals(photoPath + "/sunset.jpg", photos.fileItems.get(names(photos).indexOf("sunset.jpg")).getPath());

        menu(photos, "sunset.jpg", "重命名");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_edit_name)).setText("夕阳.jpg");
        rename.findViewById(R.id.btn_ok).performClick();
        await("renamed", () -> names(photos).contains("夕阳.jpg"));
        assertFalse(names(photos).contains("sunset.jpg"));

        menu(photos, "cat.jpg", "删除");
        // The latest dialog here is the delete confirmation, and its OK button carries out the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await("deleted", () -> !names(photos).contains("cat.jpg"));
        // Reading the box's own listing shows the rename and the delete took effect there, not
        // only in the list.
        List<String> onBox = dir(photoPath);
        assertTrue(onBox.toString(), onBox.contains("夕阳.jpg") && !onBox.contains("cat.jpg") && !onBox.contains("sunset.jpg"));
    }
}
