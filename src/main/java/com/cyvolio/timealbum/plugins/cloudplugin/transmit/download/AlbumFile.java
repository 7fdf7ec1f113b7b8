/*
 * Wraps a device file entry for downloads and adds a local image path that can be saved to bytes
 * and read back. Instances come either from an Album record through fromAlbum or from a raw path
 * and size. The stored path is percent-decoded when set, and an empty value falls back to a disk
 * path supplied by the superclass. The bytes written by toByteArray hold only that one string, so
 * fromByteArray restores nothing else.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.Album;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AlbumFile extends XLFile
{
    /**
     * Starts empty, so getImageUrl returns null until a path is set.
     */
    private String imageLocalPath = "";

    public AlbumFile(XLDevice dev, long id)
    {
        super(dev, id, XL_FILE_TYPE.XLFT_OTHER);
    }

    public AlbumFile(XLDevice dev, String filePath, long fileSize)
    {
        super(dev, 0, XL_FILE_TYPE.XLFT_OTHER);
        setFilePath(filePath);
        setFileSize(fileSize);
    }

    public static AlbumFile fromAlbum(XLDevice dev, Album album)
    {
        AlbumFile file = new AlbumFile(dev, album.id);
        file.setFileSize(album.size);
        // Uri.decode turns escapes into characters, so "a%20b.jpg" is stored as "a b.jpg".
        file.setFilePath(Uri.decode(album.path));
        file.setCreateTime(album.time);
        file.setFileAttr(album.type);
        return file;
    }

    @Override
    public String getImageUrl(int w)
    {
        if (!TextUtils.isEmpty(getImageLocalPath()))
        {
            return getDev().getFileUrl(getImageLocalPath());
        }
        return null;
    }

    @Override
    public int getImageType()
    {
        return 0;
    }

    @Override
    public byte[] toByteArray()
    {
        byte[] byteArray = null;
        try
        {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bao);
            // writeUTF adds two length bytes, so a 10-character ASCII path gives 12 bytes; on
            // IOException the method returns null.
            dos.writeUTF(getImageLocalPath());
            dos.flush();
            dos.close();
            byteArray = bao.toByteArray();
            bao.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return byteArray;
    }

    @Override
    public boolean fromByteArray(byte[] buffer, int offset, int length)
    {
        boolean result = false;
        try
        {
            ByteArrayInputStream bai = new ByteArrayInputStream(buffer, offset, length);
            DataInputStream dis = new DataInputStream(bai);
            // Going through the setter means the read path is decoded, and an empty string takes
            // the disk-path fallback.
            setImageLocalPath(dis.readUTF());
            dis.close();
            bai.close();
            result = true;
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public String getImageLocalPath()
    {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath)
    {
        if (TextUtils.isEmpty(imageLocalPath))
        {
            // getImageType always returns 0 here, so the argument is always true.
            this.imageLocalPath = getImageDiskPath(getImageType() == 0);
        }
        else
            this.imageLocalPath = Uri.decode(imageLocalPath);
    }

}
