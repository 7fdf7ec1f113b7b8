/*
 * Bean for one page of the first notifications list. It holds codeValue, message, total_num and a
 * data list of DataBean entries, each with an id, sender nick name, time, text and icon URL. All
 * members are plain fields with getters and setters.
 */
package com.cyvolio.timealbum.net.response.message;

import java.util.List;

/**
 * Reply of the v1 notifications list: codeValue 0 is success (204 when there is none), total_num the number of all messages, data this page.
 */
public class NotifyMessageResponse {
    /**
     * 204 signals that there are no messages, so data may then be empty or missing.
     */
    public int codeValue;
    public String message;
    /**
     * Counts all messages, not this page, so data.size() can be smaller. For example, with
     * total_num 45 and a 20-row page, data holds 20.
     */
    public int total_num;
    /**
     * Has no initializer, so it is null when the reply has no data array.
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

    /** One notification. */
    public static class DataBean {
        public String id;
        public String producer_nick_name;
        /**
         * Kept as the string that was sent; nothing here parses it.
         */
        public String create_time;
        public String notice_content;
        public String icon_url;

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
    }
}
