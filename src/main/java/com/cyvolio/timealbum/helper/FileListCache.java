/*
 * Persists a device's file list to a binary file and reads it back in batches. writeCacheAsync
 * copies the list and hands it to a CacheWriteTask thread, which calls writeCache and then clears
 * the volatile writing flag. While that flag is set, further async writes are dropped. readCache
 * keeps one DataInputStream open across calls, so each call continues where the last one stopped
 * unless reset reopens the file from the start.
 */
package com.cyvolio.timealbum.helper;

import android.annotation.SuppressLint;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Caches one device's list in the app files dir, one file per serial number and list key. Each record is
 * an int type ordinal, a long id, an int length, then that many bytes.
 */
public class FileListCache {

    /**
     * Stream kept open between readCache calls; its position is where the next non-reset read
     * resumes.
     */
    private DataInputStream input = null;
    private XLDevice device;
    private String listKey;
    /**
     * Set by writeCacheAsync and cleared by CacheWriteTask on another thread, hence volatile;
     * while it is true, writeCacheAsync does nothing.
     */
    volatile boolean writing = false;
    private int cachedCount = 0;

    public FileListCache(XLDevice device, String listKey) {
        this.device = device;
        this.listKey = listKey;
    }

    /**
     * For example, serial SN1 and key videos give <filesDir>/SN1_videos.cache, so each device and
     * list key has its own file.
     */
    private String getCachePath() {
        return TimeAlbumApplication.getApplication().getFilesDir().getAbsolutePath() + "/" +
                device.getSerialNumber() + "_" + listKey + ".cache";
    }

    /**
     * 从缓存文件中读取缓存的XLFile
     *
     * @param reset
     *            true: 从缓存文件头重新读取
     *            false: 从上次读取的位置继续读取，或第一次从文件头读取
     * @param max
     *            读取数目上限
     * @return 读取到的文件，出错时为null
     */
    @SuppressLint("Recycle")
    public XLFile[] readCache(boolean reset, int max) {
        // Without a device no path can be built, so null is returned, the same value as for a
        // missing file.
        if (device == null) {
            return null;
        }
        String cachePath = getCachePath();
        File f = new File(cachePath);
        if (f.exists() == false) {
            return null;
        }
        XLFile[] result = null;
        try {
            // The stream is reopened on reset or first use; the old stream is closed first to
            // release its file handle.
            if (reset || input == null) {
                if (input != null) {
                    input.close();
                }
                input = new DataInputStream(new FileInputStream(cachePath));
            }
            List<XLFile> files = new LinkedList<XLFile>();
            int bufferSize;
            // The body buffer starts at 1024 bytes and only grows: a 3000-byte record replaces it
            // with a 3000-byte array, which later smaller records reuse.
            bufferSize = 1024;
            byte buffer[] = new byte[bufferSize];
            int count = 0;
            // available() > 0 acts as the end-of-file test. max counts only records of a
            // recognised type, so records of unknown type are read past without using up the
            // limit.
            while (input.available() > 0 && count < max) {
                int fileType = input.readInt();
                long fileId = input.readLong();
                int newBufferSize = input.readInt();
                if (newBufferSize > bufferSize) {
                    buffer = new byte[newBufferSize];
                    bufferSize = newBufferSize;
                }
                // A short read ends the loop, and the records already parsed are kept.
                if (input.read(buffer, 0, newBufferSize) != newBufferSize) {
                    break;
                }
                XLFile file = null;
                // The stored type is matched against enum ordinals, so the order of XL_FILE_TYPE
                // constants decides how existing cache files are read.
                if (fileType == XLFile.XL_FILE_TYPE.XLFT_VIDEO.ordinal()) {
                    file = new XLVideo(device, fileId);
                } else if (fileType == XLFile.XL_FILE_TYPE.XLFT_IMAGE.ordinal()) {
                    file = new XLImage(device, fileId);
                } else if (fileType == XLFile.XL_FILE_TYPE.XLFT_REAL_VIDEO.ordinal()) {
                    file = new XLRealVideo(device, fileId);
                } else if (fileType == XLFile.XL_FILE_TYPE.XLFT_SERIES_VIDEO.ordinal()) {
                    file = new XLSeriesVideo(device, fileId);
                }
                if (file != null) {
                    count++;
                    file.fromByteArray(buffer, 0, newBufferSize);
                    files.add(file);
                }
            }
            result = new XLFile[files.size()];
            for (int i = 0; i < files.size(); i++) {
                result[i] = files.get(i);
            }
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an I/O error, result is still null, because it is only assigned just before the
        // successful return.
        return result;
    }

    /**
     * A call made while a write is running is dropped, not queued. The list is copied first, so
     * the caller may keep changing its own list while the thread writes.
     */
    public void writeCacheAsync(List<XLFile> files) {
        if (device != null && !writing) {
            writing = true;
            ArrayList<XLFile> newList = new ArrayList<XLFile>(files.size());
            newList.addAll(files);
            cachedCount = files.size();
            new Thread(new CacheWriteTask(this, newList)).start();
        }
    }

    @SuppressLint("Recycle")
    final void writeCache(List<XLFile> files) {
        FileOutputStream output = null;
        try {
            String cachePath = getCachePath();
            output = new FileOutputStream(cachePath);
            DataOutputStream daos = new DataOutputStream(output);
            for (XLFile file : files) {
                int type = file.getFileType().ordinal();
                daos.writeInt(type);
                daos.writeLong(file.getId());
                byte sync[] = file.toByteArray();
                daos.writeInt(sync.length);
                daos.write(sync);
            }
            daos.flush();
            daos.close();
            output.flush();
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This close releases the file when writing throws; on the normal path the stream was
            // already closed above.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
