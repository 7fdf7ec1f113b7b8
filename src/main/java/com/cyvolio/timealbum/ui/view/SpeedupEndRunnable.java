/*
 * Runs when the speed-up pointer animation ends: it swaps in the final pointer image, switches the
 * progress view to mode 3 and logs the end.
 */
package com.cyvolio.timealbum.ui.view;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;

class SpeedupEndRunnable implements Runnable {
    final  AnnularProgressView progressView;
    SpeedupEndRunnable(  AnnularProgressView progressView){
        this.progressView = progressView;
    }
    @Override
    public void run() {
        progressView.pointerView.setImageResource(R.drawable.kuainiao_ani_pointer_4);
        progressView.setCurrentViewMode(3);
        XLLog.d(AnnularProgressView.TAG, "startSpeedupPointerAni 动画结束了");
    }
}
