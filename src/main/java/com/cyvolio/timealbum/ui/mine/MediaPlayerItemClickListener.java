package com.cyvolio.timealbum.ui.mine;

import android.view.View;
import android.widget.AdapterView;

class MediaPlayerItemClickListener implements AdapterView.OnItemClickListener {

    final SetingDefaultMediaPlayerActivity activity;

    MediaPlayerItemClickListener(SetingDefaultMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's selected position is updated before applyPlayerChoice runs. The item passed
        // is the adapter's entry at that position.
        activity.adapter.setSelectedPosition(position);
        activity.applyPlayerChoice(
                (SetingDefaultMediaPlayerActivity.MediaPlayerItem) activity.adapter.getItem(position));
    }
}
