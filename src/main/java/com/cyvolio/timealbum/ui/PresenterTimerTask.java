/*
 * Polls every three seconds on the presenter's handler: it reads the head of the center-message
 * queue and moves the presenter's state and screen to match. With nothing queued it shows download
 * progress if some is active, and otherwise follows the current device's flags. The state fields
 * it writes are shared with onMessage and onSpeedChange. A view call runs only on a state change,
 * except for the sticky types 7 to 9, which redraw on every hit. Rescheduling stops while paused,
 * and onResume posts the task again.
 */
package com.cyvolio.timealbum.ui;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.XZBMessageCenter.CenterMessage;
import com.cyvolio.timealbum.XZBMessageCenter.MessageManager;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

class PresenterTimerTask implements Runnable {
    final MainActivityPresenterImpl presenter;

    PresenterTimerTask(MainActivityPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void run() {
        XLLog.a(MainActivityPresenterImpl.TAG, "Presenter initTimer");
        // A null result takes the fallback path below.
        CenterMessage message = presenter.getCurrentMessage();
        // Paused with a message waiting: this tick changes nothing and, being paused, does not
        // reschedule.
        if ((message == null) || presenter.paused) {
            if (message == null) {
                if (presenter.progressActive) {
                    // The waiting state keeps onSpeedChange drawing progress, since it draws only
                    // in idle or waiting.
                    presenter.currentState = MainActivityPresenterImpl.STATE_WAITING;
                    presenter.activity.showIdleIcon();
                    // With savedProgress 0 and lastProgress 40 this passes (0, 40), the same
                    // argument slots that onSpeedChange fills with speed and progress.
                    presenter.activity.showDownloadProgress(presenter.savedProgress, presenter.lastProgress);
                } else {
                    // With no progress active, the screen follows the device, checked in order:
                    // none, special flag, missing operation flag, else normal.
                    XLDevice curDevice = XZBDeviceManager.getInstance().getCurrentDevice();
                    if (curDevice == null) {
                        if (presenter.currentState != MainActivityPresenterImpl.STATE_OFFLINE) {
                            presenter.currentState = MainActivityPresenterImpl.STATE_OFFLINE;
                            presenter.activity.showNoDeviceState();
                        }
                    } else if (curDevice.hasSpecialFlag()) {
                        if (presenter.currentState != MainActivityPresenterImpl.STATE_OFFLINE) {
                            presenter.currentState = MainActivityPresenterImpl.STATE_OFFLINE;
                            presenter.activity.showOfflineState();
                        }
                    } else if (!curDevice.hasOperationFlag()) {
                        if (presenter.currentState != MainActivityPresenterImpl.STATE_OFFLINE) {
                            presenter.currentState = MainActivityPresenterImpl.STATE_OFFLINE;
                            presenter.activity.showNoDiskState();
                        }
                    } else if (presenter.currentState != MainActivityPresenterImpl.STATE_IDLE) {
                        presenter.currentState = MainActivityPresenterImpl.STATE_IDLE;
                        presenter.activity.showNormalState();
                    }
                }
            }
        } else {
            // Types 1 to 6 map to the same screens and states as in onMessage, but here
            // takeFirstMessage is not called again and lastMessage is left alone.
            switch (message.messageType) {
                case 1:
                    if (presenter.currentState != MainActivityPresenterImpl.STATE_OFFLINE) {
                        presenter.currentState = MainActivityPresenterImpl.STATE_OFFLINE;
                        presenter.activity.showNoDeviceState();
                    }
                    break;

                case 2:
                    if (presenter.currentState != MainActivityPresenterImpl.STATE_IDLE) {
                        presenter.currentState = MainActivityPresenterImpl.STATE_IDLE;
                        presenter.activity.showNormalState();
                    }
                    break;

                case 3:
                    if (presenter.currentState != MainActivityPresenterImpl.STATE_OFFLINE) {
                        presenter.currentState = MainActivityPresenterImpl.STATE_OFFLINE;
                        presenter.activity.showOfflineState();
                    }
                    break;
                case 4:
                    if (presenter.currentState != MainActivityPresenterImpl.STATE_IDLE) {
                        presenter.currentState = MainActivityPresenterImpl.STATE_IDLE;
                        presenter.activity.showNormalState();
                    }
                    break;

                case 5:
                    if (presenter.currentState != MainActivityPresenterImpl.STATE_OFFLINE) {
                        presenter.currentState = MainActivityPresenterImpl.STATE_OFFLINE;
                        presenter.activity.showNoDiskState();
                    }
                    break;

                case 6:
                    if (presenter.currentState != MainActivityPresenterImpl.STATE_OFFLINE) {
                        presenter.currentState = MainActivityPresenterImpl.STATE_OFFLINE;
                        presenter.activity.showNoDiskSpaceState();
                    }
                    break;

                // Sticky types set busy and redraw on every tick while a message of that type is
                // first in line, and report it back to MessageManager.
                case 7:
                    presenter.currentState = MainActivityPresenterImpl.STATE_BUSY;
                    presenter.activity.showStickyStart(message.data);
                    presenter.lastMessage = message;
                    MessageManager.getInstance().updateStickyStart(message);
                    break;

                case 8:
                    presenter.currentState = MainActivityPresenterImpl.STATE_BUSY;
                    presenter.activity.setCurTabId(message.data);
                    presenter.lastMessage = message;
                    MessageManager.getInstance().updateStickyFinish(message);
                    break;

                case 9:
                    presenter.currentState = MainActivityPresenterImpl.STATE_BUSY;
                    presenter.activity.showStickyNotify(message.data);
                    presenter.lastMessage = message;
                    MessageManager.getInstance().updateStickyNotify(message);
                    break;

                default:
                    break;
            }

        }

        // onResume removes any pending copy before posting again, so only one loop runs.
        if (!presenter.paused) {
            presenter.handler.postDelayed(this, 3000L);
        }
    }

}
