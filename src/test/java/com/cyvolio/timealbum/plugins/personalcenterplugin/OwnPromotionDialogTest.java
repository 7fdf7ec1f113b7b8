package com.cyvolio.timealbum.plugins.personalcenterplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvolio.timealbum.messagepush.UnbindDeviceMessageHandler;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: the one-button dialog. 好的 on the failure dialog of one's own promotion link closes it; the
 * unbind push dialog, which sets no text, shows its button as 确定.
 */
public class OwnPromotionDialogTest extends MineEnv {

    @Test
    public void theOneButtonClosesAndReadsConfirmByDefault() {
        // as BootActivity hands on xlxzb://cyvolio.com/movie?promotion=a3&userid=100001
        open(MainActivity.class, new Intent().putExtra("PluginId", "PersonalCenterPlugin")
                .putExtra(MainActivity.EXTRA_SHOW_PROMOTION, "a3&100001"));
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(null, "好的").getParent()).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        new UnbindDeviceMessageHandler().handleMessage("{\"userId\":\"100001\",\"deviceId\":\"" + PID + "\"}");
        assertNotNull(find(null, "确定"));
    }
}
