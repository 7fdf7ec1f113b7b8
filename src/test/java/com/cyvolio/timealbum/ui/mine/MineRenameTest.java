/*
 * Drives the rename presenter directly, with a hand-made view hosted by the box page. It opens the
 * name dialog, types a name, presses the right button and waits for the view's first callback.
 * shown[0] keeps whichever callback arrives, the name or a message. A failure therefore appears as
 * "message: ..." in the equality check.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.common_logic.xzb_rename.XzbRenamePresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.xzb_rename.XzbRenameView;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Renaming the box through its name dialog names it so in the cloud and on the screen. */
public class MineRenameTest extends MineEnv {

    @Test
    public void renameTheBox() throws Exception {
        // A one-element array lets the anonymous view hand back a result, since captured locals
        // must be effectively final.
        String[] shown = new String[1];
        Activity host = open(MineMoreFeatureActivity.class, new Intent());
        new XzbRenamePresenterImpl(new XzbRenameView() {
            public void setDeviceName(String name) { shown[0] = name; }
            public Activity getHostActivity() { return host; }
            public LoadingDialog showDialog(String m, boolean c) { return null; }
            public void showMessage(String m) { shown[0] = "message: " + m; }
            public void hideDialog() { }
        }).showRenameDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_device_name)).setText("客厅盒子");
        dialog.findViewById(R.id.dlg_right_btn).performClick();
        // The wait ends on the first callback of either kind, so the next line decides whether it
        // was the name.
        assertTrue(await(() -> shown[0] != null));
        assertEquals("客厅盒子", shown[0]);
        // The cloud's record of the box must carry the same name, so the rename reached the server
        // and not only the view.
        assertEquals("客厅盒子", MineAdminTest.cloudBox().name);
    }
}
