package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBox;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BoxState;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void down() {
        StandIns.stop();
    }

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
        View row = new FileListAdapter(f).getView(pos, null, f.listView.getRefreshableView());
        row.findViewById(R.id.iv_popup_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        for (int id = 1; id <= FileManagerFragment.MENU_ITEMS.length; id++) {
            android.widget.TextView v = menu.findViewById(id);
            if (v.getText().toString().equals(entry)) {
                v.performClick();
            }
        }
    }

    @Test
    public void browseRenameAndDeleteOnTheBox() throws Exception {
        XLDevice device = CloudBox.connect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)
                .putExtra("dirPath", BoxState.ROOT);
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
        FileManagerFragment root = (FileManagerFragment) activity.getSupportFragmentManager().findFragmentByTag(BoxState.ROOT);
        CloudBox.waitFor("root folder", () -> names(root).contains("相册"));
        assertTrue(names(root).toString(), names(root).containsAll(List.of("电影", "文档", "TDDOWNLOAD")));

        root.openItem(names(root).indexOf("相册"));
        String photoPath = BoxState.ROOT + "/photo";
        CloudBox.waitFor("photo fragment", () -> activity.getSupportFragmentManager().findFragmentByTag(photoPath) != null);
        FileManagerFragment photos = (FileManagerFragment) activity.getSupportFragmentManager().findFragmentByTag(photoPath);
        CloudBox.waitFor("photo folder", () -> names(photos).contains("sunset.jpg"));
        assertEquals(photoPath + "/sunset.jpg", photos.fileItems.get(names(photos).indexOf("sunset.jpg")).getPath());

        menu(photos, "sunset.jpg", "重命名");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_edit_name)).setText("夕阳.jpg");
        rename.findViewById(R.id.btn_ok).performClick();
        CloudBox.waitFor("renamed", () -> names(photos).contains("夕阳.jpg"));
        assertFalse(names(photos).contains("sunset.jpg"));

        menu(photos, "cat.jpg", "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CloudBox.waitFor("deleted", () -> !names(photos).contains("cat.jpg"));
        List<String> onBox = CloudBox.list(device, photoPath);
        assertTrue(onBox.toString(), onBox.contains("夕阳.jpg") && !onBox.contains("cat.jpg") && !onBox.contains("sunset.jpg"));
    }
}
