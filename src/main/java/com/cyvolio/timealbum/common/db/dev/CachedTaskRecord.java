/*
 * Holds one CACHED_DOWNLOAD_TASK row, and CachedDownloadTaskDao fills and reads it through these
 * getters and setters. Every field is a boxed, nullable type, so a NULL column stays null instead
 * of turning into 0. The id stays null until the DAO's insert sets it from the new row id.
 */
package com.cyvolio.timealbum.common.db.dev;

/**
 * A remote download task kept on the phone until it can be handed to the box.
 */
public class CachedTaskRecord {
    private Long id;
    private String deviceId;
    private String userId;
    private String url;
    private String name;
    private Integer failCode;
    private Integer createTime;

    /**
     * CachedDownloadTaskDao.readEntity uses this constructor, then sets each field from the
     * cursor.
     */
    public CachedTaskRecord() {
    }

    /**
     * Takes all seven values in column order; pass a null id so that insert assigns one.
     */
    public CachedTaskRecord(Long id, String deviceId, String userId, String url, String name, Integer failCode,
                            Integer createTime) {
        this.id = id;
        this.deviceId = deviceId;
        this.userId = userId;
        this.url = url;
        this.name = name;
        this.failCode = failCode;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getFailCode() {
        return failCode;
    }

    public void setFailCode(Integer failCode) {
        this.failCode = failCode;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }
}
