/*
 * Builds the box page without MineEnv and feeds it made-up results, checking each failure dialog's
 * text. A nonzero first code shows 失败码, otherwise the second code shows 返回码. For a thrown error,
 * the message picks the label for -5: devreset gives 失败码 and server gives 返回码.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertNotNull;

import com.cyvolio.moviebar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A failed reset names the side that failed: the box's code, the cloud's code, or -5 for a broken stream. */
@RunWith(RobolectricTestRunner.class)
public class MineResetRulesTest {

    @Test
    public void failureMessages() {
        MineMoreFeatureActivity page = Robolectric.buildActivity(MineMoreFeatureActivity.class).setup().get();
        String fail = page.getString(R.string.reset_fail_dialog_content);

        // ResetResult(3, 0) has first code 3 and second code 0, so the text ends in （失败码3）.
        page.resetDeviceComplete(page.new ResetResult(3, 0));
        assertNotNull(MineEnv.find(null, fail + "\n（失败码3）"));
        page.resetDeviceComplete(page.new ResetResult(0, 2));
        assertNotNull(MineEnv.find(null, fail + "\n（返回码2）"));
        // With both codes nonzero, (4, 2) still shows 失败码4 and not 返回码2.
        page.resetDeviceComplete(page.new ResetResult(4, 2));
        assertNotNull("the box's code comes first", MineEnv.find(null, fail + "\n（失败码4）"));

        // ResetErrorSubscriber turns a thrown error into code -5, and its message decides which
        // side is named.
        new ResetErrorSubscriber(page).call(new RuntimeException("devreset timeout"));
        assertNotNull(MineEnv.find(null, fail + "\n（失败码-5）"));
        new ResetErrorSubscriber(page).call(new RuntimeException("server timeout"));
        assertNotNull(MineEnv.find(null, fail + "\n（返回码-5）"));
    }
}
