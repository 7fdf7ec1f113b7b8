/*
 * Runs when the speed-down pointer animation finishes: it resets the pointer image, switches the
 * annular view to mode 2 and logs the end.
 */
package com.cyvolio.timealbum.ui.view;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;

class SpeedDownEndRunnable implements Runnable {
    final AnnularProgressView annularView;

    SpeedDownEndRunnable(AnnularProgressView view) {
        this.annularView = view;
    }
    
    @Override
    public void run() {
        annularView.pointerView.setImageResource(R.drawable.kuainiao_ani_pointer_1);
        annularView.setCurrentViewMode(2);
        XLLog.d(AnnularProgressView.TAG, "startSpeeddownPointerAni 动画结束了");
    }
}
