/*
 * Image subtype adding a public mutable local id; both constructors delegate unchanged to XLImage.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public class XLImageWithoutId extends XLImage{
	public int mLocalId = 0;

	public XLImageWithoutId(XLDevice dev, long fileID) {
		super(dev, fileID);
	}
	
	public XLImageWithoutId(XLImage image)
	{
	    super(image);
	}
	
	

}
