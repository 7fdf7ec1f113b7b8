/*
 * Plays another app handing a phone number over through xiazaibao/local_auth.properties on
 * external storage. With a different number saved as the last login, booting should reach the main
 * screen and ask whether to switch to the file's number. Tapping 切换 should then open phone login
 * with that number filled in.
 */
package com.cyvolio.timealbum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Job: another app's hand-off through the local auth file: the switch prompt's 切换 opens phone login with the file's number. */
public class AuthFileHandOffTest extends MineEnv {

    @Test
    public void switchOpensPhoneLoginWithTheFilesNumber() throws Exception {
        // The saved number differs from the file's, so the prompt is expected to offer the file's
        // number.
        TimeAlbumConfig.saveLoginPhoneNumber("13800138000");
        File file = new File(Environment.getExternalStorageDirectory(), "xiazaibao/local_auth.properties");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"username\":\"13900139000\"}".getBytes(StandardCharsets.UTF_8));
        Activity boot = open(BootActivity.class, null);
        // The boot screen finishes before handing over, and follow returns the screen it started.
        assertTrue(await(boot::isFinishing));
        Activity main = follow(boot);
        assertTrue(await(() -> find(null, "是否要将当前用户切换为\"13900139000\"") != null));
        tapDialog("切换");
        Activity login = follow(main);
        // The phone field must hold the file's number, not the previously saved one.
        assertEquals("13900139000", ((EditText) login.findViewById(R.id.et_phoneNumber)).getText().toString());
    }
}
