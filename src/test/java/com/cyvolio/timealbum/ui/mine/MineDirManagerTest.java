/*
 * Opens the folder screen at the empty path with the title 磁盘 and waits for it to list entries. It
 * takes the first folder among them, clicks it and waits for the title to change to that folder's
 * name.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The dir manager lists the box's disk and walks into a folder. */
public class MineDirManagerTest extends MineEnv {

    @Test
    public void browseTheDisk() throws Exception {
        MineQueryDirActivity page = open(MineQueryDirActivity.class, MineQueryDirActivity.createIntent(
                RuntimeEnvironment.getApplication(), "", "磁盘", null, false, false, null));
        ListView files = page.findViewById(R.id.lv_dir_children);
        assertTrue(await(() -> files.getAdapter().getCount() > 0));
        int folder = -1;
        // folder becomes the index of the first entry that is a folder, and the folder < 0
        // condition then stops the loop. A file leaves folder at -1.
        for (int i = 0; i < files.getAdapter().getCount() && folder < 0; i++) {
            folder = ((DirTreeNode) files.getAdapter().getItem(i)).isDir() ? i : -1;
        }
        assertTrue("the disk has a folder", folder >= 0);
        String name = ((DirTreeNode) files.getAdapter().getItem(folder)).getName();
        // getChildAt counts only the rows that are laid out, so it matches the position while the
        // folder is among the first rows shown.
        files.performItemClick(files.getChildAt(folder), folder, folder);
        TextView title = page.findViewById(R.id.titleText);
        assertTrue(title.getText().toString(), await(() -> name.equals(title.getText().toString())));
    }
}
