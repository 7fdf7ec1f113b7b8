package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** The box's SD card (getsdinfo). */
public class XLSdCard {
	public int status;
	public long total;
	public long used;
}
