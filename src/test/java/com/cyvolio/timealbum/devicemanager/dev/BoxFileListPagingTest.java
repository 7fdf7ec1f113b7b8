/*
 * Pages through the box's file list three at a time and checks each page's reported start, the
 * total of 8, the page's size and that no path is seen twice. With starts 0, 3 and 6 the pages
 * hold 3, 3 and 2 files, so together they cover all 8 exactly once.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The photo list's pages (XLFileCollection's loadFileList). */
public class BoxFileListPagingTest extends MineEnv {

    /** {result, start, total, files}. */
    private Object[] page(int start, int count) throws InterruptedException {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // Only start and count change between calls; the trailing 0 keeps the list free of any
        // tag.
        currentDevice().loadFileList(0, 0, start, true, 0L, count, 0, true, 0, new DeviceCallback() {
            @Override
            public boolean onObtainFileList(int retCode, String msg, int requestId, XLFile[] files, int from, int total, int state, int tagId) {
                // A null file array becomes an empty one, so the size check below needs no null
                // case.
                answer.set(new Object[] {retCode, from, total, files == null ? new XLFile[0] : files});
                return true;
            }
        });
        return await("page from " + start, answer);
    }

    @Test
    public void pagesCoverTheListOnce() throws Exception {
        Set<String> seen = new HashSet<>();
        for (int start = 0; start < 9; start += 3) {
            Object[] page = page(start, 3);
            assertEquals(0, page[0]);
            assertEquals(start, page[1]);
            assertEquals(8, page[2]);
            assertEquals(start < 6 ? 3 : 2, ((XLFile[]) page[3]).length);
            for (XLFile f : (XLFile[]) page[3]) {
                // Set.add returns false for a path already seen, which catches overlapping pages.
                assertTrue(seen.add(f.getFilePath()));
            }
        }
        assertEquals(8, seen.size());
    }
}
