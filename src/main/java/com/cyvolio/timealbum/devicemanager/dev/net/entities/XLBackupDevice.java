package com.cyvolio.timealbum.devicemanager.dev.net.entities;

import android.text.TextUtils;

/** A phone or card that has backed up to the box (getbackupdevs). */
public class XLBackupDevice {
	public static final int TYPE_ANDROID = 0;
	public static final int TYPE_IPHONE = 1;
	public static final int TYPE_SDCARD = 2;

	public String id;
	public String name;
	public String brand;
	public String model;
	public int type;

	public String getId() {
		return id;
	}

	public String getBrand() {
		return brand;
	}

	/** The name, else brand and model. */
	public String getShowName() {
		if (!TextUtils.isEmpty(name)) {
			return name;
		}
		String show = (brand == null ? "" : brand) + (TextUtils.isEmpty(model) ? "" : " " + model);
		return show.trim();
	}

	public boolean isIphone() {
		return type == TYPE_IPHONE;
	}

	public boolean isSdDev() {
		return type == TYPE_SDCARD;
	}
}
