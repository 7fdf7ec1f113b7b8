/*
 * Hands MainActivity a promotion through EXTRA_SHOW_PROMOTION and expects a showing
 * PromotionDialog. The value joins the promotion id and the user id with '&', as in the link shown
 * in the test. Tapping the dialog's button must produce the 领取成功 toast and then start
 * MyCinemaActivity.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.dialog.PromotionDialog;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.mine.cinema_page.MyCinemaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A promotion link's movie is offered in the promotion dialog; its button claims it into 我的影院. */
public class PromotionLinkTest extends MineEnv {

    @Test
    public void thePromotionDialogOffersAndClaimsTheMovie() {
        // as BootActivity hands on xlxzb://cyvolio.com/movie?promotion=a3&userid=100002
        open(MainActivity.class, new Intent().putExtra("PluginId", "PersonalCenterPlugin")
                .putExtra(MainActivity.EXTRA_SHOW_PROMOTION, "a3&100002"));
        // Runs posted main-looper work so the dialog has been shown before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // instanceof also rejects a null dialog. The message prints whatever dialog was found.
        assertTrue(String.valueOf(dialog), dialog instanceof PromotionDialog && dialog.isShowing());

        // Clears earlier starts so the read after the toast sees the activity that the claim
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.my_page_promotion_btn).performClick();
        // String.valueOf keeps a null toast text from throwing while the claim is still pending.
        await("the claim", () -> "领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyCinemaActivity.class.getName(), next.getComponent().getClassName());
    }
}
