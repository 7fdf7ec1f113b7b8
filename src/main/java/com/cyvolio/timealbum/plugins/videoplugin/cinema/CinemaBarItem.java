/*
 * Holds one joined cinema bar for a card, either created empty and filled by setters or mapped
 * from a CinemaBarJoinedItem. The mapping does not follow field names: the source's owner name
 * becomes the subtitle, its summary becomes movieTitle and its url becomes movieId. Items made
 * this way always start with joined set to false, so a caller that needs true must call setJoined.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined.CinemaBarJoinedResponse;

public class CinemaBarItem {
    // 影吧id
    private String  cinemaId;
    // 背景图url
    private String  coverUrl;
    // 影吧名
    private String  cinemaName;
    // 副标题
    private String  subtitle;
    // 电影名
    private String  movieTitle;
    // 电影id
    private String  movieId;
    // 是否已加入
    private boolean joined;

    /**
     * Fields stay at their defaults here: null strings and joined false.
     */
    private CinemaBarItem() {
    }

    private CinemaBarItem(String cinemaId, String coverUrl, String cinemaName, String subtitle,
            String movieTitle,
            String movieId, boolean joined) {
        this.cinemaId = cinemaId;
        this.coverUrl = coverUrl;
        this.cinemaName = cinemaName;
        this.subtitle = subtitle;
        this.movieTitle = movieTitle;
        this.movieId = movieId;
        this.joined = joined;
    }

    public static CinemaBarItem create() {
        return new CinemaBarItem();
    }

    /**
     * A null source gives a null item, so callers mapping a list must skip or filter out nulls.
     */
    public static CinemaBarItem fromJoinedResponse(CinemaBarJoinedResponse.CinemaBarJoinedItem source) {
        if (source == null) {
            return null;
        }
        // Because movieTitle comes from getSummary, a source with an empty summary gives a card
        // whose taps CinemaCardClickListener ignores.
        CinemaBarItem target = new CinemaBarItem(source.getId(), source.getCoverUrl(), source.getName(), source.getOwnerName(), source.getSummary(), source.getUrl(),
              false);
        return target;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getMovieTitle() {
        return movieTitle;
    }

    public void setMovieTitle(String movieTitle) {
        this.movieTitle = movieTitle;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
