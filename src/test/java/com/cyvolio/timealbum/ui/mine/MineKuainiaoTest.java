/*
 * Opens the speed-up page and waits for the status to read the off string. It turns the switch on
 * and waits for the on string. It then opens a second instance of the page and expects it to read
 * on as well.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuainiaoSettingsAcivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;

/** The speed-up page shows the box's state; its switch turns speed-up on at the box. */
public class MineKuainiaoTest extends MineEnv {

    @Test
    public void kuainiaoSwitch() throws Exception {
        KuainiaoSettingsAcivity page = open(KuainiaoSettingsAcivity.class, new Intent());
        TextView status = page.findViewById(R.id.tv_kuainiao_status);
        // The expected texts come from the app's string resources through text(), so they match
        // whatever those strings hold.
        String off = text(R.string.kuainiao_cache_status_query_success_off);
        String on = text(R.string.kuainiao_cache_status_query_success_on);
        assertTrue(status.getText().toString(), await(() -> off.equals(status.getText().toString())));
        ((SwitchButton) page.findViewById(R.id.sb_kuainiao)).setChecked(true);
        assertTrue(status.getText().toString(), await(() -> on.equals(status.getText().toString())));
        // A fresh activity reads the status again, so on here shows that the box kept the change.
        TextView again = open(KuainiaoSettingsAcivity.class, new Intent()).findViewById(R.id.tv_kuainiao_status);
        assertTrue(await(() -> on.equals(again.getText().toString())));
    }
}
