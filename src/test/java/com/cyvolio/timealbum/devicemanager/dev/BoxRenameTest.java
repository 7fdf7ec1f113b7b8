/*
 * Puts a RenameRequest straight onto the shared request queue, then checks that the box answers
 * retCode 0 and that the doc folder now lists the new name in place of notes.txt.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;
import static standin.BoxState.ROOT;

import com.cyvolio.timealbum.devicemanager.dev.net.request.RenameRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class BoxRenameTest extends MineEnv {

    @Test
    public void renameMovesTheFileOnTheBox() throws Exception {
        // as the file list's rename dialog (RenameConfirmListener) sends it
        AtomicReference<Integer> result = new AtomicReference<>();
        // The target name holds non-ASCII characters, a space and a plus sign, and the listing
        // check shows they reach the box unchanged.
        NetRequestManager.getInstance().getRequestQueue().add(new RenameRequest(currentDevice(), ROOT + "/doc/notes.txt",
                ROOT + "/doc/笔记 1+1.txt", new DeviceCallback() {
                    @Override
                    public boolean onRenameFile(int retCode, String msg, int requestId) {
                        result.set(retCode);
                        return true;
                    }
                }, 0));
        assertEquals(0, (int) await("rename", result));
        // The listing is compared in full and in order, so notes.txt must be gone.
        assertEquals(List.of("budget.csv", "report.pdf", "笔记 1+1.txt"), dir(ROOT + "/doc"));
    }
}
