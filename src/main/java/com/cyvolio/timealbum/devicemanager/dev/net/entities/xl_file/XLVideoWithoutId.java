/*
 * A video that also keeps its constructor id in the public mLocalId field.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * mlfileid无效的视频文件
 *
 */
public class XLVideoWithoutId extends XLVideo {

	public XLVideoWithoutId(XLDevice dev, long lFileID) {
		super(dev, lFileID);
		mLocalId = lFileID;
	}
	
	/**
	 * The zero initializer runs before the constructor body, so mLocalId ends up holding lFileID.
	 */
	public long mLocalId = 0;

}
