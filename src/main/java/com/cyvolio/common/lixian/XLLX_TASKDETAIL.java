/*
 * A plain holder of what the server reports for one offline task, filled field by field with no
 * logic of its own.
 */
package com.cyvolio.common.lixian;

/**
 * What the server tells of one offline task.
 */
public class XLLX_TASKDETAIL {
    public long taskid;
    public int status;
    public String message = "";
    /**
     * The non-null defaults here and below (ds_unknown, type OTHER, empty strings and array) let
     * an unfilled detail be read without null checks.
     */
    public XLLX_DOWNLOADSTATUS download_status = XLLX_DOWNLOADSTATUS.ds_unknown;
    public int speed;
    public int progress;
    public int usedTime;
    public long commit_time;
    public String taskname = "";
    public long filesize;
    public int leftLiveTime;
    public String url = "";
    public long classvalue;
    public int file_attr;
    public XLLixianFileType filetype = new XLLixianFileType(XLLixianFileType.OTHER);
    public String cid = "";
    public String gcid = "";
    public String lixian_url = "";
    public String ref_url = "";
    public String cookies = "";
    public String[] extLixianUrllist = new String[0];
}
