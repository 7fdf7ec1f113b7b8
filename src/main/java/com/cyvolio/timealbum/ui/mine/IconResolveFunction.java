package com.cyvolio.timealbum.ui.mine;

import android.graphics.drawable.Drawable;

import rx.functions.Func1;

/**
 * Resolves the icon of an installed player row; runs off the main thread.
 */
class IconResolveFunction implements Func1<SetingDefaultMediaPlayerActivity.MediaPlayerItem, Drawable> {

    final SetingDefaultMediaPlayerActivity.MediaPlayerAdapter adapter;

    IconResolveFunction(SetingDefaultMediaPlayerActivity.MediaPlayerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable call(SetingDefaultMediaPlayerActivity.MediaPlayerItem item) {
        return adapter.resolveIcon(item.resolveInfo);
    }
}
