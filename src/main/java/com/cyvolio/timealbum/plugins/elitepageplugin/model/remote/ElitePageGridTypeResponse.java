/*
 * Carries a parsed category-list reply: a string status code, a message, a total count and a list
 * of entries. Each entry has an id, title, creation time, icon URL and link URL. getCodeValue
 * turns the string code into an int, so callers test it the same way the recommend reply's code is
 * tested, with 0 meaning success.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import android.text.TextUtils;

import com.cyvolio.timealbum.common.Placeholder;

import java.util.List;

/**
 * Grid-type (category) list response. Field names match the JSON keys, so the parser fills them by
 * name.
 */
public class ElitePageGridTypeResponse extends Placeholder {

    /**
     * Kept as the raw string from the reply and read through getCodeValue.
     */
    private String code;
    private String message;
    private int total_num;
    private List<DataBean> data;

    /**
     * An empty or missing code counts as success (0); a code that is not a number gives -2.
     */
    public int getCodeValue() {
        // Example: a null or "" code gives 0, "3" gives 3, and "ok" makes Integer.valueOf throw,
        // which gives -2.
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        try {
            // A server code of "-2" reads the same as a code that cannot be parsed, and a "0"
            // reads the same as no code at all.
            return Integer.valueOf(code);
        } catch (Exception e) {
            return -2;
        }
    }

    public String getMessage() {
        return message;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * Null unless the parser or setData has filled it, so callers must check it before taking its
     * size.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One category entry.
     */
    public static class DataBean extends Placeholder {
        /**
         * Every entry field is kept as the reply's string, create_time included. Nothing here
         * parses it into a number or a date.
         */
        private String id;
        private String title;
        private String create_time;
        private String icon_url;
        private String link_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
