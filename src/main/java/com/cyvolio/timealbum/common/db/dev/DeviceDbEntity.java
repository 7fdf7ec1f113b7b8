/*
 * Holds one bound_device row as XZBDeviceDatabaseManager.queryDevicesByUser reads it back, one
 * field per column, with only getters and setters.
 */
package com.cyvolio.timealbum.common.db.dev;

/**
 * A box bound to a user, as kept in the device database.
 */
public class DeviceDbEntity {
    /**
     * Any field may be null except deviceId and userId, which the table declares NOT NULL.
     */
    private String deviceId;
    /**
     * Kept as text: saveDevice stores the String.valueOf form of whatever userId object it was
     * given.
     */
    private String userId;
    private String aliasName;
    private String pid;
    private String deviceType;
    private String operationType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
