package com.cyvolio.timealbum.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Job: the start with a local auth file that holds only blanks: the boot screen goes on to the main screen and removes the file. */
public class EmptyAuthFileBootTest extends MineEnv {

    @Test
    public void aBlankAuthFileOpensTheMainScreen() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "xiazaibao/local_auth.properties");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), " \n".getBytes(StandardCharsets.UTF_8));
        Activity boot = open(BootActivity.class, null);
        assertTrue(await(boot::isFinishing));
        assertTrue(follow(boot) instanceof MainActivity);
        assertFalse("the auth file is removed", file.exists());
    }
}
