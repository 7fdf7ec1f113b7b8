/*
 * Click handler for the transfer dialog's projector button. When a device is present, it passes
 * the download URL to a CinemaDownloadFileHandler, which needs the context to be a TABaseActivity.
 * Without a device, it opens a web page at the configured projector URL, titled with the buy-guide
 * string.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.content.Context;
import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaDownloadFileHandler;
import com.cyvolio.timealbum.tools.ServerConfig;

final class ProjectorClickListener implements View.OnClickListener {
    /**
     * Captured when the dialog was built, so a device added or removed later does not change the
     * choice.
     */
    final boolean hasDevice;
    final String taskUrl;
    final Context context;

    ProjectorClickListener(boolean hasDevice, String taskUrl, final Context context) {
        this.hasDevice = hasDevice;
        this.taskUrl = taskUrl;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (this.hasDevice) {
            XLLog.debug(MyCinemaModel.TAG, "showProjector taskUrl : " + this.taskUrl);
            TABaseActivity activity = null;
            CinemaDownloadFileHandler fileHandler = new CinemaDownloadFileHandler();
            // Any other kind of context makes the click do nothing.
            if (this.context instanceof TABaseActivity) {
                activity = (TABaseActivity) this.context;
            }
            if (activity != null) {
                fileHandler.handleScanResult(this.taskUrl, activity);
                return;
            }
            return;
        }
        XLLog.debug(MyCinemaModel.TAG, "showProjector()...了解下载宝...");
        // Only reached when no device was found at the time the dialog was built.
        CinemaWebPageActivity.start(this.context, ServerConfig.projectorUrl, this.context.getString(R.string.yingbar_device_buy_guide), CinemaWebPageFragment.PAGE_SOURCE_COMMON);
    }
}
