/*
 * Builds the indicator shown at either end of a pull: a centered horizontal row of an image, a
 * small spinner and a column of two labels. The row sits at the bottom of the frame for a header
 * and at the top for a footer. The state calls swap the main label (pull, release, refreshing) and
 * toggle the spinner and image, while the label setters only store text for the next such call.
 * The spinner's visibility also serves as the record of whether refreshing is under way.
 */
package com.cyvolio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.ILoadingLayout;

/**
 * Header or footer of a pull-to-refresh view: an image, a spinner while refreshing, and a label
 * that follows the state (pull, release, refreshing) with an optional second line.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final LinearLayout inner;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView headerText;
    private final TextView subHeaderText;
    /**
     * Kept so each state call can re-apply them; header and footer start with different pull and
     * release defaults.
     */
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        // 12dp in pixels for the current screen, used around the row and between the image or
        // spinner and the labels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        inner.setPadding(padding, padding, padding, padding);

        imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        inner.addView(imageView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        inner.addView(progressBar);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(padding, 0, 0, 0);
        headerText = new TextView(context);
        subHeaderText = new TextView(context);
        subHeaderText.setVisibility(View.GONE);
        texts.addView(headerText);
        texts.addView(subHeaderText);
        inner.addView(texts);

        addView(inner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                header ? Gravity.BOTTOM : Gravity.TOP));

        pullLabel = header ? "下拉刷新" : "上拉加载更多";
        refreshingLabel = "正在加载...";
        releaseLabel = header ? "松开刷新" : "松开加载";
        reset();
    }

    /** Height of the visible content, the distance to pull before a release refreshes. */
    public int getContentSize() {
        // Once laid out, the real height is used; before the first layout the height is 0, so the
        // row is measured with no limit to get its natural height.
        if (inner.getHeight() > 0) {
            return inner.getHeight();
        }
        inner.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return inner.getMeasuredHeight();
    }

    public void pullToRefresh() {
        headerText.setText(pullLabel);
    }

    public void releaseToRefresh() {
        headerText.setText(releaseLabel);
    }

    public void refreshing() {
        headerText.setText(refreshingLabel);
        progressBar.setVisibility(View.VISIBLE);
        // Image and spinner are never shown together here; reset brings the image back.
        imageView.setVisibility(View.GONE);
    }

    public void reset() {
        headerText.setText(pullLabel);
        progressBar.setVisibility(View.GONE);
        // The image returns only if a drawable was set, so a layout without one shows just the
        // labels.
        imageView.setVisibility(imageView.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subHeaderText.setText(label);
        subHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // While refreshing, the new drawable is stored but stays hidden until reset.
        imageView.setVisibility(drawable != null && progressBar.getVisibility() != View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        // During refreshing the label is only stored; otherwise it replaces the text at once,
        // whether the pull or the release text is showing.
        if (progressBar.getVisibility() != View.VISIBLE) {
            headerText.setText(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    @Override
    public void setTextTypeface(Typeface typeface) {
        headerText.setTypeface(typeface);
    }
}
