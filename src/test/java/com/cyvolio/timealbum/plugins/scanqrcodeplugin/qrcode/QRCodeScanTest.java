/*
 * Tests how the scanner screen handles decoded QR text, with the StandIns servers started once for
 * the class. A QR image is generated with ZXing, turned into RGBA pixels and fed to the app's
 * decoder, so both the decoding and the screen's handling of the result are covered. After login,
 * a box code, an unknown box code and a code with no serial each must raise their own dialog text.
 * A scanner in pick mode hands a magnet link back as its result, and the beep player must start
 * its sound.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import static com.cyvolio.timealbum.ui.mine.MineEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.util.BeepPlayer;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view.ScannerListener.ScanErrorCode;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.QrDecodeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandIns;

/** A box's QR code is read from a picture and looked up at the cloud's QR parse, as the scanner screen does. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

    /**
     * Serial placed in the box code URL for the first scan.
     */
    static final String BOX = "730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27";

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }


    /** The RGBA pixels of a QR code holding text, as the scanner hands a picture to the decoder. */
    static String decodePictureOf(String text) throws Exception {
        // The matrix is 240 by 240 and carries a UTF-8 character set hint, so non-ASCII text such
        // as the magnet's file name can be encoded.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] rgba = new byte[240 * 240 * 4];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Set modules become black (0) and unset ones white (255), written alike to red,
                // green and blue with full alpha. Pixel (x, y) starts at byte 4*(y*240+x), so
                // (1,0) starts at byte 4 and (0,1) at byte 960.
                byte v = (byte) (matrix.get(x, y) ? 0 : 255);
                int i = 4 * (y * 240 + x);
                rgba[i] = v;
                rgba[i + 1] = v;
                rgba[i + 2] = v;
                rgba[i + 3] = (byte) 255;
            }
        }
        // The decoder is given the raw RGBA buffer with its width and height and returns the text
        // it reads, which the callers compare with or pass on as a scan result.
        return QrDecodeHelper.getQrDecodeHelper().decodeJpeg(rgba, 240, 240);
    }

    /**
     * Searches a view tree depth-first for any TextView whose text contains the given string. The
     * first match ends the walk, and non-text leaves give false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the most recently created dialog counts, and only while it is showing, so an earlier
     * dialog left open cannot satisfy a later check.
     */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void aScannedBoxCodeIsLookedUpAndBoundOrItsErrorShownAndALinkCodeHandedBack() throws Exception {
        // Login must finish before any code is scanned, and await polls until the user info no
        // longer reports a logged-out user.
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        assertTrue(await(() -> !LoginHelper.getInstance().getUserInfo().isNotLoggedIn()));
        QRCodeScannerActivity activity = Robolectric.setupActivity(QRCodeScannerActivity.class);

        String code = decodePictureOf("http://box.vendor.example/qr?sn=" + BOX);
        assertEquals("http://box.vendor.example/qr?sn=" + BOX, code);
        activity.onScanCodeResult(ScanErrorCode.SCAN_ERRORCODE_SUCC, code);
        assertTrue(await(() -> dialogShows("您已经关联过此下载宝")));

        // Each scan is judged by the newest dialog's text, so each await sees the dialog raised by
        // that scan and not the one before.
        activity.onScanCodeResult(ScanErrorCode.SCAN_ERRORCODE_SUCC, decodePictureOf("http://box.vendor.example/qr?sn=NO-SUCH-BOX"));
        assertTrue(await(() -> dialogShows("该设备id不存在")));
        activity.onScanCodeResult(ScanErrorCode.SCAN_ERRORCODE_SUCC, decodePictureOf("http://box.vendor.example/qr"));
        assertTrue(await(() -> dialogShows("参数错误,设备id不存在")));

        // scanning for a download link hands the link back to the screen that asked
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=片.mkv";
        // With MODE_PICK_IMAGE the screen puts the decoded text in the url extra of its result and
        // finishes, rather than looking the code up.
        QRCodeScannerActivity pick = Robolectric.buildActivity(QRCodeScannerActivity.class, new Intent()
                .putExtra(QRCodeScannerActivity.EXTRA_MODE, QRCodeScannerActivity.MODE_PICK_IMAGE)).setup().get();
        pick.onScanCodeResult(ScanErrorCode.SCAN_ERRORCODE_SUCC, decodePictureOf(magnet));
        assertTrue(pick.isFinishing());
        assertEquals(magnet, shadowOf(pick).getResultIntent().getStringExtra("url"));

        // the scanner's beep has its sound, and plays
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // EMULATE makes the shadow player move through states like a real player. The media info
        // provider gives every sound a 150 ms duration and no preparation delay, so playBeep can
        // reach STARTED.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(150, 0));
        new BeepPlayer(activity).playBeep();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
