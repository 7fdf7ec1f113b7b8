package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLSdCard;

/** Reply of getsdinfo: rtn and the card. */
public class XLSdCardResponse extends XLSdCard {
	public int rtn;

	public int getRtn() {
		return rtn;
	}
}
