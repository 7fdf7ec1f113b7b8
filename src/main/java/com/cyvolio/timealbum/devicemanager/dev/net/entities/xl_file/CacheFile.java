package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.io.File;

/**
 * A file of the box that has been downloaded to the phone's cache: shown from its local copy,
 * with the id of the download task that made it.
 */
public class CacheFile extends XLFile {

	private String fileName;
	private String fileUrl;
	private String thumnailUrl;
	private String localPath;
	private String fileTempId;

	public CacheFile(XLDevice dev, long fileID, XL_FILE_TYPE type) {
		super(dev, fileID, type);
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getThumnailUrl() {
		return thumnailUrl;
	}

	public void setThumnailUrl(String thumnailUrl) {
		this.thumnailUrl = thumnailUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/** The local copy as a file:// uri; null when there is none. */
	public String getLocalURi() {
		if (TextUtils.isEmpty(localPath)) {
			return null;
		}
		return Uri.fromFile(new File(localPath)).toString();
	}

	public String getFileTempId() {
		return fileTempId;
	}

	public void setFileTempId(String fileTempId) {
		this.fileTempId = fileTempId;
	}

	/**
	 * Not persisted.
	 */
	@Override
	public byte[] toByteArray() {
		return new byte[0];
	}

	@Override
	public boolean fromByteArray(byte[] data, int offset, int length) {
		return false;
	}

	@Override
	public int getImageType() {
		return 0;
	}

	/** The local copy for the full size, the task's thumbnail for the others. */
	@Override
	public String getImageUrl(int type) {
		if (type == 1 && !TextUtils.isEmpty(localPath)) {
			return getLocalURi();
		}
		return TextUtils.isEmpty(thumnailUrl) ? getLocalURi() : thumnailUrl;
	}
}
