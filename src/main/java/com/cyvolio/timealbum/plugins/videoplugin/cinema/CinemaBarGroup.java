/*
 * Groups up to three recommended cinema entries into one list row that reports item type 1. Each
 * entry is either built from a recommendation response or created empty and filled through
 * setters. An entry's cover URL is made by appending the response's cover image id to
 * ServerConfig.movieBarImageUrl. The group itself is built empty by create() or filled at once by
 * of(), and its three slots can be replaced later.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom.CinemaBarRecomResponse;
import com.cyvolio.timealbum.tools.ServerConfig;

public class CinemaBarGroup extends TypedItem {

    /**
     * One recommended cinema: its id, a full cover URL, a display name and a member count, all
     * changeable through setters.
     */
    public static class RecomCinemaItem {
        private String id;
        private String coverUrl;
        private String name;
        private int memberCount;

        private RecomCinemaItem(){}

        private RecomCinemaItem(String id, String coverUrl, String name, int memberCount) {
            this.id = id;
            this.coverUrl = coverUrl;
            this.name = name;
            this.memberCount = memberCount;
        }

        /**
         * The empty entry has null strings and a member count of 0 until setters fill it.
         */
        public static RecomCinemaItem create(){
            return new RecomCinemaItem();
        }

        /**
         * Copies the response fields one to one, except the cover image id, which becomes a full
         * URL; a null response throws NullPointerException at the first getter.
         */
        public static RecomCinemaItem fromRecomResponse(CinemaBarRecomResponse response) {
            RecomCinemaItem target = new RecomCinemaItem(response.getId(), buildCoverUrl(response.getCover_img_id()),
                  response.getMovie_name(), response.getMember_num());
            return target;
        }

        /**
         * Plain string concatenation: with id "42" the result is the base URL followed by "42"; a
         * null id appends the text "null".
         */
        private static String buildCoverUrl(String movid) {
            return ServerConfig.movieBarImageUrl+movid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }

    /**
     * The three slots are independent and any of them may be null, because neither of() nor the
     * setters check their arguments.
     */
    private RecomCinemaItem first;
    private RecomCinemaItem second;
    private RecomCinemaItem third;
    private CinemaBarGroup(){}
    private CinemaBarGroup(RecomCinemaItem first, RecomCinemaItem second,
            RecomCinemaItem third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static CinemaBarGroup create() {
        return new CinemaBarGroup();
    }

    public static CinemaBarGroup of(RecomCinemaItem first, RecomCinemaItem second,
            RecomCinemaItem third) {
        return new CinemaBarGroup(first, second, third);
    }

    public RecomCinemaItem getFirst() {
        return first;
    }

    public void setFirst(RecomCinemaItem first) {
        this.first = first;
    }

    public RecomCinemaItem getSecond() {
        return second;
    }

    public void setSecond(RecomCinemaItem second) {
        this.second = second;
    }

    public RecomCinemaItem getThird() {
        return third;
    }

    public void setThird(RecomCinemaItem third) {
        this.third = third;
    }

    /**
     * Type 1 sets this row apart from TextItem (0), MessageItem (2) and CinemaListItem (3).
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
