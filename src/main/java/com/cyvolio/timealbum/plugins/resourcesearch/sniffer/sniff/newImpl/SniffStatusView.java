/*
 * Compound view that inflates its own child layout into itself and exposes setters for the status
 * icon and the tip text.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

/**
 * 嗅探状态显示视图
 *
 */
public class SniffStatusView extends RelativeLayout {

    private ImageView iconView;
    private TextView tipsView;

    public SniffStatusView(Context context) {
        super(context);
    }

    public SniffStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SniffStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Children are inflated here rather than in the constructors, so they exist only after the
        // view finishes inflating from XML; a view built in code with new gets no children and
        // keeps null fields.
        super.onFinishInflate();
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.layout_sniff_statusview, this, true);
        iconView = (ImageView) v.findViewById(R.id.img_sniffstatusview_icon);
        tipsView = (TextView) v.findViewById(R.id.tv_sniffstatusview_tips);
    }

    /**
     * Requires onFinishInflate to have run; otherwise iconView is null.
     */
    public void setSniffStatusViewIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    public void setSniffStatusViewTips(String tip) {
        tipsView.setText(tip);
    }
}
