package com.cyvolio.timealbum.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** XLFileCollection's paging rules: duplicates, page size and throttle, front loads, errors, stepping. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XLFileCollectionPagingTest {

    private static XLFile[] files(long from, int count) {
        XLFile[] page = new XLFile[count];
        for (int i = 0; i < count; i++) {
            page[i] = new XLImage(null, from + i);
        }
        return page;
    }

    @Test
    public void pagesAddEachFileOnceAndShortOrFailedPagesThrottle() {
        XLFileCollection collection = new XLFileCollection();
        List<List<XLFile>> loads = new ArrayList<List<XLFile>>();
        collection.addObserver((cnt, offset, newFiles) -> loads.add(newFiles));

        // A full page: all new, no wait before the next.
        collection.onLoadResult(0, files(1, XLFileCollection.PAGE_SIZE), 0, true, 1);
        assertEquals(90, collection.getCount());
        assertEquals(0, collection.lastLoadTime);
        // An overlapping page: only the unseen ids are added, at the end.
        collection.onLoadResult(0, files(81, 20), 90, true, 1);
        assertEquals(100, collection.getCount());
        assertEquals(10, loads.get(1).size());
        assertEquals(100L, collection.getFile(99).getId());
        assertTrue("a short page throttles", collection.lastLoadTime != 0);

        // A front load puts the new files first, newest last read first.
        collection.onLoadResult(0, new XLFile[] {files(200, 1)[0], files(201, 1)[0], files(1, 1)[0]}, 0, false, 2);
        assertEquals(102, collection.getCount());
        assertEquals(201L, collection.getFile(0).getId());
        assertEquals(200L, collection.getFile(1).getId());

        // A failed load adds nothing, tells null and throttles.
        collection.lastLoadTime = 0;
        collection.onLoadResult(-1, files(300, 5), 0, true, 1);
        assertNull(loads.get(loads.size() - 1));
        assertEquals(102, collection.getCount());
        assertTrue(collection.lastLoadTime != 0);

        // A removed file may come back; clearAll forgets every id.
        XLFile first = collection.getFile(0);
        collection.removeFile(first);
        collection.onLoadResult(0, new XLFile[] {first}, 0, true, 1);
        assertEquals(102, collection.getCount());
        collection.clearAll();
        collection.onLoadResult(0, files(1, 3), 0, true, 1);
        assertEquals(3, collection.getCount());

        // Stepping through the list ends with -1 at either edge.
        assertEquals(2, collection.findNextIndex(0, 2));
        assertEquals(-1, collection.findNextIndex(1, 2));
        assertEquals(-1, collection.findNextIndex(0, -1));
        assertEquals(1, collection.findNextIndex(1, 0));
        assertEquals(files(2, 1)[0].getId(), collection.getAdjacentFile(collection.getFile(0), 1).getId());
        assertNull(collection.getFile(3));
    }
}
