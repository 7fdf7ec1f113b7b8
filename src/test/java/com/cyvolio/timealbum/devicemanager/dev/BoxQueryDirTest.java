package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxQueryDirTest extends BoxTestBase {

    @Test
    public void queryDirListsAFoldersFilesAndFolders() throws Exception {
        assertEquals(List.of("cat.jpg", "garden.png", "sunset.jpg"), dir(ROOT + "/photo"));
        assertTrue(dir(ROOT).containsAll(List.of("photo/", "doc/", "movie/", "backup/")));
    }
}
