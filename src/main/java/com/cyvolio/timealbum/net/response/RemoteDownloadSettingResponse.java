/*
 * Bean for a box's settings reply. Every setting is an int except defaultPath, and each has a
 * plain getter and setter. The static cacheInstance map is shared by the whole process, not by one
 * instance, and this class never reads or writes it itself.
 */
package com.cyvolio.timealbum.net.response;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply of /settings: the box's remote download settings (flags are 1 for on); cacheInstance keeps the last reply of each box by serial number.
 */
public class RemoteDownloadSettingResponse {
    public int rtn;
    public int downloadSpeedLimit;
    public int uploadSpeedLimit;
    /**
     * slStartTime and slEndTime form a pair, but nothing here checks their order or range.
     */
    public int slStartTime;
    public int slEndTime;
    /**
     * Stored as sent; no bound is applied here.
     */
    public int maxRunTaskNumber;
    /**
     * autoOpenLixian, autoOpenVip and autoDlSubtitle are 1 for on. Any other value is kept as is,
     * so a caller that tests == 1 treats it as off.
     */
    public int autoOpenLixian;
    public int autoOpenVip;
    public int autoDlSubtitle;
    /**
     * An int whose values are not defined in this class.
     */
    public int syncRange;
    public String defaultPath;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public int getDownloadSpeedLimit() {
        return downloadSpeedLimit;
    }

    public void setDownloadSpeedLimit(int downloadSpeedLimit) {
        this.downloadSpeedLimit = downloadSpeedLimit;
    }

    public int getUploadSpeedLimit() {
        return uploadSpeedLimit;
    }

    public void setUploadSpeedLimit(int uploadSpeedLimit) {
        this.uploadSpeedLimit = uploadSpeedLimit;
    }

    public int getSlStartTime() {
        return slStartTime;
    }

    public void setSlStartTime(int slStartTime) {
        this.slStartTime = slStartTime;
    }

    public int getSlEndTime() {
        return slEndTime;
    }

    public void setSlEndTime(int slEndTime) {
        this.slEndTime = slEndTime;
    }

    public int getMaxRunTaskNumber() {
        return maxRunTaskNumber;
    }

    public void setMaxRunTaskNumber(int maxRunTaskNumber) {
        this.maxRunTaskNumber = maxRunTaskNumber;
    }

    public int getAutoOpenLixian() {
        return autoOpenLixian;
    }

    public void setAutoOpenLixian(int autoOpenLixian) {
        this.autoOpenLixian = autoOpenLixian;
    }

    public int getAutoOpenVip() {
        return autoOpenVip;
    }

    public void setAutoOpenVip(int autoOpenVip) {
        this.autoOpenVip = autoOpenVip;
    }

    public int getAutoDlSubtitle() {
        return autoDlSubtitle;
    }

    public void setAutoDlSubtitle(int autoDlSubtitle) {
        this.autoDlSubtitle = autoDlSubtitle;
    }

    public int getSyncRange() {
        return syncRange;
    }

    public void setSyncRange(int syncRange) {
        this.syncRange = syncRange;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    /**
     * A plain HashMap, which does no synchronization of its own, so use from several threads needs
     * outside locking. Nothing here removes entries, so the map grows with each new key, and
     * putting the same key again replaces the earlier reply.
     */
    public static final Map<String, RemoteDownloadSettingResponse> cacheInstance = new HashMap<String, RemoteDownloadSettingResponse>();
}
