/*
 * RecyclerView decoration that draws a divider under each visible row: getItemOffsets reserves a
 * bottom gap of the divider's intrinsic height for every item, and onDraw paints the divider into
 * that gap.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvolio.moviebar.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.download_list_task_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        drawDividers(c, parent);
    }

    public void drawDividers(Canvas canvas, RecyclerView parent) {
        // Dividers span the list's inner width between its left and right padding, not each
        // child's own width.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Top starts below the child's bottom margin; e.g. a child ending at 200 with margin 4
            // and a 2px divider gets bounds 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
