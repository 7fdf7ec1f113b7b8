/*
 * List row wrapping the list of joined CinemaBarItem entries, with item type 3.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import java.util.List;

public class CinemaListItem extends TypedItem {

    /**
     * The list reference is stored as given; create() leaves it null, and because there is no
     * setter such a row keeps no cinemas.
     */
    private List<CinemaBarItem> cinemas;

    private CinemaListItem() {
    }

    private CinemaListItem(List<CinemaBarItem> cinemas) {
        this.cinemas = cinemas;
    }

    public static CinemaListItem create(){
        return new CinemaListItem();
    }

    public static CinemaListItem of(List<CinemaBarItem> cinemas) {
        return new CinemaListItem(cinemas);
    }

    public List<CinemaBarItem> getCinemas() {
        return cinemas;
    }

    /**
     * Type 3 sets this row apart from TextItem (0), CinemaBarGroup (1) and MessageItem (2).
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
