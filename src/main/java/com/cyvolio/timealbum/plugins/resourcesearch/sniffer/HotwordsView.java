/*
 * Lays out search keywords as tappable text chips in a fixed number of horizontal rows stacked
 * vertically. Chips go left to right until a row is full, and chips that cannot fit are dropped.
 * setData copies the items and calls refresh. refresh waits until the view has a width, posting a
 * delayed message to ItemHandler when it has none, and then rebuilds the chips starting from
 * startIndex. Each pass moves startIndex past the last chip placed, so repeated refresh calls
 * rotate through the list. setRowsNum replaces the row containers, so no chips show until the next
 * layout pass.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundercomponent.model.search.SearchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HotwordsView extends LinearLayout {

    /**
     * This is the only message the handler acts on, and refresh keeps at most one of these
     * pending.
     */
    private static final int MSG_RELAYOUT = 1;

    private static final int ITEM_PADDING_DEFAULT = 25;

    private static final int ROWS_DEFAULT = 2;

    private static final int ITEM_TEXT_SIZE_DEFAULT = 24;

    private static final int ITEM_TEXT_COLOR_DEFAULT = Color.BLACK;


    /**
     * A background is picked at random for every chip on each layout pass, so chip colors change
     * between refreshes.
     */
    private static final int[] ITEM_BACKGROUNDS = {R.drawable.search_hotwords_item_selector1,
            R.drawable.search_hotwords_item_selector2,
            R.drawable.search_hotwords_item_selector3,
            R.drawable.search_hotwords_item_selector4};

    /** Padding */
    private int itemPaddingLeft = ITEM_PADDING_DEFAULT;
    /**
     * init replaces these field defaults with dimension resources; itemTextColor and rowsNum keep
     * their defaults.
     */
    private int itemPaddingTop = ITEM_PADDING_DEFAULT;

    private int itemTextSize = ITEM_TEXT_SIZE_DEFAULT;
    private int itemTextColor = ITEM_TEXT_COLOR_DEFAULT;

    private int itemMarginLeft = 30;
    private int itemMarginTop = 30;

    /** 行数 */
    private int rowsNum = ROWS_DEFAULT;

    /**
     * Private copy filled by setData, so later changes to the caller's list do not affect the
     * layout.
     */
    private List<SearchItem> items = new ArrayList<SearchItem>();
    /** 当前第一个显示item的index */
    private int startIndex;

    /**
     * Created during construction, so the no-argument Handler constructor binds it to the looper
     * of the thread that builds the view.
     */
    private Handler handler = new ItemHandler(this);

    /**
     * Read when chips are created, so a listener set later takes effect from the next layout pass.
     */
    OnItemClickListener itemClickListener;

    public HotwordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HotwordsView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, so init runs only once.
        this(context, attrs, 0);
    }

    public HotwordsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        
        Resources resource = context.getResources();
        
        // These values are whole pixels; itemTextSize is later applied with COMPLEX_UNIT_PX, so it
        // is not scaled a second time.
        itemPaddingTop = resource.getDimensionPixelOffset(R.dimen.search_hotwords_item_padding_top);
        itemTextSize = resource.getDimensionPixelOffset(R.dimen.search_hotwords_item_textsize);
        itemMarginLeft = resource.getDimensionPixelOffset(R.dimen.search_hotwords_item_margin_left);
        itemMarginTop = resource.getDimensionPixelOffset(R.dimen.search_hotwords_item_margin_top);
        itemPaddingLeft = resource.getDimensionPixelOffset(R.dimen.search_hotwords_item_padding_left);
        
        // The rows must exist before layoutItems runs, because it casts each child to a row
        // LinearLayout.
        rebuildRows();
    }
    
    /**
     * 创建item的父view
     */
    private void rebuildRows() {
        // Dropping the rows also drops every chip inside them.
        removeAllViews();

        for (int i = 0; i < rowsNum; i++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(rowLayout);
        }
    }

    /**
     * 为所有item布局
     */
    private void layoutItems() {

        // 先清除已添加的view
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout rowLayout = (LinearLayout) getChildAt(i);
            rowLayout.removeAllViews();
        }

        Random random = new Random();

        // 从当前第一个显示的index开始遍历
        int itemIndex = startIndex;

        // 总item个数
        int itemCount = items.size();

        int currRow = 0;
        int currLineWidth = 0;
        for (int i = 0; i < itemCount; i++, itemIndex++) {
            // Wraps the index around the end of the list; with five items and startIndex 3, the
            // visit order is 3, 4, 0, 1, 2. startIndex can equal itemCount after a pass that ended
            // on the last item, and this folds it to 0. An empty list skips the loop and leaves
            // every row empty.
            itemIndex = itemIndex >= itemCount ? itemIndex - itemCount : itemIndex;
            
            SearchItem searchItem = items.get(itemIndex);
            String keyword = searchItem.getKeyword();

            TextView itemView = createItemView(random, keyword);
            
            if (itemClickListener != null) {
            	// The position given to the listener is the loop counter i, not itemIndex, so it
            	// counts from the first visited item rather than from the start of the list.
            	itemView.setOnClickListener(new HotwordClickListener(this, itemView, i, searchItem));
            }
            
            // Measured after createItemView, so the paint already carries the chip's text size.
            int textWidth = measureTextWidth(keyword, itemView);
            // Chip width is the text width plus padding on both sides; for example, padding 25 and
            // text 100 give 150. Margins are not included. A chip wider than the whole content
            // width is skipped on the next line.
            int currWidth = itemPaddingLeft * 2 + textWidth;
            
            // 这个item程度就超过view的宽度，就不显示了。
            if (exceedsWidth(currWidth)) continue;
            
            // 如果能容纳下这个item，就添加进去
            if (fitsInRow(currLineWidth, currWidth)) {
                // 下次刷新从这个index继续
                startIndex = itemIndex + 1;

                // startIndex has just moved past this item, so the next pass starts after the last
                // chip placed; a pass that places nothing leaves startIndex unchanged.
                LinearLayout rowLayout = (LinearLayout) getChildAt(currRow);

                LayoutParams childLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Only chips after the first in a row get a left margin.
                if (currLineWidth != 0) {
                    // 增大左边距
                    childLayoutParams.leftMargin = itemMarginLeft;
                }
                // The running width counts itemMarginLeft for every placed chip, including the
                // first in a row. With 600 px of content, margin 30 and chips of 200, 250 and 200,
                // the line reaches 230, then 510; the third chip (510 + 200 > 600) moves to the
                // next row.
                currLineWidth += itemMarginLeft;
                
                // In every row after the first, each chip gets a top margin.
                if (currRow != 0) {
                    // 增大上边距
                    childLayoutParams.topMargin = itemMarginTop;
                }
                
                rowLayout.addView(itemView, childLayoutParams);

                currLineWidth += currWidth;
            }
            // 否则就是这个item塞不下了，换行
            else {
                // 切换当前行数
                currRow++;
                // 超过行数设置，停止添加
                if (currRow >= rowsNum) break;

                // 因为刚刚这个item放不下，所以重新加入到下一行
                i--;
                // Stepping both counters back retries the same item on the new row without using
                // up one of the itemCount visits; once the last row is full, the loop stops
                // instead.
                itemIndex--;
                currLineWidth = 0;
            }
        }
    }

    /**
     * 创建一个item的textview
     * @param random item背景随机
     * @param text item文字
     * @return
     */
    private TextView createItemView(Random random, String text) {
        // 随机取出背景
        int bgRes = ITEM_BACKGROUNDS[random.nextInt(ITEM_BACKGROUNDS.length)];

        TextView itemView = new TextView(getContext());
        itemView.setBackgroundResource(bgRes);
        itemView.setClickable(true);
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        itemView.setTextColor(itemTextColor);
        // The horizontal padding here matches the itemPaddingLeft * 2 that layoutItems uses to
        // account for width.
        itemView.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingLeft, itemPaddingTop);

        itemView.setText(text);
        return itemView;
    }

    /**
     * 判断是否能在当前行容纳下这个item
     * @param currLineWidth
     * @param itemWidth
     * @return
     */
    private boolean fitsInRow(int currLineWidth, int itemWidth) {
        // The content width excludes the view's own horizontal padding; when it is zero or less,
        // nothing fits.
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        if (realWidth <= 0 || currLineWidth + itemWidth > realWidth) {
            return false;
        }
        return true;
    }

    /**
     * 计算需要显示的文字宽度
     * @param keyword
     * @param view
     * @return
     */
    private int measureTextWidth(String keyword, TextView view) {
        Paint textPaint = view.getPaint();
        // The fractional width is truncated, so the result can be up to one pixel short.
        return (int) textPaint.measureText(keyword);
    }

    public void setData(List<SearchItem> items) {
        this.items.clear();
        // The rotation restarts at the first item of the new list.
        this.startIndex = 0;

        if (items != null) {
            // A null list leaves the view empty after the refresh.
            this.items.addAll(items);
        }

        refresh();
    }

    /**
     *
     * @param currWidth 当前item的宽度
     * @return true 已经容纳不下item
     */
    private boolean exceedsWidth(int currWidth) {
        // Uses the same content width as fitsInRow; a chip wider than this can never fit any row.
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (currWidth > realWidth) return true;

        return false;
    }

    /**
     * 刷新列表，为item布局
     */
    public void refresh() {

        // 宽度还未确定时，延迟50ms再布局
        if (getWidth() == 0) {
            // Replacing a pending message keeps only one delayed relayout queued, however often
            // refresh is called before the view is measured.
            if(handler.hasMessages(MSG_RELAYOUT)){
                //移除消息
                handler.removeMessages(MSG_RELAYOUT);
            }
            // The delayed path goes straight to relayout without checking the width again.
            handler.sendEmptyMessageDelayed(MSG_RELAYOUT,50);
        } else {
            relayout();
        }
    }

    /**
     * Runs on the handler's thread for the delayed path and on the caller's thread otherwise.
     */
    private void relayout() {
        // 为item布局
        layoutItems();
        // 触发界面布局更改
        requestLayout();
    }

    /**
     * 允许设置显示行数
     * @param rowsNum 行数
     */
    public void setRowsNum(int rowsNum) {
        this.rowsNum = rowsNum;
        // Existing chips are discarded with the old rows; nothing shows again until refresh or
        // setData is called.
        rebuildRows();
    }

    /**
     * item点击事件接口
     */
    public static interface OnItemClickListener {
        public abstract void onItemClick(ViewGroup parent, View view, int position, SearchItem item);
    }

    /**
     * 设置item点击事件
     */
    public void setmOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ItemHandler extends Handler {

        /**
         * Holds the view so the delayed message can reach relayout.
         */
        private HotwordsView view;

        ItemHandler(HotwordsView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            switch(msg.what) {
                case MSG_RELAYOUT:
                    this.view.relayout();
                    break;
                default:
                    break;
            }
        }
    }
}
