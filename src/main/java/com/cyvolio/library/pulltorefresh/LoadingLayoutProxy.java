/*
 * Fans each ILoadingLayout call out to every layout registered with addLayout, so one call can set
 * header and footer together. PullToRefreshBase.getLoadingLayoutProxy builds a proxy holding the
 * layouts the caller asked for. Each setter acts at once on the layouts added so far; layouts
 * added later get only the settings made after them.
 */
package com.cyvolio.library.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.cyvolio.library.pulltorefresh.internal.LoadingLayout;

import java.util.HashSet;

/**
 * Passes each setting to a set of loading layouts (the header, the footer or both).
 */
public class LoadingLayoutProxy implements ILoadingLayout {
    /**
     * A set, so adding the same layout twice still applies each setting to it once. HashSet has no
     * defined order, so the layouts are updated in no fixed order.
     */
    private final HashSet<LoadingLayout> layouts = new HashSet<LoadingLayout>();

    /**
     * Package-private, so only code in this package can create a proxy.
     */
    LoadingLayoutProxy() {
    }

    public void addLayout(LoadingLayout layout) {
        // Null is skipped here, so the setters below never meet a null layout.
        if (layout != null) {
            layouts.add(layout);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout layout : layouts) {
            layout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setPullLabel(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setRefreshingLabel(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setReleaseLabel(label);
        }
    }

    @Override
    public void setTextTypeface(Typeface typeface) {
        for (LoadingLayout layout : layouts) {
            layout.setTextTypeface(typeface);
        }
    }
}
