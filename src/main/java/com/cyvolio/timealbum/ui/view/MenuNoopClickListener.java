/*
 * Click listener whose handler returns at once, so clicks on the views it is attached to have no
 * effect.
 */
package com.cyvolio.timealbum.ui.view;

import android.view.View;

/**
 * 什么也不干
 * */
class MenuNoopClickListener implements View.OnClickListener {
    final MenuView menu;

    MenuNoopClickListener(MenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        return;
    }
}
