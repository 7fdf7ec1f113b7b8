/*
 * A TypedItem that always reports item type 4 and adds no state.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

public class CinemaBarBannerType extends TypedItem {

    @Override
    public int getItemType() {
        return 4;
    }

}
