package com.cyvolio.library.pulltorefresh.internal;

import android.view.View;

/**
 * An AdapterView inside a pull-to-refresh view sends setEmptyView to its container; the container
 * reaches the AdapterView's own handling through setEmptyViewInternal.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
