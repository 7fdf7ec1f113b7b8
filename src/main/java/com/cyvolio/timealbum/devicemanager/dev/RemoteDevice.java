/*
 * Describes one partition of a box. The constructor fills in identity, keys, root path and space,
 * and the serial number doubles as the partition id. The alias is the owning box's id, while the
 * display name and the file description both read the device model.
 */
package com.cyvolio.timealbum.devicemanager.dev;

public class RemoteDevice extends XL9XZBDevice {

	private String rootPath;

    private String deviceId;
    private String deviceKey;
    private String deviceSecret;
    private String hardwareVersion;
    private String firmwareVersion;
	private String boxId;
	private String macAddress;


	public RemoteDevice(String serialNumber, String boxId, String hardwareVersion, String deviceModel, String deviceKey, String deviceSecret, long totalSpace, long usedSpace, String deviceId, String rootPath) {
		// Assigned directly, so unlike setSerialNumber the value keeps its case.
		this.serialNumber = serialNumber;
		// The boxId argument is kept apart from deviceModel. getBoxId returns
		// it.
		this.boxId = boxId;
		this.hardwareVersion = hardwareVersion;
		this.deviceKey = deviceKey;
		this.deviceSecret = deviceSecret;
        this.deviceId = deviceId;
		this.rootPath = rootPath;
		// Uses setDeviceModel rather than setAliasName, so the inherited alias stays empty;
		// getAliasName is overridden to return boxId instead.
		setDeviceModel(deviceModel);
		setTotalSpace(totalSpace);
		setUsedSpace(usedSpace);
	}

	public String getBoxId() {
		return  boxId;
	}

    public String getFirmwareVersion(){
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

	public String getDeviceSecret(){
		return deviceSecret;
	}

	public String getRootPath() {
		return rootPath;
	}

	/**
	 * The box this partition belongs to.
	 */
	private String parentDeviceId = "";

	public String getParentDeviceId() {
		return parentDeviceId;
	}

	public void setParentDeviceId(String parentDeviceId) {
		// Null is stored as "", so the getter never returns null.
		this.parentDeviceId = parentDeviceId == null ? "" : parentDeviceId;
	}

	public String getPartitionId() {
		return serialNumber;
	}

	@Override
	public String getAliasName() {
		return boxId;
	}

	/** The partition's own name, as the disk lists show it (boxId is its box's id). */
	public String getDisplayName() {
		return getDeviceModel();
	}

	public String getFileDesc() {
		return getDeviceModel();
	}
}
