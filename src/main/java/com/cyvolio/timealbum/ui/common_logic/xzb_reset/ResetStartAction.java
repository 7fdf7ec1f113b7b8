/*
 * Runs when the reset stream is subscribed, on the main thread, and shows the waiting dialog.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.content.res.Resources;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.TimeAlbumConfig;

import rx.functions.Action0;

class ResetStartAction implements Action0 {
    final XzbResetPresenterImpl presenter;
    final Resources resources;

    ResetStartAction(XzbResetPresenterImpl presenter, Resources resources) {
        this.presenter = presenter;
        this.resources = resources;
    }

    @Override
    public void call() {
        XLLog.d("XzbResetPresenterImpl", "重置开始 onStart");
        presenter.view.showDialog(resources.getString(R.string.str_resetwaiting), false);
        // Stays true while the reset is in flight; handleResetResult sets it back to false on
        // every outcome.
        TimeAlbumConfig.initialized = true;
    }
}
