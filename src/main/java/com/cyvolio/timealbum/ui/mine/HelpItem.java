package com.cyvolio.timealbum.ui.mine;

/**
 * One row of the help list: an icon and a title.
 */
class HelpItem {

    final int iconRes;

    final String title;

    HelpItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
