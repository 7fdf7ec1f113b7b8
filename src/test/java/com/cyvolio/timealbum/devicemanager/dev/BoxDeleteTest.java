/*
 * Deletes six files in two folders with one deleteFiles call. At five paths a request that makes
 * two requests, yet the callback must fire once, with six results, and leave both folders empty.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;
import static standin.BoxState.ROOT;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** deleteFiles(paths) sends five paths a request and answers once for all of them. */
public class BoxDeleteTest extends MineEnv {

    @Test
    public void deletesInBatchesAndAnswersOnce() throws Exception {
        String[] paths = {ROOT + "/photo/cat.jpg", ROOT + "/photo/garden.png", ROOT + "/photo/sunset.jpg",
            ROOT + "/doc/notes.txt", ROOT + "/doc/budget.csv", ROOT + "/doc/report.pdf"};
        AtomicReference<XLFileRtnResult[]> answer = new AtomicReference<>();
        int[] answers = new int[1];
        currentDevice().deleteFiles(paths, new DeviceCallback() {
            @Override
            public boolean onDeleteSeriesFile(int retCode, XLFileRtnResult[] results) {
                answers[0]++;
                // A failing code stores an empty array rather than nothing, so the length check
                // fails at once instead of timing out.
                answer.set(retCode == 0 ? results : new XLFileRtnResult[0]);
                return true;
            }
        });
        assertEquals(6, await("the batched delete", answer).length);
        // The counter proves that the two batches were merged into one answer.
        assertEquals(1, answers[0]);
        assertEquals(List.of(), dir(ROOT + "/photo"));
        assertEquals(List.of(), dir(ROOT + "/doc"));
    }
}
