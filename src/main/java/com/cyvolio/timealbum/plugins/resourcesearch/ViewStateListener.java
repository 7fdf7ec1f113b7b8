/*
 * Callback pair for showing and hiding a loading indicator.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

public interface ViewStateListener {
    void showLoading();

    void hideLoading();
}
