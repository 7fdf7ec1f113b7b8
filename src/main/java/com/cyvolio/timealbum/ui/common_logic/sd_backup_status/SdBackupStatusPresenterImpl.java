/*
 * Resolves the current box through the XZBDeviceManager singleton and turns its SD card answer
 * into one line of text for the listener. With no box, the "no connected device" text is sent at
 * once and nothing is requested. Otherwise requestSdCardStatus is called, and the text is chosen
 * inside the callback, so the listener hears back only when the box answers. Each text comes from
 * a string resource resolved through the application context.
 */
package com.cyvolio.timealbum.ui.common_logic.sd_backup_status;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLSdCard;

/**
 * Reads the current box's SD card state and words it: not inserted, backing up, backed up, error,
 * or a failed query.
 */
public class SdBackupStatusPresenterImpl implements SdBackupPresenter {
    /**
     * Receives every text this presenter produces; it is fixed at construction and is never
     * null-checked.
     */
    private final SdBackupStatusListener listener;

    public SdBackupStatusPresenterImpl(SdBackupStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        // The box is looked up on each refresh, so a box switched since the last call is the one
        // asked.
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            listener.showSdBackupStatus(getString(R.string.no_connect_device));
            return;
        }
        device.requestSdCardStatus(new DeviceCallback() {
            @Override
            public boolean onQuerySdCardStatus(int result, String message, int requestId, XLSdCard sdCard) {
                // A nonzero result and a missing card are treated alike: both show the query error
                // text.
                if (result != 0 || sdCard == null) {
                    listener.showSdBackupStatus(getString(R.string.mine_sdcardstatus_queryerr1));
                    return true;
                }
                switch (sdCard.status) {
                    case 0:
                        listener.showSdBackupStatus(getString(R.string.mine_sdcardstatus_uninsert));
                        break;
                    case 1:
                        listener.showSdBackupStatus(getString(R.string.mine_sdcardstatus_backuping1));
                        break;
                    // Codes 2, 4 and 5 all show the same "backed up" text; for example, status 4
                    // falls through to that case.
                    case 2:
                    case 4:
                    case 5:
                        listener.showSdBackupStatus(getString(R.string.mine_sdcardstatus_backuped1));
                        break;
                    case 3:
                        listener.showSdBackupStatus(getString(R.string.mine_sdcardstatus_error1));
                        break;
                    // An unlisted status sends nothing, so the listener keeps whatever it showed
                    // before.
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private static String getString(int resId) {
        return TimeAlbumApplication.getAppContext().getString(resId);
    }
}
