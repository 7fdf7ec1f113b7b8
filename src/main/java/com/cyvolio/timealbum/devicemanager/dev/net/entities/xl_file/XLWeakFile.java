/*
 * Stands in for a file that has only a picture path on the device, with id 0 and type XLFT_OTHER.
 * The image URL and the download URL are both the device URL of that path, whatever type is asked
 * for. The byte form holds only the path.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import android.net.Uri;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 别名：虚文件 只保存一个图片路径
 *
 */
public class XLWeakFile extends XLFile {
	private String mBitmapPath = "";

	public XLWeakFile(XLDevice dev) {
		super(dev, 0, XL_FILE_TYPE.XLFT_OTHER);
	}

	@Override
	public String getImageUrl(int type) {
		return getDev().buildUrl(getBitmapPath());
	}

	@Override
	public int getImageType() {
		return 0;
	}

	@Override
	public byte[] toByteArray() {
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		byte[] data = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			dos.writeUTF(getBitmapPath());
			dos.flush();
			dos.close();
			data = baos.toByteArray();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return data;
	}

	@Override
	public boolean fromByteArray(byte[] arr, int iOffset, int iLength) {
		ByteArrayInputStream bais;
		DataInputStream dis;
		try {
			bais = new ByteArrayInputStream(arr, iOffset, iLength);
			dis = new DataInputStream(bais);
			// Assigned directly rather than through setBitmapPath, so a path that was decoded
			// before it was written is not decoded a second time.
			mBitmapPath = dis.readUTF();
			dis.close();
			bais.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	public String getBitmapPath() {
		return mBitmapPath;
	}

	public void setBitmapPath(String path) {
		// Percent-escapes are decoded here, so getBitmapPath returns the plain path.
		mBitmapPath = Uri.decode(path);
	}

    @Override
    public String getDownLoadUrl() {
        return getImageUrl(0);
    }

}
