/*
 * Status strip that shows a tip text and reports taps to a TipListener. initView inflates the
 * layout into this view, attaches CloseClickListener to the close icon and attaches
 * TipClickListener to the whole strip. Both listeners read tipListener and data when clicked, so a
 * later setTip takes effect without rewiring. The data value alone decides whether the close icon
 * is visible.
 */
package com.cyvolio.timealbum.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

/**
 * Main页面状态栏
 * 
 */
public class StatusBarView extends LinearLayout {

    public static final int TIP_TYPE_1 = 1;
    public static final int TIP_TYPE_2 = 2;
    public static final int TIP_TYPE_3 = 3;
    public static final int TIP_TYPE_4 = 4;
    public static final int TIP_TYPE_5 = 5;

    private TextView statusText;
    private ImageView tipImage;
    private ImageView closeButton;
    TipListener tipListener = null;
    Object data;

    public StatusBarView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Replaces only the listener; the text, data and close-icon visibility stay as they were.
     */
    public void setHandlerTipListener(TipListener listener) {
        this.tipListener = listener;
    }

    public TextView getStatusText() {
        return statusText;
    }

    public ImageView getTipImage() {
        return tipImage;
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so the tip listener set below
        // covers the whole strip.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.main_statusbar_view, this, true);
        statusText = (TextView) view.findViewById(R.id.statusText);
        tipImage = (ImageView) view.findViewById(R.id.tipImage);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        view.setOnClickListener(new TipClickListener(this));
    }

    public void setTip(String text, Object data, TipListener handlerTipListener) {
        statusText.setText(text);
        this.tipListener = handlerTipListener;
        this.data = data;
        
        // Null data hides the close icon, and any other value shows it, even when the listener is
        // null. Example: setTip(text, null, l) gives a clickable tip with no close icon.
        if(null == this.data){
            closeButton.setVisibility(GONE);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    public interface TipListener {
        void onTipClicked(View v, Object data);

        void onCloseClicked(View v, Object data);
    }
}
