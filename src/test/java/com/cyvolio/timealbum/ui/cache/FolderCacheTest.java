/*
 * Moves a file from the box's TDDOWNLOAD folder page into the phone cache and back out again. It
 * first mounts external storage with reported free space and opens MineQueryDirActivity on that
 * folder. It long-presses manual.txt, checks the delete prompt and declines it, then caches the
 * file. It follows the hint to the cache page's other-files tab and deletes the cached entry
 * together with its copy. It ends once three things hold at once: the empty view shows, the sync
 * manager's task list is empty and the copy is gone.
 */
package com.cyvolio.timealbum.ui.cache;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Jobs: the folder page's edit bar (删除 asks to delete, 下载到手机 caches the file to the phone), and the
 * cache page its hint opens, where the cached file is deleted with its copy on the phone.
 */
public class FolderCacheTest extends MineEnv {

    /**
     * Reads the dlg_content text of Robolectric's latest dialog. If no dialog has been shown yet,
     * getLatestDialog gives null and this throws.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content)).getText().toString();
    }

    @Test
    public void folderPageCachesAFileAndTheCachePageDeletesIt() throws Exception {
        // Makes external storage read as mounted and has StatFs report free blocks for it, so the
        // phone side looks writable and has room for the copy.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        MineQueryDirActivity page = open(MineQueryDirActivity.class, MineQueryDirActivity.createIntent(
                RuntimeEnvironment.getApplication(), "/data/UsbDisk1/Volume1/TDDOWNLOAD", "TDDOWNLOAD", null, false, false, null));
        ListView files = page.findViewById(R.id.lv_dir_children);
        await("the folder", () -> files.getAdapter().getCount() > 0);
        // The row is found by name because the folder's order is not fixed here. If manual.txt is
        // missing, the loop runs past the adapter's end and throws.
        int row = 0;
        while (!"manual.txt".equals(((DirTreeNode) files.getAdapter().getItem(row)).getName())) {
            row++;
        }
        // The long press brings up the edit bar, and its buttons are then found by their labels on
        // the decor view.
        files.getOnItemLongClickListener().onItemLongClick(files, files.getChildAt(row), row, row);
        find(page.getWindow().getDecorView(), "删除").performClick();
        assertEquals("是否删除选中的文件", dialogText());
        // The delete is declined, so manual.txt is still there and still the file the download
        // step acts on.
        tapDialog("不删除");

        find(page.getWindow().getDecorView(), "下载到手机").performClick();
        await("the cache hint", () -> ShadowDialog.getLatestDialog().isShowing()
                && dialogText().startsWith("已加入缓存"));
        tapDialog("立即查看");
        Activity cache = follow(page);
        cache.findViewById(R.id.id_tab_top_otherfile).performClick();
        GridView cached = cache.findViewById(R.id.gv_otherfilecache);
        File copy = new File(TimeAlbumApplication.cacheSavePath, "manual.txt");
        // All three conditions must hold together: the adapter exists, the grid has exactly one
        // entry, and the copy is a regular file under cacheSavePath.
        await("the cached file", () -> cached.getAdapter() != null && cached.getAdapter().getCount() == 1 && copy.isFile());

        cached.getOnItemLongClickListener().onItemLongClick(cached, cached.getChildAt(0), 0, 0);
        cache.findViewById(R.id.btn_cache_editbar_del).performClick();
        // Ticks the option that also removes the file on the phone before confirming. That is why
        // the final wait expects the copy to be gone.
        tapDialog("同时删除文件");
        tapDialog("确定");
        await("the cache emptied", () -> cache.findViewById(R.id.rl_otherfilecache_emptyview).isShown()
                && TimeAlbumApplication.fileSyncManager.getTaskList().isEmpty() && !copy.exists());
    }
}
