/*
 * Operations a host screen such as RemoteDownloadActivity offers to the remote download list code:
 * range and selection updates, edit-mode switching, toasts, login, VIP and offline dialogs, and
 * access to resources, resume state and the list fragment. It extends ProgressCallback.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.content.res.Resources;

import com.cyvolio.timealbum.application.ProgressCallback;
import com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl.RemoteDownloadListFragment;

public interface RemoteDownloadView extends ProgressCallback {
    void onRangeChanged(int start, int end);

    void setSelectAll(boolean selectAll);

    void setSelectionState(int count, boolean start, boolean pause, boolean delete, boolean selectAll);

    void showToast(String msg);

    boolean isEditMode();

    void enterEditMode();

    void exitEditMode();

    void showLoginDialog();

    void showVipDialog();

    boolean isActivityResumed();

    Resources getResourceProvider();

    boolean isSelectionLocked();

    RemoteDownloadListFragment getListFragment();

    void showOfflineDialog();
}
