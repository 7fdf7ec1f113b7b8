/*
 * Holds one registered phone's six fields as public values. The no-argument constructor leaves
 * them at their defaults, and the other constructor sets all six at once.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities;

/** A phone registered on the box (registerdevice, getdevices). */
public class XLMobileDevice {
	public int id;
	public String mac;
	public String name;
	public String brand;
	public String model;
	public int type;

	public XLMobileDevice() {
	}

	public XLMobileDevice(int id, String mac, String name, String brand, String model, int type) {
		this.id = id;
		this.mac = mac;
		this.name = name;
		this.brand = brand;
		this.model = model;
		this.type = type;
	}
}
