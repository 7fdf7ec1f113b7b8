package com.cyvolio.timealbum.ui.mine;

import android.graphics.drawable.Drawable;

import rx.functions.Action1;

/**
 * Keeps the resolved icon on its row item and redraws the list, so later binds use it directly.
 */
class IconLoadSubscriber implements Action1<Drawable> {

    final SetingDefaultMediaPlayerActivity.MediaPlayerAdapter adapter;

    final SetingDefaultMediaPlayerActivity.MediaPlayerItem item;

    IconLoadSubscriber(SetingDefaultMediaPlayerActivity.MediaPlayerAdapter adapter,
            SetingDefaultMediaPlayerActivity.MediaPlayerItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void call(Drawable drawable) {
        item.icon = drawable;
        adapter.notifyDataSetChanged();
    }
}
