/*
 * Error page that inflates its own layout into itself once XML inflation finishes, then binds an
 * icon, a tips text and an action button. Every setter checks for null first, so calls made before
 * binding do nothing. setPageStyle picks the text colour and the icon variant together from one
 * boolean.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

public class CinemaErrorPageView extends RelativeLayout {
    private View layoutView;
    private ImageView iconView;
    private TextView tipsView;
    private Button actionButton;
    private Resources resources;
    private Context context;

    public CinemaErrorPageView(Context context) {
        super(context);
        this.context = context;
        // Resources are cached here for setPageStyle, which skips all work when they are null.
        this.resources = this.context.getResources();
    }

    public CinemaErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = this.context.getResources();
    }

    public CinemaErrorPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.resources = this.context.getResources();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's views become children of this view, and the
        // returned view is this view itself.
        this.layoutView = inflater.inflate(R.layout.layout_cinemaview_error_page, this, true);
        this.bindViews(this.layoutView);
    }

    private void bindViews(View view) {
        this.iconView = (ImageView) view.findViewById(R.id.cinema_bar_error_page_icon);
        this.tipsView = (TextView) view.findViewById(R.id.cinema_bar_error_page_tips);
        this.actionButton = (Button) view.findViewById(R.id.cinema_bar_error_page_btn);
    }

    public void setBtnClickListener(OnClickListener listener) {
        // A null listener is ignored, so this method cannot clear a listener that is already set.
        if (this.actionButton != null && listener != null) {
            this.actionButton.setOnClickListener(listener);
        }

    }

    /**
     * true selects the white icon and false the black one.
     */
    public void setIcon(boolean b) {
        if (this.iconView != null) {
            this.iconView.setImageResource(b ? R.drawable.cinema_bar_error_page_icon_white : R.drawable.cinema_bar_error_page_icon_black);
        }

    }

    public void setPageStyle(boolean b) {
        if (this.resources != null) {
            if (this.tipsView != null) {
                // true gives titlecolor_unselected text with the white icon, and false gives white
                // text with the black icon.
                this.tipsView.setTextColor(b ? resources.getColor(R.color.titlecolor_unselected) : resources.getColor(R.color.white));
            }
            this.setIcon(b);
        }

    }
}
