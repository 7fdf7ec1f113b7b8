/*
 * Touch handler for the scroll panel: pressing marks it as dragging and shows it, moving keeps it
 * shown and jumps to the touch's y, and lifting or cancelling hides it.
 */
package com.cyvolio.timealbum.ui.view;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
    final ScrollPanelGridView panel;

    PanelTouchListener(ScrollPanelGridView panel) {
        this.panel = panel;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // getY is relative to the touched view, not the screen.
        final float absoluteY = event.getY();
        switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            panel.hidePanel();
            break;
        case MotionEvent.ACTION_DOWN:
            panel.isDragging = true;
            panel.showPanel();
            break;
        case MotionEvent.ACTION_MOVE:
            panel.showPanel();
            panel.jumpToTouchY(absoluteY);
            break;

        default:
            break;
        }
        // Every event is consumed, including actions the switch ignores.
        return true;
    }
}
