/*
 * Drives the scanner screen's gallery path with a text file instead of a picture. Clicking the
 * scan type switch starts a pick request, and the test answers it with result code -1 (RESULT_OK)
 * and the file's URI. It then waits until the latest dialog shows the scan-failed text.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** A file picked from the gallery that is no picture ends in the scan-failed dialog, as an unreadable code does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodePickedFileTest extends MineEnv {

    @Test
    public void aPickedFileThatIsNoPictureIsReportedAsAFailedScan() throws Exception {
        QRCodeScannerActivity activity = open(QRCodeScannerActivity.class, new Intent());
        File notes = File.createTempFile("notes", ".txt");
        notes.deleteOnExit();
        Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
        // The click must start an activity first, since getNextStartedActivity supplies the intent
        // that the result is delivered against.
        activity.findViewById(R.id.change_scan_type).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1,
                new Intent().setData(Uri.fromFile(notes)));
        await("the scan-failed dialog", () -> QRCodeScanTest.dialogShows("扫描失败"));
    }
}
