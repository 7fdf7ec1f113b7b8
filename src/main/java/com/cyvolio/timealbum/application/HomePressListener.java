/*
 * Receives Home-key callbacks from a HomeWatcher and, when the application's home-key mode is 1,
 * finishes every tracked activity; long presses are only logged.
 */
package com.cyvolio.timealbum.application;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.HomeWatcher;

class HomePressListener implements HomeWatcher.HomeWatcherListener {
    final TimeAlbumApplication application;

    HomePressListener(TimeAlbumApplication application) {
        this.application = application;
    }

    @Override
    public void onHomePressed() {
        XLLog.d("HomeWatcher", "onHomePressed");
        // Mode 0, the application's default, leaves the app running when Home is pressed.
        if (application.getHomeKeyMode() == 1) {
            XLLog.d("HomeWatcher", "onHomePressed 退出手雷带起的app");
            TimeAlbumApplication.getInstance().finishAllActivities();
        }
    }

    @Override
    public void onHomeLongPressed() {
        XLLog.d("HomeWatcher", "onHomeLongPressed");
    }
}
