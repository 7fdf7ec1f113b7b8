/*
 * Final step of the exit transition. Once the photoView has shrunk back, it is hidden, and the
 * parent's endAction is posted to the photoView's message queue rather than run at once.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ExitAnimatorEndListener extends AnimatorListenerAdapter {
    final ExitAnimatorListener parent;
    
    ExitAnimatorEndListener(ExitAnimatorListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // 隐藏临时用于动画缩放的photoView
        parent.activity.photoView.setVisibility(View.GONE);

        // 等photoView属性更新完成之后再执行结束动作
        parent.activity.photoView.post(parent.endAction);
    }
}
