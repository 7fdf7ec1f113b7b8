/*
 * Defines the contract the disk fragments use to drive their host view: title, state code, edit
 * and loading flags, empty text, path and data refresh.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

/**
 * disk中的视图所有的callback接口操作
 */
public interface DiskViewCallback {
    
    /**
     * These are state codes. The shown fragments' showErrorState treats STATE_NORMAL as "show the
     * list" and any other value as "show the error panel".
     */
    int STATE_NORMAL = 0;
    int STATE_EMPTY = 1;
    int STATE_ERROR = 2;

    /**
     * 设置title
     */
    void setTitle(String title);
    
    /**
     * 设置状态
     */
    void setState(int state);
    
    /**
     * 设置编辑按钮和状态
     */
    void setStateAndLoading(int state, boolean curEditable);
    
    /**
     * 设置编辑状态
     */
    void setLoading(boolean curEditable);
    
    
    /**
     * 设置能否被编辑
     */
    void setEditable(boolean editable);
    
    /**
     * 设置txt
     */
    void setEmptyText(String txt);
    
    /**
     * 获取界面路径
     */
    String getPath();
    
    /**
     * 刷新数据
     */
    void refreshData();
    
}
