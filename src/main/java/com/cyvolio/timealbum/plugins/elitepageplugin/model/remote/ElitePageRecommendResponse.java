package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import android.text.TextUtils;

import com.cyvolio.timealbum.common.Placeholder;

import java.util.List;

/**
 * One page of recommended movies. page and pageSize are not in the JSON: the model sets them with
 * setPageAndSize so the adapter can place each item of the page.
 */
public class ElitePageRecommendResponse extends Placeholder {

    private String code;
    private String message;
    private int total_num;
    private List<DataBean> data;

    private transient int page;
    private transient int pageSize;

    /**
     * An empty or missing code counts as success (0); a code that is not a number gives -2.
     */
    public int getCodeValue() {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        try {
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

    public List<DataBean> getData() {
        return data;
    }

    public void setPageAndSize(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * One recommended movie, with the same fields as the movie-top entries.
     */
    public static class DataBean extends Placeholder {
        private String id;
        private String title;
        private String score;
        private String labels;
        private String cycl_id;
        private String genre_id;
        private String placard_url;
        private int score_count;
        private String show_date;
        private String make_state;
        private String link_url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getLabels() {
            return labels;
        }

        public String getCycl_id() {
            return cycl_id;
        }

        public String getGenre_id() {
            return genre_id;
        }

        public String getPlacard_url() {
            return placard_url;
        }

        public int getScore_count() {
            return score_count;
        }

        public String getShow_date() {
            return show_date;
        }

        public String getMake_state() {
            return make_state;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
