/*
 * Opens the directory page at the disk root with a trailing "/" and waits for rows. It finds the
 * row named doc, long-presses it, presses delete, and confirms with 立即删除. It then waits until the
 * box's listing of the root no longer holds doc/.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BoxState;

/** 删除 of a folder on a page whose path ends in "/" (its rows name it with "//"): the folder leaves the box. */
public class DeleteFolderTest extends MineEnv {

    @Test
    public void deleteAFolder() {
        MineQueryDirActivity page = open(MineQueryDirActivity.class, MineQueryDirActivity.createIntent(
                RuntimeEnvironment.getApplication(), BoxState.ROOT + "/", "私密文件", null, true, false, null));
        ListView list = page.findViewById(R.id.lv_dir_children);
        await("the disk's folders", () -> list.getCount() > 0);
        // getAsInt throws NoSuchElementException when no row is named doc, so a missing folder
        // fails here.
        int pos = IntStream.range(0, list.getCount())
                .filter(i -> "doc".equals(((DirTreeNode) list.getItemAtPosition(i)).getName())).findFirst().getAsInt();
        // getChildAt counts only visible children, so pos serves as both index kinds only while
        // the first row is on screen.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, pos);
        page.findViewById(R.id.delete).performClick();
        tapDialog("立即删除");
        // dir(BoxState.ROOT) is read from the box's side, so the check does not depend on the
        // page's list.
        await("doc gone from the box", () -> !dir(BoxState.ROOT).contains("doc/"));
    }
}
