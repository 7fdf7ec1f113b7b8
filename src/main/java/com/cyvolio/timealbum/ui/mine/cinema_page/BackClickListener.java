/*
 * Click handler for the title bar's left button that finishes the activity hosting the given
 * cinema fragment.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyCinemaFragment fragment;

    BackClickListener(MyCinemaFragment myCinemaFragment) {
        this.fragment = myCinemaFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
