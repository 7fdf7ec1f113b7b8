/*
 * Mutable record of one download task: names, source url, local path, status, sizes, times, speed
 * and error details, plus user and device identifiers. Identity rests on the numeric id alone, so
 * two objects with the same id are equal however their other fields differ. The device id is
 * filled lazily from the url the first time it is read empty. toString lists every field.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

import android.text.TextUtils;

public class DownloadTaskInfo {
    /**
     * Sole key for equals and hashCode; changing it while the object sits in a hash-based
     * collection leaves it filed under its old hash.
     */
    private long id;
    private String name;
    private String url;
    private String localPath;
    private int status;
    private long downloadSize;
    private long totalSize;
    private long errorCode;
    private String errorMsg;
    private long createTime;
    private long completeTime;
    private long speed;
    private int xunleiSpdy;
    private long downloadDuration;
    private String cid;
    private String gcid;
    private int resUsed;
    private int resTotal;
    private int lxSpdy;
    private int vipSpdy;
    private long accSpeed;
    private long xlTaskId;

    private String userId;
    /**
     * Cached value; read it through getDeviceId, which fills it from the url when it is empty.
     */
    private String deviceId;

    private String xlOrigin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getXunleiSpdy() {
        return xunleiSpdy;
    }

    public void setXunleiSpdy(int xunleiSpdy) {
        this.xunleiSpdy = xunleiSpdy;
    }

    public long getDownloadDuration() {
        return downloadDuration;
    }

    public void setDownloadDuration(long downloadDuration) {
        this.downloadDuration = downloadDuration;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public int getResUsed() {
        return resUsed;
    }

    public void setResUsed(int resUsed) {
        this.resUsed = resUsed;
    }

    public int getResTotal() {
        return resTotal;
    }

    public void setResTotal(int resTotal) {
        this.resTotal = resTotal;
    }

    public int getLxSpdy() {
        return lxSpdy;
    }

    public void setLxSpdy(int lxSpdy) {
        this.lxSpdy = lxSpdy;
    }

    public int getVipSpdy() {
        return vipSpdy;
    }

    public void setVipSpdy(int vipSpdy) {
        this.vipSpdy = vipSpdy;
    }

    public long getAccSpeed() {
        return accSpeed;
    }

    public void setAccSpeed(long accSpeed) {
        this.accSpeed = accSpeed;
    }

    public long getXlTaskId() {
        return xlTaskId;
    }

    public void setXlTaskId(long xlTaskId) {
        this.xlTaskId = xlTaskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * When the stored value is null or empty, it is taken from DownloadConfig.getDevIdFromUrl with
     * the current url and cached. A later setUrl does not refresh a cached value, and if the
     * lookup yields an empty value it runs again on every call. Reading through this getter
     * therefore changes the object's state.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DownloadConfig.getDevIdFromUrl(url);
        }
        return deviceId;
    }

    /**
     * Passing null or an empty string makes the next getDeviceId derive the value from the url
     * again.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public String getXlOrigin() {
        return xlOrigin;
    }

    public void setXlOrigin(String xlOrigin) {
        this.xlOrigin = xlOrigin;
    }

    /**
     * Compares ids only: any DownloadTaskInfo, including a subclass instance, with the same id is
     * equal whatever its name, status or progress; null and other types give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof DownloadTaskInfo) {
            return this.getId() == ((DownloadTaskInfo) o).getId();
        } else {
            return false;
        }
    }

    /**
     * Folds the 64-bit id into an int by XORing its high and low halves, so equal ids always hash
     * alike. Example: id 0x100000002 XOR 0x1 is 0x100000003, which truncates to 3.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Prints the deviceId field as stored, not through getDeviceId, so it shows null until the
     * getter or setter has filled it.
     */
    @Override
    public String toString() {
        return "DownloadTaskInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", localPath='" + localPath + '\'' +
                ", status=" + status +
                ", downloadSize=" + downloadSize +
                ", totalSize=" + totalSize +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", createTime=" + createTime +
                ", completeTime=" + completeTime +
                ", speed=" + speed +
                ", xunleiSpdy=" + xunleiSpdy +
                ", downloadDuration=" + downloadDuration +
                ", cid='" + cid + '\'' +
                ", gcid='" + gcid + '\'' +
                ", resUsed=" + resUsed +
                ", resTotal=" + resTotal +
                ", lxSpdy=" + lxSpdy +
                ", vipSpdy=" + vipSpdy +
                ", accSpeed=" + accSpeed +
                ", xlTaskId=" + xlTaskId +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", xlOrigin='" + xlOrigin + '\'' +
                '}';
    }
}
