/*
 * Footer view that shows either a loading message or an end-of-list message. It records which one
 * is showing in mHasMore, which hasMore reports.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

/**
 * Footer布局： 加载中，已经看到最后啦
 * @Title: FooterLoadingLayout
 */
public class FooterLoadingLayout extends FrameLayout {
    private ImageView mCatImage;
    private FrameLayout mInnerLayout;
    private AnimationDrawable mLoadingAnimation;
    private TextView mTextView;
    /**
     * Starts true and is set true again by showLoading; only showNoMoreData sets it false.
     */
    private boolean mHasMore = true;

    public FooterLoadingLayout(Context context) {
        super(context);
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.elite_footer_loadinglayout, this);
        mInnerLayout = (FrameLayout) view.findViewById(R.id.fl_inner);
        mCatImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_cat);
        // Hidden at creation, and nothing in this class shows it again.
        mCatImage.setVisibility(GONE);
        mTextView = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_tv);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        // Pins the inner frame to the top of the footer by changing its existing LayoutParams
        // object.
        lp.gravity = Gravity.TOP;
        mHasMore = true;
    }

    public void showLoading() {
        mTextView.setText("加载中...");
        mHasMore = true;
    }

    public void showNoMoreData() {
        if (null != mLoadingAnimation) {
            mLoadingAnimation.stop();
            mLoadingAnimation = null;
        }
        mHasMore = false;

        mTextView.setText("已经看到最后啦");
    }

    public boolean hasMore() {
        return mHasMore;
    }
}
