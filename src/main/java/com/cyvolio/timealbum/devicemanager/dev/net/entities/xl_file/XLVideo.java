/*
 * Describes one video stored on a device: its size, path, time, dimensions, duration, and whether
 * mini and full preview images exist. Instances are built from an Album entity or from bytes
 * written by toByteArray, so the two byte methods must keep the same field order. Shot and
 * thumbnail URLs are built on first use and kept in fields. Thumbnail URLs take a relay form when
 * the device is reached remotely. The shot flags gate the shot URLs, so set them before asking for
 * those URLs.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.Album;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.TimeFormatter;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class XLVideo extends XLFile {
	// 视频图片类型，全景
	public static final int IMGTYPE_FULLSHOT = 1;

	// 视频图片类型，简图
	public static final int IMGTYPE_MINISHOT = 2;

	private int mWidth = 0;
	private int mHeight = 0;
	private long mDuration = 0; // 视频时长
	/**
	 * Formatted duration, filled on the first getDurationString call that has a positive duration
	 * and returned as is after that.
	 */
	private String mDurationStr; // 视频时长字符串
	/**
	 * An empty string here and in the three URL fields below means the URL is not built yet; the
	 * URL getters test for that.
	 */
	private String mMiniShotUrl = ""; // 迷你图url
	private String mMiniThumbnailUrl = "";
	private String mFullShotUrl = ""; // 全景图url
	private String mFullThumbnailUrl = "";
	/**
	 * Set by setShot; while false, the matching shot URL getter returns an empty string.
	 */
	private boolean mbMiniShot = false;
	private boolean mbFullShot = false;

	public XLVideo(XLDevice dev, long lFileID) {
		this(dev, lFileID, XL_FILE_TYPE.XLFT_VIDEO);
	}

	public XLVideo(XLDevice dev, long lFileID, XL_FILE_TYPE type) {
		super(dev, lFileID, type);
	}

	/**
	 * Both shot flags stay false when the album's thumblist is null or empty; otherwise each is
	 * set by whether thumblist contains "min" or "full". The album path is URI-decoded before it
	 * is stored.
	 */
	static public XLVideo newFromEntityAlbum(XLDevice dev, Album album) {
		XLVideo video = new XLVideo(dev, album.id);
		video.setFileSize(album.size);
		video.setFilePath(Uri.decode(album.path));
		video.setCreateTime(album.time);
		video.setHeight(album.height);
		video.setWidth(album.width);
		video.setDuration(album.duration);
		if (album.thumblist != null && album.thumblist.size() > 0) {
			video.setShot(album.thumblist.contains("min"), album.thumblist.contains("full"));
		}
		video.setFileAttr(album.type);
		return video;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int mWidth) {
		this.mWidth = mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int mHeight) {
		this.mHeight = mHeight;
	}

	public long getDuration() {
		return mDuration;
	}

	public String getDurationString() {
		// A zero or negative duration has no display form, so callers get null rather than a
		// formatted zero.
		if (mDuration <= 0) {
			return null;
		}
		if (mDurationStr != null) {
			return mDurationStr;
		}
		mDurationStr = TimeFormatter.formatDuration(mDuration);
		return mDurationStr;
	}

	public void setDuration(long duration) {
		this.mDuration = duration;
	}

	public boolean hasMiniShot() {
		return mbMiniShot;
	}

	public boolean hasFullShot() {
		return mbFullShot;
	}

	public void setShot(boolean mini, boolean full) {
		mbMiniShot = mini;
		mbFullShot = full;
	}

	/**
	 * The order argument is ignored; every order gives the same download URL.
	 */
	public String getDownloadPath(int order) {
		return getDownLoadUrl();
	}

	/**
	 * 迷你图下载地址
	 * 
	 * @return
	 */
	public String getMiniShotUrl() {
		// Built once on demand; with no mini shot this returns the empty initial value.
		if (mbMiniShot && mMiniShotUrl.length() == 0) {
			mMiniShotUrl = getImagePath(true);
		}
		return mMiniShotUrl;
	}

	/**
	 * 全景图下载地址
	 * 
	 * @return
	 */
	public String getFullShotUrl() {
		if (mbFullShot && mFullShotUrl.length() == 0) {
			mFullShotUrl = getImagePath(false);
		}
		return mFullShotUrl;
	}

	/**
	 * Hands the superclass's image disk path for the chosen size to the device's URL builder.
	 */
	private String getImagePath(boolean mini) {
		return getDev().buildUrl(getImageDiskPath(mini));
	}

	@Override
	public String getImageUrl(int type) {
		// Any type other than IMGTYPE_FULLSHOT, including unknown values, gets the mini shot URL.
		return type == IMGTYPE_FULLSHOT ? getFullShotUrl() : getMiniShotUrl();
	}

	/**
	 * 获取缩略图Url
	 * 
	 * @param type
	 *            IMGTYPE_FULLSHOT 全图，其他 小图
	 * @return url
	 */
	@Override
	public String getThumbnailUrl(int type) {
		// Each size is built once and cached, so a cached URL keeps the remote or local form that
		// applied when it was first built.
		if (type == IMGTYPE_FULLSHOT) {
			if (TextUtils.isEmpty(mFullThumbnailUrl)) {
				// Remote access goes through the dlna.csp relay endpoint, with order 2 for the
				// full image and 1 for the mini one, as in MediaFileWrapper.
				if (super.getDev().isRemoteAccess()) {
					StringBuffer sb = new StringBuffer();
					sb.append(ServerConfig.dtDomain);
					sb.append("/dlna.csp?fname=dlna&opt=getfiledata&path=");
					// Uri.encode with "/" allowed keeps the path separators, so "/a b/v.mp4"
					// becomes "/a%20b/v.mp4".
					sb.append(Uri.encode(getFilePath(), "/"));
					sb.append("&size=").append(getFileSize());
					sb.append("&order=").append(2);
					sb.append("&userid=").append(LoginHelper.getInstance().getUserInfo().getUserId());
					sb.append("&SESSID=&").append(DevUrlBuilder.buildAuthParams(getDev(), DevUrlBuilder.KIND_RELAY, 2));
					mFullThumbnailUrl = sb.toString();
				} else {
					// For local access, the full preview's disk path is appended to dtDomain,
					// followed by file-kind auth parameters.
					mFullThumbnailUrl = new StringBuffer().append(ServerConfig.dtDomain)
							.append(getImageDiskPath(false)).append("?SESSID=&")
							.append(DevUrlBuilder.buildAuthParams(getDev(), DevUrlBuilder.KIND_FILE, 2)).toString();
				}
			}
			return mFullThumbnailUrl;
		} else {
			if (TextUtils.isEmpty(mMiniThumbnailUrl)) {
				if (super.getDev().isRemoteAccess()) {
					StringBuffer sb = new StringBuffer();
					sb.append(ServerConfig.dtDomain);
					sb.append("/dlna.csp?fname=dlna&opt=getfiledata&path=");
					sb.append(Uri.encode(getFilePath(), "/"));
					sb.append("&size=").append(getFileSize());
					sb.append("&order=").append(1);
					sb.append("&userid=").append(LoginHelper.getInstance().getUserInfo().getUserId());
					sb.append("&SESSID=&").append(DevUrlBuilder.buildAuthParams(getDev(), DevUrlBuilder.KIND_RELAY, 2));
					mMiniThumbnailUrl = sb.toString();
				} else {
					mMiniThumbnailUrl = new StringBuffer().append(ServerConfig.dtDomain)
							.append(getImageDiskPath(true)).append("?SESSID=&")
							.append(DevUrlBuilder.buildAuthParams(getDev(), DevUrlBuilder.KIND_FILE, 2)).toString();
				}
			}
			return mMiniThumbnailUrl;
		}
	}

	@Override
	public int getImageType() {
		// Reports the mini type whenever a mini shot exists, so a video that has both shots counts
		// as mini.
		return mbMiniShot ? IMGTYPE_MINISHOT : IMGTYPE_FULLSHOT;
	}

	@Override
	public byte[] toByteArray() {
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		byte[] data = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			// This field order is the format fromByteArray reads back: id, size, path, create
			// time, height, width, duration, then the two flags as ints.
			dos.writeLong(getId());
			dos.writeLong(super.getFileSize());
			dos.writeUTF(super.getFilePath());
			dos.writeLong(super.getCreateTime());
			dos.writeInt(getHeight());
			dos.writeInt(getWidth());
			dos.writeLong(getDuration());
			dos.writeInt(mbMiniShot ? 1 : 0);
			dos.writeInt(mbFullShot ? 1 : 0);
			dos.flush();
			dos.close();
			data = baos.toByteArray();
			baos.close();
		} catch (IOException e) {
			// On failure data stays null, so callers get null instead of partial bytes.
			e.printStackTrace();
		}

		return data;
	}

	@Override
	public boolean fromByteArray(byte[] arr, int iOffset, int iLength) {
		boolean result = false;
		ByteArrayInputStream bais;
		DataInputStream dis;
		try {
			result = true;
			// Reads only the iLength bytes of arr that start at iOffset.
			bais = new ByteArrayInputStream(arr, iOffset, iLength);
			dis = new DataInputStream(bais);
			// The id goes straight into the inherited field.
			mlFileID = dis.readLong();
			setFileSize(dis.readLong());
			setFilePath(dis.readUTF());
			setCreateTime(dis.readLong());
			setHeight(dis.readInt());
			setWidth(dis.readInt());
			setDuration(dis.readLong());
			// Java evaluates arguments left to right, so the first int read is the mini flag and
			// the second the full flag, as they were written; any non-zero value counts as true.
			setShot(dis.readInt() == 0 ? false : true,
					dis.readInt() == 0 ? false : true);

			dis.close();
			bais.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Input that ends early raises an EOFException and lands here; fields read before the
			// failure keep their new values.
			result = false;
		}

		return result;
	}

}
