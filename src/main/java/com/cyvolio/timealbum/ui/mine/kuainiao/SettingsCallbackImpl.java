/*
 * Relays detail-loading callbacks back to the settings activity that created it: a loaded status
 * goes to handleStatusResponse, an error sets settings status 13, and a refresh request reloads
 * the settings.
 */
package com.cyvolio.timealbum.ui.mine.kuainiao;

import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;

class SettingsCallbackImpl implements KuainiaoSettingsAcivity.KuainiaoDetailListener {
    final KuainiaoSettingsAcivity settingsActivity;

    SettingsCallbackImpl(KuainiaoSettingsAcivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    /**
     * Completion does nothing here; results reach the activity only through onStatusLoaded or
     * onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError() {
        settingsActivity.setSettingsStatus(13);
    }

    @Override
    public void onStatusLoaded(KuainiaoStatusResponse response) {
        settingsActivity.handleStatusResponse(response);
    }

    @Override
    public void refreshSettings() {
        settingsActivity.refreshKuainiaoSettings();
    }
}
