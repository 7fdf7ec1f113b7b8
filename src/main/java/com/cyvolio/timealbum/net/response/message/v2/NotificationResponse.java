/*
 * Holds the v2 notifications list reply as public fields, each with a getter and setter that
 * neither checks nor converts its value. The outer object carries the status code, message, count
 * and list of rows. Each DataBean row is either a notice group with an unread count or a system
 * notice, told apart by sys_notice_flag.
 */
package com.cyvolio.timealbum.net.response.message.v2;

import java.util.List;

/**
 * Reply of the v2 notifications list: one row per group (or per system notice), codeValue 0 is success.
 */
public class NotificationResponse {
    public int codeValue;
    public String message;
    /**
     * A count the server sends next to the list; nothing here ties it to data.size(), so do not
     * assume the two agree.
     */
    public int total_num;
    /**
     * Null until set, so a caller reading an object that never received a list must check it
     * before iterating.
     */
    public List<DataBean> data;

    public int getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(int codeValue) {
        this.codeValue = codeValue;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One row: a group of notices (notice_group_type, not_read_count) or a system notice (sys_notice_flag 1). */
    public static class DataBean {
        public String id;
        public String producer_nick_name;
        /**
         * Kept as the server's text; this class never parses it into a date.
         */
        public String create_time;
        public String notice_content;
        public String icon_url;
        public String notice_type_name;
        /**
         * An int, so a row that never had it set reads as 0, the same as an explicit 0 from the
         * server.
         */
        public int notice_group_type;
        public int not_read_count;
        /**
         * Defaults to 0 when unset, which reads as a group row rather than a system notice (1).
         */
        public int sys_notice_flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProducer_nick_name() {
            return producer_nick_name;
        }

        public void setProducer_nick_name(String producer_nick_name) {
            this.producer_nick_name = producer_nick_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public void setNotice_content(String notice_content) {
            this.notice_content = notice_content;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getNotice_type_name() {
            return notice_type_name;
        }

        public void setNotice_type_name(String notice_type_name) {
            this.notice_type_name = notice_type_name;
        }

        public int getNotice_group_type() {
            return notice_group_type;
        }

        public void setNotice_group_type(int notice_group_type) {
            this.notice_group_type = notice_group_type;
        }

        public int getNot_read_count() {
            return not_read_count;
        }

        public void setNot_read_count(int not_read_count) {
            this.not_read_count = not_read_count;
        }

        public int getSys_notice_flag() {
            return sys_notice_flag;
        }

        public void setSys_notice_flag(int sys_notice_flag) {
            this.sys_notice_flag = sys_notice_flag;
        }
    }
}
