/*
 * Stand-in for the pull-to-refresh library's loading-layout base class (a third-party widget that no
 * package registry serves): only the members the app's header layouts override or call.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * A header shown above a pull-to-refresh view. The owning view reports the pull progress and the
 * refresh state changes through these methods.
 */
public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** Height, in pixels, that must be pulled out before a release starts a refresh. */
    public abstract int getContentSize();

    /** The user is pulling, not far enough yet to refresh on release. */
    public abstract void pullToRefresh();

    /** Pulled far enough: releasing now starts a refresh. */
    public abstract void releaseToRefresh();

    /** Pull progress: the pulled distance divided by the content size. */
    public abstract void onPull(float scaleOfLayout);

    /** A refresh is running. */
    public abstract void refreshing();

    /** Back to the idle state, after a refresh or a pull that was let go too early. */
    public abstract void reset();

    public abstract void setLoadingDrawable(Drawable imageDrawable);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
