package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.Album;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;

import java.util.ArrayList;
import java.util.List;

/** Reply of getbackupfiles: one phone's backed-up files. */
public class DevGetBackupFilesResponse extends _BaseResponse {
	public int total;
	public int fileCount;
	public List<Album> albumlist;

	private transient List<XLFile> xlFiles = new ArrayList<XLFile>();

	public int getTotal() {
		return total;
	}

	public int getFileCount() {
		return fileCount;
	}

	public List<Album> getAlbumlist() {
		return albumlist;
	}

	/**
	 * Turns the album entries into files of the given box: images, videos and other files.
	 */
	public void convertToXLFile(XLDevice dev) {
		xlFiles = new ArrayList<XLFile>();
		if (albumlist == null) {
			return;
		}
		for (Album album : albumlist) {
			if (album.isImage()) {
				xlFiles.add(XLImage.newFromEntityAlbum(dev, album));
			} else if (album.isVideo()) {
				xlFiles.add(XLVideo.newFromEntityAlbum(dev, album));
			} else {
				xlFiles.add(AlbumFile.fromAlbum(dev, album));
			}
		}
	}

	/** The files made by convertToXLFile; empty before it runs. */
	public List<XLFile> getXLFiles() {
		return xlFiles;
	}
}
