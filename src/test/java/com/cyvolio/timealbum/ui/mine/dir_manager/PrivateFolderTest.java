/*
 * Opens the directory page at the disk root in private mode and waits for a folder named backup.
 * It clicks that folder and waits until backup is no longer listed, which shows the list has moved
 * to another level. indexOf finds a row by name.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BoxState;

/** 设置 → 私密文件 → a folder: private mode descends into the user's own folder in it. */
public class PrivateFolderTest extends MineEnv {

    @Test
    public void tappingAFolderInPrivateModeOpensIt() {
        MineQueryDirActivity page = open(MineQueryDirActivity.class, MineQueryDirActivity.createIntent(
                RuntimeEnvironment.getApplication(), BoxState.ROOT, "私密文件", null, true, false, null));
        ListView list = page.findViewById(R.id.lv_dir_children);
        // indexOf returns -1 until a backup row exists, so this waits for the listing.
        await("the disk's folders", () -> indexOf(list, "backup") >= 0);
        int pos = indexOf(list, "backup");
        // performItemClick runs the list's item click listener the way a tap would.
        list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
        await("the folder's level", () -> indexOf(list, "backup") < 0);
    }

    /**
     * Returns the first adapter position whose item is a DirTreeNode with the given name, or -1.
     * Items of other types are skipped rather than cast.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DirTreeNode && name.equals(((DirTreeNode) item).getName())) {
                return i;
            }
        }
        return -1;
    }
}
