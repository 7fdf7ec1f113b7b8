/*
 * Requests for the first page and for following pages of a user's cinema list.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

public interface MyCinemaDataSource {

    void requestFirstPage(String userId, int page, int pageSize);

    void requestNextPage(String userId, int page, int pageSize);
}
