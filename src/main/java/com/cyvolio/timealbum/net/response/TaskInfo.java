/*
 * Serializable bean for one remote download task, filled from the list replies and reused by the
 * status, URL-resolve, BT-check and sub-list replies. It holds plain fields with getters and
 * setters and has no logic. The codes for state, type and progress are those in the class comment.
 * SubBtInfo, VipChannel and LixianChannel also implement Serializable, and serializing a task
 * fails if any object it reaches does not.
 */
package com.cyvolio.timealbum.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * A task of the box's remote download list (/list): state 0 downloading, 9/10 paused or waiting, 11 done, 12/38 failed; progress in 1/10000; type 2 is a BT task with its subList.
 */
public class TaskInfo implements Serializable {
    /**
     * A String here, unlike CreateTask, which has both an int id and a String taskid.
     */
    public String id;
    public String name;
    public int type;
    /**
     * Nothing here checks state against the listed codes; any value is stored as is.
     */
    public int state;
    public long speed;
    /**
     * Measured in 1/10000, so 2500 is 25% and 10000 is complete.
     */
    public int progress;
    /**
     * A long, so sizes beyond the int range fit.
     */
    public long size;
    public String url;
    public String path;
    /**
     * createTime, completeTime, downTime and remainTime are longs whose unit is not set in this
     * class.
     */
    public long createTime;
    public long completeTime;
    public long downTime;
    public long remainTime;
    public int failCode;
    /**
     * Filled for type 2 BT tasks; there is no initializer, so it is null when the reply has none.
     */
    public List<SubBtInfo> subList;
    /**
     * vipChannel and lixianChannel each hold their own speed and byte count and are null when the
     * reply omits them.
     */
    public VipChannel vipChannel;
    public LixianChannel lixianChannel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public List<SubBtInfo> getSubList() {
        return subList;
    }

    public void setSubList(List<SubBtInfo> subList) {
        this.subList = subList;
    }

    public VipChannel getVipChannel() {
        return vipChannel;
    }

    public void setVipChannel(VipChannel vipChannel) {
        this.vipChannel = vipChannel;
    }

    public LixianChannel getLixianChannel() {
        return lixianChannel;
    }

    public void setLixianChannel(LixianChannel lixianChannel) {
        this.lixianChannel = lixianChannel;
    }
}
