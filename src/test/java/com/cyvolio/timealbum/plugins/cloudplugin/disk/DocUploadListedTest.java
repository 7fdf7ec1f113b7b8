/*
 * Shows the cloud disk page on its document tab, writes a small UTF-8 text file into the Download
 * folder of the emulated external storage, and queues its upload to the box's doc folder straight
 * through UploadManager. It passes once a row naming memo.txt appears in the document tab, with no
 * refresh step taken by the test.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.os.Environment;

import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 文档 → 上传文档: once the upload to the box ends, the document tab lists the new file by itself. */
public class DocUploadListedTest extends MineEnv {

    @Test
    public void uploadedDocumentIsListed() throws Exception {
        awaitDiskConnected();
        TABaseActivity activity = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(activity, PluginManager.POSITION_MAIN);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Selecting pager item 2 makes the document tab current before the upload starts, unlike
        // the other-tab case, which leaves tab 0 shown.
        page.pager.setCurrentItem(2);
        DocFragment docs = (DocFragment) page.tabFragments.get(2);
        await("the budget row", () -> find(docs.getView(), "budget.csv") != null);

        File memo = new File(Environment.getExternalStorageDirectory(), "Download/memo.txt");
        // mkdirs creates Download when it does not yet exist; without it Files.write throws
        // NoSuchFileException.
        memo.getParentFile().mkdirs();
        Files.write(memo.toPath(), "带去开会的备忘。\n".getBytes(StandardCharsets.UTF_8));
        // as the file chooser of 上传文档 hands it on
        UploadManager.getInstance().addTasks(List.of(
                UploadTaskInfo.createUploadTask(memo.getAbsolutePath(), "/data/UsbDisk1/Volume1/doc")));
        await("the uploaded row", () -> find(docs.getView(), "memo.txt") != null);
    }
}
