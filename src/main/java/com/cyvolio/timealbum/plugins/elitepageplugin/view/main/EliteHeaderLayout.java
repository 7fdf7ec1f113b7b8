/*
 * Abstract pull-to-refresh header. The constructor inflates the header layout, finds its views,
 * chooses gravity and labels, loads the subclass's default drawable and resets. pullToRefresh and
 * releaseToRefresh set their label and call showPullState or showReleaseState. onPull, refreshing
 * and reset branch on mIsAnimationDrawable: with a frame animation loaded they skip progress,
 * start the animation or stop it, and otherwise they call onPullProgress, startRefreshing or
 * resetState. Subclasses supply these hooks plus getDefaultDrawableResId and onDrawableChanged.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.moviebar.R;

/**
 * @Title: EliteHeaderLayout
 */
public abstract class EliteHeaderLayout extends LoadingLayoutBase {
    private final String TAG = EliteHeaderLayout.class.getSimpleName();
    /**
     * Shows the loading drawable. refreshing and reset cast its drawable to AnimationDrawable
     * whenever mIsAnimationDrawable is true.
     */
    protected ImageView mHeaderImage;
    protected ImageView mBgImage;
    protected ImageView mHeaderImage2;
    private TextView mPullText;
    private TextView mSubText;
    private FrameLayout mInnerLayout;
    protected ProgressBar mProgressBar;
    /**
     * Read only in this class's constructor, where it still holds this initial value.
     */
    protected PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.PULL_FROM_START;
    protected PullToRefreshBase.Orientation mOrientation = PullToRefreshBase.Orientation.VERTICAL;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    /**
     * Set only by setLoadingDrawable, from the drawable it places in mHeaderImage.
     */
    private boolean mIsAnimationDrawable;
    static final Interpolator mInterpolator = new LinearInterpolator();

    public EliteHeaderLayout(Context context) {
        super(context);
        LayoutInflater from = LayoutInflater.from(context);
        // With this header as the root, inflate attaches the layout to the header and returns the
        // header itself, so the background set below colors the whole header.
        View view = from.inflate(R.layout.pull_to_refresh_header_vertical, this);
        view.setBackgroundColor(context.getResources().getColor(R.color.white));
        mInnerLayout = (FrameLayout) view.findViewById(R.id.fl_inner);
        mPullText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
        mProgressBar = (ProgressBar) mInnerLayout.findViewById(R.id.pull_to_refresh_progress);
        mSubText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_sub_text);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);
        mBgImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_bgImage);
        mHeaderImage2 = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image2);

        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();

        // Field initializers run before this body, so mMode is PULL_FROM_START here. With VERTICAL
        // orientation, the inner frame gets Gravity.BOTTOM and the start-side labels.
        switch (mMode) {
            case PULL_FROM_END:
                lp.gravity = mOrientation == PullToRefreshBase.Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT;

                // Load in labels
                mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
                break;

            case PULL_FROM_START:
            default:
                lp.gravity = mOrientation == PullToRefreshBase.Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT;

                // Load in labels
                mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
                break;
        }

        // getDefaultDrawableResId, and onDrawableChanged through setLoadingDrawable, run before
        // the subclass constructor body. Those overrides must therefore not depend on subclass
        // fields being set.
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));

        // reset calls resetState under the same constraint when the drawable is static.
        reset();

    }

    protected abstract void onPullProgress(float scaleOfLayout);

    protected abstract void showPullState();

    protected abstract void startRefreshing();

    protected abstract void showReleaseState();

    protected abstract void resetState();

    protected abstract int getDefaultDrawableResId();

    @Override
    public int getContentSize() {
        // This is 0 until the header has been laid out.
        return mInnerLayout.getHeight();
    }

    // pull to refresh
    @Override
    public void pullToRefresh() {
        if (null != mPullText) {
            mPullText.setText(mPullLabel);
        }
        showPullState();
    }

    // release to refresh
    @Override
    public void releaseToRefresh() {
        if (null != mPullText) {
            mPullText.setText(mReleaseLabel);
        }
        showReleaseState();
    }

    // pull progress
    @Override
    public void onPull(float scaleOfLayout) {
        // onPullProgress therefore only ever runs with a static drawable.
        if (!mIsAnimationDrawable) {
            onPullProgress(scaleOfLayout);
        }
    }

    // refreshing
    @Override
    public void refreshing() {
        if (null != mPullText) {
            mPullText.setText(mRefreshingLabel);
        }

        // The cast holds because setLoadingDrawable set the flag from the drawable now in
        // mHeaderImage. This stays true only as long as subclasses change the image through
        // setLoadingDrawable.
        if (mIsAnimationDrawable) {
            ((AnimationDrawable) mHeaderImage.getDrawable()).start();
        } else {
            startRefreshing();
        }

        // The sub text is hidden while refreshing; reset shows it again only if it has text.
        if (null != mSubText) {
            mSubText.setVisibility(View.GONE);
        }
    }

    // reset
    @Override
    public void reset() {
        if (null != mPullText) {
            mPullText.setText(mPullLabel);
        }
        // Forced visible on every reset, whatever a state hook did to it.
        mHeaderImage.setVisibility(View.VISIBLE);

        if (mIsAnimationDrawable) {
            ((AnimationDrawable) mHeaderImage.getDrawable()).stop();
        } else {
            resetState();
        }

        if (null != mSubText) {
            // A null or empty sub text stays GONE; any text makes it VISIBLE again.
            if (TextUtils.isEmpty(mSubText.getText())) {
                mSubText.setVisibility(View.GONE);
            } else {
                mSubText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void setLoadingDrawable(Drawable imageDrawable) {
        // Set Drawable
        mHeaderImage.setImageDrawable(imageDrawable);
        // This is recomputed on every call, so switching between animated and static drawables
        // changes which path onPull, refreshing and reset take.
        mIsAnimationDrawable = imageDrawable instanceof AnimationDrawable;

        // Called after both the image and the flag are updated, so overrides see the new state.
        onDrawableChanged(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Takes effect on the next state change; the text already on screen is not updated.
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    protected abstract void onDrawableChanged(Drawable imageDrawable);

}
