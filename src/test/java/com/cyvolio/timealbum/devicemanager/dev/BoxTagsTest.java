/*
 * Reads the box's tag list, removes the one image of the tag named 家人 by its file id, and reads
 * the list again to see the counts change. The tags and fileId helpers each wrap one callback
 * request and turn a nonzero retCode into an empty array or -1. The test relies on the box holding
 * exactly two tags, the second counting two files.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;
import static standin.BoxState.ROOT;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTag;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class BoxTagsTest extends MineEnv {

    private XLTag[] tags() throws InterruptedException {
        AtomicReference<XLTag[]> answer = new AtomicReference<>();
        // by name, ascending
        currentDevice().requestTagList(0L, 0, 10, 1, 1, -1, new DeviceCallback() {
            @Override
            public boolean onQueryTagList(int retCode, String msg, int requestId, XLTag[] tags, int start) {
                // A failed query gives an empty array, so the length check fails cleanly instead
                // of throwing on null.
                answer.set(retCode == 0 ? tags : new XLTag[0]);
                return true;
            }
        });
        return await("tag list", answer);
    }

    private long fileId(String path) throws InterruptedException {
        AtomicReference<Long> answer = new AtomicReference<>();
        currentDevice().queryFileId(path, new DeviceCallback() {
            @Override
            public boolean onQueryFileIdByPath(int retCode, String msg, int requestId, long id, String p) {
                answer.set(retCode == 0 ? id : -1L);
                return true;
            }
        });
        return await("file id", answer);
    }

    @Test
    public void tagsCountTheirFilesAndAFileLeavesItsTag() throws Exception {
        XLTag[] tags = tags();
        assertEquals(2, tags.length);
        // The order of the two tags is not relied on; if neither carries the name, the next
        // assertion fails.
        XLTag family = "家人".equals(tags[0].name) ? tags[0] : tags[1];
        assertEquals("家人", family.name);
        assertEquals(1, family.imageCount);
        // the image viewer's "remove from collection" (action 0)
        AtomicReference<Integer> result = new AtomicReference<>();
        // The file id is looked up by path first, and a failed lookup sends -1 in the array.
        currentDevice().removeCollectionFiles(family.tagId, 0, new long[] {fileId(ROOT + "/photo/garden.png")}, new DeviceCallback() {
            @Override
            public boolean onSetFileTag(int retCode, String msg, int requestId, int[] results, int tagId) {
                result.set(retCode);
                return true;
            }
        });
        assertEquals(0, (int) await("settag", result));
        for (XLTag tag : tags()) {
            // After the removal the named tag counts no images or videos, while the other still
            // counts two; each tag's name serves as the failure message.
            assertEquals(tag.name, tag.name.equals("家人") ? 0 : 2, tag.imageCount + tag.videoCount);
        }
    }
}
