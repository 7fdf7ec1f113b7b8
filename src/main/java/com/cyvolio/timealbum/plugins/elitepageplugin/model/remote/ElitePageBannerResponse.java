/*
 * Parsed banner reply holding a status code kept as text, a message and a list of banner entries,
 * each a plain bean. getCodeValue turns the text code into a number that BannerResponseMapper
 * compares with 0.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import android.text.TextUtils;

import com.cyvolio.timealbum.common.Placeholder;

import java.util.List;

public class ElitePageBannerResponse extends Placeholder {

    /**
     * Kept as a String so that a missing or malformed code can still be mapped to a number in
     * getCodeValue.
     */
    private String code;
    private String message;

    private List<DataBean> banner_info_forms;



    /**
     * An empty or null code counts as 0; otherwise the parsed value is returned, so "404" gives
     * 404 and "x" gives -2.
     */
    public int getCodeValue() {
        return TextUtils.isEmpty(code) ? 0 : parseCode();
    }

    /**
     * Only reached for a non-empty code, and any parse failure becomes -2, which differs from the
     * 0 of success.
     */
    private int parseCode() {
        int ret = 0;
        try {
            ret = Integer.valueOf(code);
        } catch (Exception e) {
            ret = -2;
        }
        return ret;
    }

    public String getMessage() {
        return message;
    }


    /**
     * Returns the held list itself, or null if it was never set.
     */
    public List<DataBean> getData() {
        return banner_info_forms;
    }


    public void setData(List<DataBean> dataList) {
        this.banner_info_forms = dataList;
    }


    /**
     * One banner entry. Every field except location is kept as a String, so ids and times are not
     * parsed here.
     */
    public static class DataBean extends Placeholder {
        private String id;
        private String create_time;
        private String placard_key;
        private String user_id;
        private String user_nick_name;
        private String href_url;
        private String activity_flag;
        private String cinema_name;
        /**
         * The only numeric field of an entry, 0 when never set.
         */
        private int location;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPlacard_key() {
            return placard_key;
        }

        public void setPlacard_key(String placard_key) {
            this.placard_key = placard_key;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public void setUser_nick_name(String user_nick_name) {
            this.user_nick_name = user_nick_name;
        }

        public String getHref_url() {
            return href_url;
        }

        public void setHref_url(String href_url) {
            this.href_url = href_url;
        }

        public String getActivity_flag() {
            return activity_flag;
        }

        public void setActivity_flag(String activity_flag) {
            this.activity_flag = activity_flag;
        }

        public String getCinema_name() {
            return cinema_name;
        }

        public void setCinema_name(String cinema_name) {
            this.cinema_name = cinema_name;
        }

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }
    }
}
