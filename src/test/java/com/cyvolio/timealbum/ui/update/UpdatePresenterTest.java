/*
 * Runs the app's update check through UpdatePresenterImpl against servers started once for the
 * class, recording each view callback with visible output as a line in the static list shown and
 * keeping the dialog listener it is handed. A first query against the server's current version
 * must show nothing at all. setServerVersion then changes the server's soft version to 9.0.0, and
 * a second query must show the icon and the dialog. Confirming the dialog must end in installApk
 * with a downloaded file. shown and dialog are never reset, so every expected list counts all
 * callbacks since the class was loaded.
 */
package com.cyvolio.timealbum.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.tools.UpdateUtil;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudState;
import standin.StandIns;

/** Job: the app's update check against the upgrade stand-in: no new version, then a new one fetched. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePresenterTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void down() {
        StandIns.stop();
    }

    /** What the presenter showed, one line each. */
    static final List<String> shown = new ArrayList<>();
    /**
     * Stays null until showUpdateDialog runs; the test waits for it to become non-null to know the
     * dialog came up.
     */
    static UpdateDialogs.UpdateDialogListener dialog;

    static final UpdateView VIEW = new UpdateView() {
        public void goHardwareUpdate() { shown.add("hardware"); }
        public void onUpdateLater() { }
        public void onUpdateIconShown() { shown.add("icon"); }
        public void onUpdateExit() { }
        public void onQueryUpdateFail(String error) { shown.add("fail " + error); }
        public void showUpdateDialog(String title, String code, String notes, boolean force, UpdateDialogs.UpdateDialogListener l) {
            shown.add(title + " " + code);
            dialog = l;
        }
        public void dismissUpdateDialog() { shown.add("dismiss"); }
        public void showToast(String message) { shown.add("toast " + message); }
        public void showDownloadProgress(String v, String path, long done, long size, UpdateDialogs.DownloadProgressListener l) { }
        public void dismissDownloadProgress() { }
        public void installApk(String path) { shown.add("install " + path); }
    };

    /**
     * Reaches CloudState's private upgrade object by reflection and sets soft.version, holding the
     * state object's lock so the edit cannot interleave with other code that synchronizes on it.
     */
    private static void setServerVersion(String version) throws Exception {
        Field upgrade = CloudState.class.getDeclaredField("upgrade");
        upgrade.setAccessible(true);
        synchronized (StandIns.cloud().state()) {
            ((JsonObject) upgrade.get(StandIns.cloud().state())).getAsJsonObject("soft").addProperty("version", version);
        }
    }

    @Test
    public void upToDateShowsNothingNewerOffersAndFetchesIt() throws Exception {
        UpdatePresenterImpl presenter = new UpdatePresenterImpl(VIEW, RuntimeEnvironment.getApplication());
        presenter.startSoftUpdateQuery();
        assertTrue(presenter.isSoftQueried());
        // The awaited response only proves the query finished; the sleep and the looper idle let
        // posted main-thread callbacks run, so the empty list means nothing was shown rather than
        // nothing shown yet.
        assertTrue(MineEnv.await(() -> UpdateUtil.getInstance().getQueryUpdateResponse(true) != null));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", shown.toString());
        assertNull(dialog);

        setServerVersion("9.0.0");
        presenter.startSoftUpdateQuery();
        assertTrue(MineEnv.await(() -> dialog != null));
        // Order matters: the icon callback must come before the dialog's title and version line.
        assertEquals("[icon, 软件升级 升级到版本：9.0.0]", shown.toString());
        assertEquals("立即升级", dialog.getConfirmText());
        dialog.onConfirm();
        // Passing shown as the message prints every callback if the wait times out.
        assertTrue(shown.toString(), MineEnv.await(() -> shown.get(shown.size() - 1).startsWith("install ")));
        // For example "install /dir/9.0.0_TimeAlbum_rename_apk.apk" leaves
        // "/dir/9.0.0_TimeAlbum_rename_apk.apk".
        String apk = shown.get(shown.size() - 1).substring("install ".length());
        assertTrue(apk, apk.endsWith("9.0.0_TimeAlbum_rename_apk.apk"));
        assertTrue(new String(Files.readAllBytes(new File(apk).toPath()), StandardCharsets.UTF_8).startsWith("app-9.0.0.apk"));
    }
}
