/*
 * Turns a device's SD-card status reply into one status line on the activity. Replies are ignored
 * once the activity's sdCardStatusDone flag is set. A non-zero result shows the query-error text.
 * Otherwise the card's status code picks the text: 0 not inserted, 1 backing up, 2, 4 and 5 backed
 * up, and 3 error. The method returns true in every case.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLSdCard;

class SdCardStatusListener extends DeviceCallback {
    final MineMoreFeatureActivity activity;

    SdCardStatusListener(MineMoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQuerySdCardStatus(int result, String message, int requestId, XLSdCard sdCard) {
        if (!activity.sdCardStatusDone) {
            if (result == 0) {
                // Relies on sdCard being present whenever result is 0. Any status code outside 0
                // to 5 matches no case and leaves the display unchanged.
                switch (sdCard.status) {
                    case 0:
                        activity.showSdCardStatus(TimeAlbumApplication.getAppContext().getString(R.string.mine_sdcardstatus_uninsert));
                        break;
                    case 1:
                        activity.showSdCardStatus(TimeAlbumApplication.getAppContext().getString(R.string.mine_sdcardstatus_backuping1));
                        break;
                    case 2:
                    case 4:
                    case 5:
                        activity.showSdCardStatus(TimeAlbumApplication.getAppContext().getString(R.string.mine_sdcardstatus_backuped1));
                        break;
                    case 3:
                        activity.showSdCardStatus(TimeAlbumApplication.getAppContext().getString(R.string.mine_sdcardstatus_error1));
                        break;
                }
            } else {
                activity.showSdCardStatus(TimeAlbumApplication.getAppContext().getString(R.string.mine_sdcardstatus_queryerr1));
            }
        }
        return true;
    }
}
