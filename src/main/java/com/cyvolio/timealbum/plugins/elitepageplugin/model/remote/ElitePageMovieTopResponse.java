/*
 * Parsed movie top reply holding a status code as text with a message, then two movie lists, each
 * with a count and an all-items URL. The two nested bean types carry the same fields but stay
 * separate types, so code that handles both lists must handle each type. getCodeValue maps the
 * text code to a number.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import android.text.TextUtils;

import com.cyvolio.timealbum.common.Placeholder;

import java.util.List;

public class ElitePageMovieTopResponse extends Placeholder {

    /**
     * Kept as text so that an empty code can read as 0 and a malformed one as -2 in getCodeValue.
     */
    private String code;
    private String message;
    /**
     * Counts stored as given, and never checked against the sizes of the lists.
     */
    private int hottest_movies_count;
    /**
     * Defaults to 0 when never set, like hottest_movies_count.
     */
    private int plan_movies_count;
    /**
     * Held as plain strings, with nothing parsed from them.
     */
    private String all_hottest_movies_url;
    private String all_plan_movies_url;

    /**
     * Example: a null or empty code gives 0, "0" gives 0, "-1" gives -1 and "ok" gives -2, so an
     * empty code cannot be told apart from "0".
     */
    public int getCodeValue() {
        return TextUtils.isEmpty(code) ? 0 : parseCode();
    }

    /**
     * Integer.valueOf throws NumberFormatException for non-numeric text, and that exception is
     * caught here and returned as -2.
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
     * Plain accessors for the counts and URLs; none of them derive a value from the lists.
     */
    public int getHottest_movies_count() {
        return hottest_movies_count;
    }

    public void setHottest_movies_count(int hottest_movies_count) {
        this.hottest_movies_count = hottest_movies_count;
    }

    public int getPlan_movies_count() {
        return plan_movies_count;
    }

    public void setPlan_movies_count(int plan_movies_count) {
        this.plan_movies_count = plan_movies_count;
    }

    public String getAll_hottest_movies_url() {
        return all_hottest_movies_url;
    }

    public void setAll_hottest_movies_url(String all_hottest_movies_url) {
        this.all_hottest_movies_url = all_hottest_movies_url;
    }

    public String getAll_plan_movies_url() {
        return all_plan_movies_url;
    }

    public void setAll_plan_movies_url(String all_plan_movies_url) {
        this.all_plan_movies_url = all_plan_movies_url;
    }

    /**
     * Declared after the accessors but part of the same reply; either list is null if it was never
     * set.
     */
    private List<HottestMoviesBean> hottest_movies;

    private List<PlanMoviesBean> plan_movies;

    /**
     * Returns the held list itself, so any change the caller makes shows up in this response.
     */
    public List<HottestMoviesBean> getHottest_movies() {
        return hottest_movies;
    }

    public void setHottest_movies(List<HottestMoviesBean> hottest_movies) {
        this.hottest_movies = hottest_movies;
    }

    /**
     * Like getHottest_movies, returns the held list without copying it.
     */
    public List<PlanMoviesBean> getPlan_movies() {
        return plan_movies;
    }

    /**
     * Replaces the list reference, and passing null clears it.
     */
    public void setPlan_movies(List<PlanMoviesBean> plan_movies) {
        this.plan_movies = plan_movies;
    }

    /**
     * One entry of the hottest list. score and show_date are Strings and score_count is an int, so
     * numeric or date handling is left to callers.
     */
    public static class HottestMoviesBean extends Placeholder {
        private String id;
        private String title;
        private String score;
        private String labels;
        /**
         * cycl_id and genre_id are kept as text here, not as numbers.
         */
        private String cycl_id;
        private String genre_id;
        private String placard_url;
        /**
         * The only int field, which defaults to 0 when never set.
         */
        private int score_count;
        private String show_date;
        private String make_state;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getCycl_id() {
            return cycl_id;
        }

        public void setCycl_id(String cycl_id) {
            this.cycl_id = cycl_id;
        }

        public String getGenre_id() {
            return genre_id;
        }

        public void setGenre_id(String genre_id) {
            this.genre_id = genre_id;
        }

        public String getPlacard_url() {
            return placard_url;
        }

        public void setPlacard_url(String placard_url) {
            this.placard_url = placard_url;
        }

        public int getScore_count() {
            return score_count;
        }

        public void setScore_count(int score_count) {
            this.score_count = score_count;
        }

        public String getShow_date() {
            return show_date;
        }

        public void setShow_date(String show_date) {
            this.show_date = show_date;
        }

        public String getMake_state() {
            return make_state;
        }

        public void setMake_state(String make_state) {
            this.make_state = make_state;
        }

        /**
         * Returns the link as stored, which may be null.
         */
        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }

    /**
     * One entry of the plan list. It has the same fields as HottestMoviesBean but is a separate
     * type, so entries of the two lists cannot be swapped without conversion.
     */
    public static class PlanMoviesBean extends Placeholder {
        private String id;
        private String title;
        private String score;
        private String labels;
        private String cycl_id;
        private String genre_id;
        private String placard_url;
        /**
         * Defaults to 0, as in HottestMoviesBean.
         */
        private int score_count;
        private String show_date;
        private String make_state;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getCycl_id() {
            return cycl_id;
        }

        public void setCycl_id(String cycl_id) {
            this.cycl_id = cycl_id;
        }

        public String getGenre_id() {
            return genre_id;
        }

        public void setGenre_id(String genre_id) {
            this.genre_id = genre_id;
        }

        public String getPlacard_url() {
            return placard_url;
        }

        public void setPlacard_url(String placard_url) {
            this.placard_url = placard_url;
        }

        public int getScore_count() {
            return score_count;
        }

        public void setScore_count(int score_count) {
            this.score_count = score_count;
        }

        public String getShow_date() {
            return show_date;
        }

        public void setShow_date(String show_date) {
            this.show_date = show_date;
        }

        public String getMake_state() {
            return make_state;
        }

        public void setMake_state(String make_state) {
            this.make_state = make_state;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
