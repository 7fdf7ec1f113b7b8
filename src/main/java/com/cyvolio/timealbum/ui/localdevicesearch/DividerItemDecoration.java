/*
 * Draws a one-pixel filled blue divider after each visible child of a RecyclerView: below children
 * in a vertical list, or to their right in a horizontal one. getItemOffsets reserves exactly that
 * space on the same side, and onDraw paints into it, so both must follow the same orientation
 * field. The orientation is checked on construction and again whenever it is changed.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /**
     * Thickness in pixels, used both for the reserved offset and for the painted rectangle, which
     * keeps the two in step.
     */
    private int dividerSize = 1;
    private Paint dividerPaint;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        context.obtainStyledAttributes(ATTRS).recycle();
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.BLUE);
        dividerPaint.setStyle(Paint.Style.FILL);

        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {

        // Only the two LinearLayoutManager constants are accepted and any other value throws, so
        // the else branches in onDraw and getItemOffsets always mean horizontal.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its padding; for example, width 1080 with 16
        // left and 16 right padding gives x from 16 to 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts just past the child's bottom margin, so the line falls inside the offset
            // added by getItemOffsets rather than over the next child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Mirrors the vertical case: the line starts after the right margin and lies in the
            // right offset.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
