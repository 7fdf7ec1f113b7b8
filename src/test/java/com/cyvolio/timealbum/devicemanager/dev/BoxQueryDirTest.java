/*
 * Checks the box's folder listing through dir: the photo folder's files must match exactly and in
 * order, while the root's folders only need to be present.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.BoxState.ROOT;

import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.List;

import org.junit.Test;

public class BoxQueryDirTest extends MineEnv {

    @Test
    public void queryDirListsAFoldersFilesAndFolders() throws Exception {
        assertEquals(List.of("cat.jpg", "garden.png", "sunset.jpg"), dir(ROOT + "/photo"));
        // Folder entries end in a slash, and containsAll ignores both order and any further root
        // entries.
        assertTrue(dir(ROOT).containsAll(List.of("photo/", "doc/", "movie/", "backup/")));
    }
}
