/*
 * Lists the photos on the box MineEnv signs in to in four ways: before a point in time, grouped by
 * day, by collection tag, and by day with the box offline. Each callback stores an empty array
 * when the code is not 0, so a failure shows up as a wrong count rather than a timeout. Taking the
 * box offline is the last step, because every request after it would fail.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDateFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import standin.StandIns;

public class BoxFileListsTest extends MineEnv {

    /**
     * Keeps only the part after the last slash; a path with no slash is kept whole, since
     * lastIndexOf then returns -1.
     */
    private static List<String> names(XLFile[] files) {
        List<String> names = new ArrayList<>();
        for (XLFile f : files) {
            names.add(f.getFilePath().substring(f.getFilePath().lastIndexOf('/') + 1));
        }
        return names;
    }

    @Test
    public void listsPhotosByTimeByDateAndByTag() throws Exception {
        // the photo list before a day (XLFileCollection.loadByDate): older than five days, newest first
        long endTime = System.currentTimeMillis() / 1000 - 5 * 86400L;
        // endTime is in seconds: the current second minus 5 × 86400, so 432000 seconds before now.
        AtomicReference<XLFile[]> byTime = new AtomicReference<>();
        currentDevice().loadFileListByTime(Integer.MIN_VALUE, endTime, 0, 50, 0, true, 0, 0L, new DeviceCallback() {
            @Override
            public boolean onObtainFileListByTimeSgm(int retCode, String msg, int requestId, int total, XLFile[] files) {
                // A reply is accepted only when its total equals the number of files it carries,
                // so a truncated page counts as a failure.
                byTime.set(retCode == 0 && total == files.length ? files : new XLFile[0]);
                return true;
            }
        });
        List<String> old = names(await("files by time", byTime));
        assertEquals(3, old.size());
        // Newest first puts garden.png at the front of the three older files.
        assertEquals("garden.png", old.get(0));
        assertTrue(old.containsAll(List.of("sunset.jpg", "holiday.mp4")));

        // the timeline's days, two thumbnails a day at most
        AtomicReference<XLDateFile[]> byDate = new AtomicReference<>();
        currentDevice().requestFileListByDate(0, 0, 0, 2, 0, 0, 0, 0L, new DeviceCallback() {
            @Override
            public boolean onObtainFileListByDateSgm(int retCode, String msg, int requestId, XLDateFile[] files) {
                byDate.set(retCode == 0 ? files : new XLDateFile[0]);
                return true;
            }
        });
        XLDateFile[] days = await("files by date", byDate);
        // Six days are expected, each keyed by an eight-digit string and holding one or two files,
        // never more than the two asked for.
        assertEquals(6, days.length);
        for (XLDateFile day : days) {
            assertTrue(day.time.matches("\\d{8}") && day.filelist.length >= 1 && day.filelist.length <= 2);
        }

        // a collection's files (VideoFileViewActivity's XLFileCollection: the tag id comes last)
        AtomicReference<XLFile[]> byTag = new AtomicReference<>();
        // The last argument, 1, selects the collection, which holds sunset.jpg and holiday.mp4.
        currentDevice().loadFileList(0, 0, 0, true, 0L, 20, 0, true, 1, new DeviceCallback() {
            @Override
            public boolean onObtainFileList(int retCode, String msg, int requestId, XLFile[] files, int start, int total, int state, int tagId) {
                byTag.set(retCode == 0 ? files : new XLFile[0]);
                return true;
            }
        });
        List<String> travel = names(await("files by tag", byTag));
        assertEquals(2, travel.size());
        assertTrue(travel.containsAll(List.of("sunset.jpg", "holiday.mp4")));

        // the timeline's days with the box off the network: the by-date callback learns it failed
        StandIns.box().setOnline(false);
        AtomicReference<Integer> failed = new AtomicReference<>();
        currentDevice().requestFileListByDate(0, 0, 0, 2, 0, 0, 0, 0L, new DeviceCallback() {
            @Override
            public boolean onObtainFileListByDateSgm(int retCode, String msg, int requestId, XLDateFile[] files) {
                failed.set(retCode);
                return true;
            }
        });
        // The by-date callback receives -2 when the box cannot be reached.
        assertEquals(-2, (int) await("failed files by date", failed));
    }
}
