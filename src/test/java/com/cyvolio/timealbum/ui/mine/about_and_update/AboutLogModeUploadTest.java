/*
 * Long-presses the version row on the about page, confirms with 是, and waits until the close-log
 * button is shown. It then presses that button, reads the cloud's logUploads list through
 * reflection, and waits until the list holds an entry.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import android.content.Intent;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import standin.CloudState;
import standin.StandIns;

/** 关于 → long press 软件版本 → 是 turns log mode on; 关闭日志模式并上传 sends the phone's log to the cloud. */
public class AboutLogModeUploadTest extends MineEnv {

    @Test
    public void logModeTurnsOnAndItsLogUploads() throws Exception {
        MineAboutActivityNew page = open(MineAboutActivityNew.class, new Intent());
        page.findViewById(R.id.app_version_layout).performLongClick();
        tapDialog("是");
        View close = page.findViewById(R.id.btn_closelog);
        await("log mode on", () -> close.isShown());
        close.performClick();
        // logUploads is a private field of CloudState, so reflection is needed to read it.
        Field uploads = CloudState.class.getDeclaredField("logUploads");
        uploads.setAccessible(true);
        List<?> got = (List<?>) uploads.get(StandIns.cloud().state());
        // The list is fetched once and then polled, so the wait sees entries added to that same
        // list object.
        await("the log upload", () -> !got.isEmpty());
    }
}
