/*
 * Opens SelectRemoteDirActivity in upload mode with one local file and a default folder built from
 * the box's serial number and doc. It waits until that folder is current and still empty, confirms
 * the choice, and checks that the box holds the file with the same text.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 上传到 on a fresh box: the picker opens the default shared folder (made on the way) and the file lands there. */
public class UploadToDefaultFolderTest extends MineEnv {

    @Test
    public void uploadGoesIntoTheNewDefaultFolder() throws Exception {
        XLDevice box = awaitDiskConnected();
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "计划.txt");
        Files.write(local.toPath(), "一、整理下载盒\n".getBytes(StandardCharsets.UTF_8));
        // buildDevicePath builds the folder from the box's serial number; the same string is
        // passed as default_dir and compared against currentDir.
        String folder = RemoteFilePathUtil.buildDevicePath(box.getSerialNumber(), "doc");

        // as the select-file screen's 上传到 opens it, in upload mode for one phone file
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRemoteDirActivity.class);
        intent.putExtra("type", SelectRemoteDirActivity.TYPE_UPLOAD);
        intent.putExtra("local_file_path", local.getAbsolutePath());
        intent.putExtra("default_dir", folder);
        SelectRemoteDirActivity picker = open(SelectRemoteDirActivity.class, intent);
        await("the default folder open", () -> folder.equals(picker.currentDir));
        assertTrue(dir(folder).isEmpty());

        picker.findViewById(R.id.tv_select).performClick();
        await("the upload in the folder", () -> dir(folder).contains("计划.txt"));
        // toASCIIString percent-encodes the Chinese characters of the path, and box is asked for
        // the content at that encoded form.
        assertEquals("一、整理下载盒\n", box(new URI(null, null, folder + "/计划.txt", null).toASCIIString()));
    }
}
