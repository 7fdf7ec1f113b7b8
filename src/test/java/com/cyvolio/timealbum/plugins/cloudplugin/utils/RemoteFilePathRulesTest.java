package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.plugins.cloudplugin.CloudConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteFilePathRulesTest {

    @Test
    public void boxPathsNamesAndSaveFolders() {
        RemoteFilePathUtil util = RemoteFilePathUtil.getInstance();
        assertEquals("相册", util.getDisplayName("/data/UsbDisk1/Volume1/photo/"));
        assertEquals("photo.txt", util.getDisplayName("/data/UsbDisk1/Volume1/photo.txt"));
        // without a device id the path keeps its disk part
        assertEquals("/data/UsbDisk1/Volume1/电影", util.toLocalPath("/data/UsbDisk1/Volume1/movie", ""));

        assertTrue(RemoteFilePathUtil.isValidFileName("夕阳 2.jpg"));
        for (String bad : new String[]{"", "a/b", "a:b", "a?", "tab\there"}) {
            assertFalse(bad, RemoteFilePathUtil.isValidFileName(bad));
        }

        // the box path inside a file URL, decoded
        assertEquals("/data/UsbDisk1/Volume1/doc/文 档.txt", RemoteFilePathUtil.extractFilePath(
                "http://127.0.0.2:8200/data/UsbDisk1/Volume1/doc/%E6%96%87%20%E6%A1%A3.txt?SESSID=&userid=1"));
        // a downloaded file keeps its folders below the disk, never climbing out of the save folder
        assertEquals(CloudConfig.FILES_DIR + "/a/b",
                RemoteFilePathUtil.ensureLocalDownloadDir("/data/UsbDisk1/Volume1/a/../b/c.txt"));
        assertEquals(CloudConfig.FILES_DIR, RemoteFilePathUtil.ensureLocalDownloadDir("/data/UsbDisk1/Volume1/c.txt"));
    }
}
