/*
 * Opens the member payment page and waits for its order request to fail and the page to start
 * finishing. It then calls submitOrder on the fragment anyway and expects payment to fail and the
 * signed-in user to still have no VIP.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The pay stand-in answers unpaid: no order, no success, and the account stays without VIP. */
public class MinePayTest extends MineEnv {

    /**
     * String.valueOf turns a missing toast into "null", so the predicates below can call equals
     * and startsWith without a null check.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPageStaysUnpaid() throws Exception {
        PayMemberActivity page = open(PayMemberActivity.class, new Intent().putExtra("from_where", "test"));
        // The fragment is fetched before the page finishes, so submitOrder below still reaches it.
        PayMemberFragment pay = (PayMemberFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(toast(), await(() -> "生成订单失败".equals(toast())));
        assertTrue(page.isFinishing());
        pay.submitOrder();
        assertTrue(toast(), await(() -> toast().startsWith("支付失败")));
        assertFalse(LoginHelper.getInstance().getUserInfo().isVip());
    }
}
