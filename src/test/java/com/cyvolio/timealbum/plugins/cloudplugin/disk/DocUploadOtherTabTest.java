/*
 * Checks that the document tab picks up a finished upload while another tab stays current. The
 * page is added without touching the pager, a text file is written to Download and queued for the
 * box's doc folder, and the test waits for minutes.txt to show in the document tab's view.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A document upload ends while the video tab is shown: the document tab lists the new file all the same. */
public class DocUploadOtherTabTest extends MineEnv {

    @Test
    public void documentUploadedWhileTheVideoTabIsShownIsListed() throws Exception {
        awaitDiskConnected();
        TABaseActivity activity = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(activity, PluginManager.POSITION_MAIN);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DocFragment docs = (DocFragment) page.tabFragments.get(2);
        // Waiting for budget.csv first means the document tab has finished its first listing
        // before the file exists, so the new row can only come from a later listing.
        await("the budget row", () -> find(docs.getView(), "budget.csv") != null);

        File minutes = new File(Environment.getExternalStorageDirectory(), "Download/minutes.txt");
        minutes.getParentFile().mkdirs();
        Files.write(minutes.toPath(), "会议纪要。\n".getBytes(StandardCharsets.UTF_8));
        UploadManager.getInstance().addTasks(List.of(
                UploadTaskInfo.createUploadTask(minutes.getAbsolutePath(), "/data/UsbDisk1/Volume1/doc")));
        await("the uploaded row", () -> find(docs.getView(), "minutes.txt") != null);
        // currentTab still being 0 shows the new row was listed without any switch to the document
        // tab.
        assertEquals(0, page.currentTab);
    }
}
