/*
 * Makes a GridView measure tall enough to show all its rows rather than scrolling, so it can sit
 * inside a scrolling parent.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 本类重写了控件的onMeasure()这个方法
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /** GridView嵌套在ScrollView里面，且该GridView高度设置为wrap_content时，
         * 默认只显示一行(对于竖向滚动的GridView而言，横向时才能显示完全)的数据
         * 为了在GridView增加item时，能够动态适配外围容器ScrollView的滚动范围，
         * 须重新计算GridView的实际高度，这个高度必须是将item全部显示出来后的总高度 */
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift keeps the size within the 30 bits a MeasureSpec leaves after its two mode
        // bits; passing the full Integer.MAX_VALUE would spill into the mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
