package com.cyvolio.timealbum.ui.remotedownload.pulltorefresh;

import android.view.View;

/**
 * What a {@link PtrClassicFrameLayout} asks of its owner: whether a pull may start now, and the
 * refresh to run once the user lets go past the threshold.
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrClassicFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrClassicFrameLayout frame);
}
